/*
 * Fills product cards for a shop's goods list: cover image, name, free-shipping tag, description,
 * price, sales count and a struck-through price.
 */
package com.elvera.yunlianshangjia.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.GoodsEntity;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;

public class ShopGoodsAdapter extends BaseQuickAdapter<GoodsEntity.ListBean,BaseViewHolder> {
    public ShopGoodsAdapter() {
        super(R.layout.item_shop_goods,new ArrayList<GoodsEntity.ListBean>());
    }
    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity.ListBean item) {
        SimpleDraweeView svGoodsIcon = (SimpleDraweeView) helper.getView(R.id.svCommodityIcon);

        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svGoodsIcon, "http://app.example/file/path/" + item.getGoods_image_cover()).build();
        // The free-shipping tag shows only when freight_money is null, empty or
        // exactly "0", so "0.00" does not show it.
        helper.setText(R.id.tvGoodsName,item.getGoods_name())
                .setVisible(R.id.tvBaoyou,item.getFreight_money()==null||item.getFreight_money().isEmpty()||item.getFreight_money().equals("0"))
                .setText(R.id.tvGoodsDes,item.getGoods_desc())
                .setText(R.id.tvGoodsNewMoney,ViewUtil.noNullMoney(item.getGoods_price()))
                .setText(R.id.tvGoodsNumber,"已售:"+item.getGoods_sales());
        // The struck-through text is built from goods_price through noNullMoney, the same value as
        // tvGoodsNewMoney.
        TextView tvGoodsOldMoney=(TextView)helper.getView(R.id.tvGoodsOldMoney);

        String oldMoney=ViewUtil.noNullMoney(item.getGoods_price());
        SpannableString spanText = new SpannableString(oldMoney);
        // The strike spans the whole string, from index 0 to its length.
        spanText.setSpan(new StrikethroughSpan(), 0, oldMoney.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvGoodsOldMoney.setText(spanText);
    }
}
