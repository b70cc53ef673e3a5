/*
 * Binds each goods item into a grid cell. It fills in the price, the sales count and the name, and
 * shows or hides a points label by shop type. It then sizes the cover image as a square based on
 * the screen width and loads it through the app's Fresco builder. The adapter starts with an empty
 * list.
 */
package com.elvera.yunlianshangjia.adapter;

import android.view.Gravity;
import android.view.View;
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

public class YunGoodsAdapter extends BaseQuickAdapter<GoodsEntity.ListBean, BaseViewHolder> {

    public YunGoodsAdapter() {
        super(R.layout.item_yun_goods_grid, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity.ListBean item) {

        TextView tvJifen = helper.getView(R.id.tvGoodsJifen);
        // Only shop_type 1 shows the points label. INVISIBLE, rather than GONE, keeps the label's
        // space so cells with and without it stay the same height.
        tvJifen.setVisibility(item.getShop_type() == 1 ? View.VISIBLE : View.INVISIBLE);
        // The price goes through noNullMoney before display, and the sales count is placed between
        // two fixed text pieces.
        helper.setText(R.id.tvGoodsMoney, ViewUtil.noNullMoney(item.getGoods_price()))
                .setText(R.id.tvGoodsNumber, "成交" + item.getGoods_sales() + "笔")
                .setText(R.id.tvGoodsName, item.getGoods_name());

        final SimpleDraweeView svGoodsPhoto = helper.getView(R.id.svGoodsPhoto);
        // The square side is half the screen width minus 40 px, so on a 1080 px wide screen it is
        // 540 - 40 = 500 px on each side.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(mContext) / 2 - 40, ViewUtil.getScreenWidth(mContext) / 2 - 40);
        params.setMargins(5, 5, 5, 5);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        svGoodsPhoto.setLayoutParams(params);
        svGoodsPhoto.setPadding(5,5,5,5);
        // The item's cover path is appended to a fixed base URL to form the image address.
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svGoodsPhoto, "http://files.example/file/path/" + item.getGoods_image_cover())
                .build();
    }
}
