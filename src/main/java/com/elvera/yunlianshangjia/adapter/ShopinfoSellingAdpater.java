/*
 * Shows a grid of square images for a shop's items, sized to fit three across the screen.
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

public class ShopinfoSellingAdpater extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShopinfoSellingAdpater(List<String> data) {
        // Uses the caller's list as its data.
        super(R.layout.item_storeinfo_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        SimpleDraweeView svStoreIcon = (SimpleDraweeView) helper.getView(R.id.svStoreShop);
        // Width and height are both a third of the screen width minus dip2px(12); on a 1080-pixel
        // screen where dip2px returns 36 that is 360 - 36 = 324 pixels.
        svStoreIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(mContext) / 3 - ViewUtil.dip2px(12,mContext),
                ViewUtil.getScreenWidth(mContext) / 3 - ViewUtil.dip2px(12,mContext)));
        // The item string is not used; each cell loads the same fixed address, with rounded
        // corners enabled.
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svStoreIcon, "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1209704982,1792811344&fm=23&gp=0.jpg")
                .setIsRadius(true).build();
    }
}
