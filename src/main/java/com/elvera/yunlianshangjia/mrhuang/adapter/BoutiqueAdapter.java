/*
 * Binds boutique product entries to item_boutique cells: each cell gets a square photo, an image
 * loaded from the entry's image URL through the Fresco builder, the product name, and the price
 * prefixed with the yuan sign.
 */
package com.elvera.yunlianshangjia.mrhuang.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.entity.BoutiqueEntity;
import com.elvera.yunlianshangjia.mrhuang.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;

import java.util.ArrayList;

public class BoutiqueAdapter extends BaseQuickAdapter<BoutiqueEntity.DataBean, BaseViewHolder> {
    public BoutiqueAdapter() {
        super(R.layout.item_boutique, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, BoutiqueEntity.DataBean item) {
        SimpleDraweeView photo = helper.getView(R.id.svPhoto);
        // The activity_top drawable is set first, and the Fresco builder below then loads
        // item.getImg() into the same view.
        photo.setImageResource(R.drawable.activity_top);
        // Width and height are both half the screen width, so a 1080 px screen gives a 540 × 540
        // photo.
        photo.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(mContext)/2, ViewUtil.getScreenWidth(mContext)/2));
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, photo, item.getImg()).build();
        helper.setText(R.id.tvTitle, item.getName())
                .setText(R.id.tvMoney, "￥"+item.getPrice() );
    }
}
