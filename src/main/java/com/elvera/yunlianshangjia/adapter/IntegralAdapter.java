package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.IntegralEntity;

import java.util.ArrayList;

public class IntegralAdapter extends BaseQuickAdapter<IntegralEntity.ListBean, BaseViewHolder> {
    public IntegralAdapter() {
        super(R.layout.item_integral, new ArrayList<IntegralEntity.ListBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralEntity.ListBean item) {
        // One points record a row: when, and how many; rows alternate between two backgrounds
        // on even and odd layout positions, as in CouponAdapter.
        helper.setText(R.id.tvContent, item.getCreate_time() + "  " + item.getAmount())
              .setBackgroundColor(R.id.lvFather, helper.getLayoutPosition() % 2 == 0
                      ? mContext.getResources().getColor(R.color.integral_item_shuang)
                      : mContext.getResources().getColor(R.color.integral_item_dan));
    }
}
