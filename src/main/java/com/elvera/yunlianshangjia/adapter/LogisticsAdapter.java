/*
 * Binds each tracking entry of a shipment to a row showing its time and its description text. The
 * adapter starts with an empty list and shows entries in the order they are supplied through the
 * base adapter's data calls.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.LogisticsEntity;

import java.util.ArrayList;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsEntity.DataBean,BaseViewHolder> {

    public LogisticsAdapter() {
        super(R.layout.item_logistics, new ArrayList<LogisticsEntity.DataBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsEntity.DataBean item) {
        helper.setText(R.id.tvLogisticsTime,item.getTime())
                .setText(R.id.tvLogisticsContent,item.getContext());
    }
}
