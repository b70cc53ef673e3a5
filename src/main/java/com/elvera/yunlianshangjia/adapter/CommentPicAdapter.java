/*
 * Shows each review picture name as a square image tile. The side is a quarter of the screen width
 * minus ViewUtil.dip2px(10), and the image loads from the fixed file-path prefix plus the name.
 * CommentAdapter passes the list in, and it becomes the adapter data.
 */
package com.elvera.yunlianshangjia.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.List;

public class CommentPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommentPicAdapter(List<String> data) {
        super(R.layout.item_comment_pic,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        SimpleDraweeView  svStoreIcon = helper.getView(R.id.scCommentPic);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(mContext) / 4 - ViewUtil.dip2px(10, mContext),
                ViewUtil.getScreenWidth(mContext) / 4 - ViewUtil.dip2px(10, mContext));
        svStoreIcon.setLayoutParams(layoutParams);
        // The item is a bare file name; the prefix turns it into a loadable URL.
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svStoreIcon, "http://app.mall.example/file/path/" + item)
                .build();
    }
}
