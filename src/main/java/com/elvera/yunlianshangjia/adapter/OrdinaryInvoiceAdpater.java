/*
 * Lists invoice headers by name and stripes rows by layout position: even positions are white and
 * odd ones use colorMineBg, so rows 0, 1 and 2 come out white, tinted, white. The position is read
 * at bind time, so the stripes follow row order rather than the data.
 */
package com.elvera.yunlianshangjia.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.InvoiceEntity;

import java.util.ArrayList;

public class OrdinaryInvoiceAdpater extends BaseQuickAdapter<InvoiceEntity,BaseViewHolder> {

    public OrdinaryInvoiceAdpater() {
        super(R.layout.item_ordinary_invoice,new ArrayList<InvoiceEntity>());
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceEntity item) {
        helper.setText(R.id.tvTaitou,item.getInvoice_name())
              .setBackgroundColor(R.id.lvOrdinary, helper.getLayoutPosition()%2==0?Color.WHITE:mContext.getResources().getColor(R.color.colorMineBg));

    }
}
