/*
 * Shows shopping-cart lines grouped under shop headers, each with name, snapshot text, price,
 * quantity stepper, check box and image. Stepper and check-box changes are written back into the
 * adapter's data and announced with a ShopCarMoneyEvent through RxBus, so other code can recompute
 * the total. Grouping compares shop names of neighbouring rows, so lines of one shop must sit next
 * to each other in the data.
 */
package com.elvera.yunlianshangjia.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.customview.NumberChangesView;
import com.elvera.yunlianshangjia.entity.ShopCarEntity;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.event.ShopCarMoneyEvent;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;

public class ShopCarAdapter extends BaseQuickAdapter<ShopCarEntity,BaseViewHolder> {
    public ShopCarAdapter() {
        super(R.layout.item_shopcar,new ArrayList<ShopCarEntity>());
    }
    @Override
    protected void convert(final BaseViewHolder helper, ShopCarEntity item) {
        //还是上个item的内容
        String currentShopName = item.getShop_name();
        // A header is shown only when the shop name differs from the row above: for shops A, A, B
        // the headers appear at rows 0 and 2. Row 0 has no row above and is compared with "".
        String previousShopName = "";
        if (helper.getLayoutPosition() >= 1) {
            previousShopName = getData().get(helper.getLayoutPosition() - 1).getShop_name();
        }
        if (!TextUtils.equals(currentShopName, previousShopName)) {
            helper.setVisible(R.id.lvStoreFather,true);
            helper.setText(R.id.tvStoreName, currentShopName);
        } else {
            helper.setVisible(R.id.lvStoreFather,false);
        }

        helper.setText(R.id.tvGoodsName,item.getGoods_name())
                .setText(R.id.tvContent,item.getSnapshots())
                .setText(R.id.tvMoney,ViewUtil.noNullMoney(item.getGoods_price()));
        NumberChangesView number=(NumberChangesView)helper.getView(R.id.number);
        number.setNumber(item.getGoods_num()+"".trim());
        // The callbacks read getLayoutPosition() when they fire, not when bound, so a recycled
        // holder updates whichever item it shows at that moment.
        number.setListener(new NumberChangesView.OnNumberChangesListener() {

            @Override
            public void onNumber(int number) {

              getData().get(helper.getLayoutPosition()).setGoods_num(number);
                RxBus.getInstance().send(new ShopCarMoneyEvent());
            }
        });
        // The box is set before the new listener is attached, so on a recycled view any listener
        // already attached fires with this row's position and writes the item's own state back.
        helper.setChecked(R.id.check,item.isCheck());

        helper.setOnCheckedChangeListener(R.id.check, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               getData().get(helper.getLayoutPosition()).setCheck(isChecked);
                RxBus.getInstance().send(new ShopCarMoneyEvent());
            }
        });


        SimpleDraweeView svGoodsIcon = (SimpleDraweeView) helper.getView(R.id.svGoodsIcon);
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svGoodsIcon, "http://app.example/file/path/" + item.getGoods_image()).build();
    }
}
