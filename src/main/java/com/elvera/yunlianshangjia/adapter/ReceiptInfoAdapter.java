/*
 * Lists saved delivery addresses with the consignee, phone and address, and marks the default one.
 * Delete and edit taps are routed through the base adapter's child-click callback by view id, so
 * the owning screen carries out both actions.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.AddressEntity;

import java.util.ArrayList;

public class ReceiptInfoAdapter extends BaseQuickAdapter<AddressEntity,BaseViewHolder> {

    public ReceiptInfoAdapter() {
        super(R.layout.item_receiptinfo,new ArrayList<AddressEntity>());
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        helper.addOnClickListener(R.id.tvDelete).addOnClickListener(R.id.tvCompile);
        helper.setText(R.id.tvUsername,item.getConsignee())
              .setText(R.id.tvUserPhone,item.getConsignee_tel())
              .setText(R.id.tvAddress,item.getAddress())
              .setVisible(R.id.tvMoren,item.getIs_default()==1);


    }
}
