/*
 * Shows coupon rows in alternating colours. Each row's content text is the type number given to
 * the constructor.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.CouponEntity;

import java.util.ArrayList;

public class CouponAdapter extends  BaseQuickAdapter<CouponEntity.ListBean, BaseViewHolder>{

    int  type;
    public CouponAdapter(int type) {
        super(R.layout.item_coupon,new ArrayList<CouponEntity.ListBean>());
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity.ListBean item) {
        // Even layout positions (0, 2, …) get integral_item_shuang, and odd ones get
        // integral_item_dan.
        helper.setText(R.id.tvContent,""+ type)
              .setBackgroundColor(R.id.lvFather,helper.getLayoutPosition() % 2 == 0
                      ? mContext.getResources().getColor(R.color.integral_item_shuang)
                      : mContext.getResources().getColor(R.color.integral_item_dan));
    }
}
