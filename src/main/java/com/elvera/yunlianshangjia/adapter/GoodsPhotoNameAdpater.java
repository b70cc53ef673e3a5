/*
 * Renders a goods tile: a square image with the goods name beneath it, sized from the screen
 * width. The side is screen width / 4 − dip2px(10). The parent takes that width, and its height is
 * that side plus one line of the name text.
 */
package com.elvera.yunlianshangjia.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.GoodsEntity;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;

public class GoodsPhotoNameAdpater extends BaseQuickAdapter<GoodsEntity.ListBean, BaseViewHolder> {
    public GoodsPhotoNameAdpater() {
        super(R.layout.item_goods_photo_name, new ArrayList<GoodsEntity.ListBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity.ListBean item) {

        SimpleDraweeView svStoreIcon = helper.getView(R.id.svDelicacyPhoto);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(mContext) / 4 - ViewUtil.dip2px(10, mContext),
                ViewUtil.getScreenWidth(mContext) / 4 - ViewUtil.dip2px(10, mContext));
        svStoreIcon.setLayoutParams(layoutParams);
        // The image URL is the fixed file-path prefix followed by the cover id.
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svStoreIcon, "http://app.mall.example/file/path/" + item.getGoods_image_cover())
                .build();

        TextView tvDelcacyName = helper.getView(R.id.tvDelcacyName);
        tvDelcacyName.setText(item.getGoods_name());

        LinearLayout lvFather = helper.getView(R.id.lvFather);
        // The height is the image side plus one line height of the name. For example, a side of
        // 240 and a line height of 40 give a tile of 240 by 280.
        lvFather.setLayoutParams(new ViewGroup.LayoutParams(ViewUtil.getScreenWidth(mContext) / 4 - ViewUtil.dip2px(10, mContext),
                ViewUtil.getScreenWidth(mContext) / 4 - ViewUtil.dip2px(10, mContext) + tvDelcacyName.getLineHeight()));
    }
}
