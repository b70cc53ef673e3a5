/*
 * Lists saved withdrawal accounts by holder name and account number, using only the layout
 * constructor.
 */
package com.elvera.yunlianshangjia.mrhuang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.entity.WithdarwSelectEntity;

public class WidthdarwSelectAdapter extends BaseQuickAdapter<WithdarwSelectEntity, BaseViewHolder> {
    public WidthdarwSelectAdapter() {
        super(R.layout.item_withdraw);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdarwSelectEntity item) {
        helper.setText(R.id.tvName, item.getTrueName())
                .setText(R.id.tvNumber, item.getAccount());
        // Delete, edit and whole-row taps all arrive as child clicks, so the host tells them apart
        // by view id in its child-click listener.
        helper.addOnClickListener(R.id.tvDelete)
                .addOnClickListener(R.id.tvCompile)
                .addOnClickListener(R.id.lvFather);

    }
}
