/*
 * Shows order lines on an order-confirmation screen: image, name, quantity, freight, price and an
 * input field. When the flag is set, rows show shop headers and the input field is visible and
 * gets a long-click listener. Each bind attaches one TextWatcher that copies typed text into the
 * item's share_no, so the entered values live in the data list and can be read from it later.
 */
package com.elvera.yunlianshangjia.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.ShopCarEntity;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;

public class ShopSubmitAdpater extends BaseQuickAdapter<ShopCarEntity, BaseViewHolder> {

    /**
     * Fixed at construction; it controls both the shop header logic and the visibility of evMiyao.
     */
    private boolean flag = false; //判断是否是确认订单,是否有店铺的信息

    public ShopSubmitAdpater(boolean flag) {

        super(R.layout.item_submit_order, new ArrayList<ShopCarEntity>());
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopCarEntity item) {

        SimpleDraweeView svGoodsIcon = (SimpleDraweeView) helper.getView(R.id.svGoodsIcon);

        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svGoodsIcon, "http://app.example/file/path/" + item.getGoods_image()).build();
        if (flag) {
            String currentShopName = item.getShop_name();
            String previousShopName = "";
            // The row two layout positions back is compared, so layout positions 0 and 1 always
            // get a header and position 3 is compared with data item 1. Only the header's
            // visibility is set; when the flag is false it keeps whatever the layout or an earlier
            // bind left.
            if (helper.getLayoutPosition() >= 2) {
                previousShopName = getData().get(helper.getLayoutPosition() - 2).getShop_name();
            }
            if (!TextUtils.equals(currentShopName, previousShopName)) {
                helper.setVisible(R.id.lvStoreFather, true);
                helper.setText(R.id.tvStoreName, currentShopName);
            } else {
                helper.setVisible(R.id.lvStoreFather, false);
            }
        }
        TextView tvMiyao=(TextView) helper.getView(R.id.evMiyao);

        // The row's previous watcher is replaced on each bind. Typed text is stored as share_no on
        // the item bound at that time.
        Object oldWatcher = tvMiyao.getTag(R.id.evMiyao);
        if (oldWatcher instanceof TextWatcher) {
            tvMiyao.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // item is the final parameter of this bind, so text goes to the item shown when
                // the watcher was added.
                item.setShare_no(s.toString());
            }
        };
        tvMiyao.addTextChangedListener(watcher);
        // The watcher is kept in the view's tag under R.id.evMiyao so the next bind can find it
        // and remove it.
        tvMiyao.setTag(R.id.evMiyao, watcher);

        // Freight and price pass through noNullMoney; quantity is shown as a number followed by
        // "件".
        helper.setText(R.id.tvGoodsName, item.getGoods_name()).setText(R.id.tvNumber,item.getGoods_num()+"件" )
                .setText(R.id.tvContent, "运费:"+ViewUtil.noNullMoney(item.getFreight_money()))
                .setText(R.id.tvMoney,ViewUtil.noNullMoney(item.getGoods_price())).addOnLongClickListener(R.id.evMiyao).setVisible(R.id.evMiyao,flag);
    }
}
