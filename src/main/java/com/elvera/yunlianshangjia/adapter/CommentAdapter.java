/*
 * Renders one review per row: a round avatar, user name, date, text and a horizontal strip of
 * review pictures. Avatar ids and picture names are appended to a fixed file-path URL prefix. Each
 * bind gives the picture strip a new layout manager and a new CommentPicAdapter, so a recycled row
 * never keeps another review's pictures.
 */
package com.elvera.yunlianshangjia.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.CommentEntity;
import com.elvera.yunlianshangjia.utils.DateUtil;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity.ListBean, BaseViewHolder> {
    public CommentAdapter() {
        super(R.layout.item_comment, new ArrayList<CommentEntity.ListBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity.ListBean item) {
        SimpleDraweeView svStoreIcon = helper.getView(R.id.svUserIcon);
        // Falls back to the default user icon when the avatar fails to load.
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svStoreIcon, "http://app.mall.example/file/path/" + item.getUser_image_id())
                .setIsCircle(true, true)
                .setFailureImage(mContext.getResources().getDrawable(R.drawable.ic_default_user_icon))
                .build();

        helper.setText(R.id.tvUserName,item.getUser_name())
                .setText(R.id.tvCreateTime,DateUtil.transForDate(item.getCreate_time(),"yyyy-MM-dd")+"")
                .setText(R.id.tvContent,item.getScore_content());

        RecyclerView rvCommentpic = helper.getView(R.id.rvCommentpic);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCommentpic.setLayoutManager(manager);

        List<String> photo = new ArrayList<>();
        // A null or empty field gives an empty strip. Otherwise the names are split on commas:
        // "a.jpg,b.jpg" yields two tiles, and because String.split drops trailing empty entries,
        // "a.jpg," yields one.
        if (item.getComment_image() != null && !item.getComment_image().isEmpty()){
            String[] stringArr = item.getComment_image().split(",");
            // Arrays.asList gives a fixed-size list backed by the array.
            photo = Arrays.asList(stringArr);
        }
        CommentPicAdapter adapter = new CommentPicAdapter(photo);
        rvCommentpic.setAdapter(adapter);
    }
}
