/*
 * Renders a goods row: shop name, goods name, description, current price, a struck-through price,
 * and a cover image. The image loads from the fixed file-path prefix plus the cover id. Both price
 * texts come from ViewUtil.noNullMoney applied to goods_price.
 */
package com.elvera.yunlianshangjia.adapter;

import android.text.Spannable;
import android.text.SpannableString;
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

public class DelicacyGoodsAdapter extends BaseQuickAdapter<GoodsEntity.ListBean, BaseViewHolder> {
    public DelicacyGoodsAdapter() {
        super(R.layout.item_delicacy_goods, new ArrayList<GoodsEntity.ListBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity.ListBean item) {

        helper.setText(R.id.tvShopName, item.getShop_name())
                .setText(R.id.tvGoodsName, item.getGoods_name())
                .setText(R.id.tvGoodsDes, item.getGoods_desc())
                .setText(R.id.tvNowMoney, ViewUtil.noNullMoney(item.getGoods_price()));

        TextView tvOdlMoney = helper.getView(R.id.tvOldMoney);
        String oldMoney = ViewUtil.noNullMoney(item.getGoods_price());
        // When the price text is empty, the view is cleared so no recycled text remains.
        if (!oldMoney.isEmpty()) {
            // The strikethrough covers the whole string, from index 0 to its length; for example,
            // "12.50" gets a span over all five characters.
            SpannableString spanText = new SpannableString(oldMoney);
            spanText.setSpan(new StrikethroughSpan(), 0, oldMoney.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvOdlMoney.setText(spanText);
        } else {
            tvOdlMoney.setText("");
        }

        SimpleDraweeView svGoodsPhoto = helper.getView(R.id.svGoodsPhoto);
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svGoodsPhoto, "http://app.mall.example/file/path/" + item.getGoods_image_cover())
                .build();

    }
}
