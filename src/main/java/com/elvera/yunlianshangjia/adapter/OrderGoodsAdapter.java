/*
 * Binds each order line to a row with the goods name, the spec snapshot, the quantity followed by
 * "件" and the formatted unit price. Its image is loaded through the Fresco builder from a fixed
 * path prefix joined with goods_image. Unlike OrderTreasureAdapter it carries no order state, and
 * it starts from an empty list that is filled later.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;

public class OrderGoodsAdapter extends BaseQuickAdapter<UserOrderEntity.ListBean.ListDetailBean,BaseViewHolder> {

    public OrderGoodsAdapter() {
        super(R.layout.item_order_goods, new ArrayList<UserOrderEntity.ListBean.ListDetailBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrderEntity.ListBean.ListDetailBean item) {
        helper.setText(R.id.tvGoodsName,item.getGoods_name())
                .setText(R.id.tvContent,item.getSnapshots())
                .setText(R.id.tvNumber,item.getGoods_num()+"件")
                .setText(R.id.tvMoney,ViewUtil.noNullMoney(item.getGoods_price()));
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext,(SimpleDraweeView)helper.getView(R.id.svGoodsIcon),"http://app.shop.example/file/path/"+item.getGoods_image()).build();
    }
}
