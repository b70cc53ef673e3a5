/*
 * Renders one commission record per row: creation time, source label, amount and note. The source
 * code maps to a fixed label, and times are formatted as yyyy-MM-dd HH:mm:ss through DateUtil.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.BrokerageEntity;
import com.elvera.yunlianshangjia.utils.DateUtil;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;

public class BrokerageAdapter extends BaseQuickAdapter<BrokerageEntity.ListBean, BaseViewHolder> {
    public BrokerageAdapter() {
        super(R.layout.item_brokerage, new ArrayList<BrokerageEntity.ListBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, BrokerageEntity.ListBean item) {
        String status = "";
        // Only codes 0, 1, 3 and 6 have labels. Any other code, such as 2, leaves status empty, so
        // the row reads just "佣金来源:".
        switch (item.getBrokerage_source()){
            case 0:
                status = "推荐佣金";
                break;
            case 1:
                status = "分享佣金";
                break;
            case 3:
                status = "积分转佣";
                break;
            case 6:
                status = "佣金转余";
                break;
            default:
                break;
        }

        // The note is concatenated directly, so a null note shows as the text "null".
        helper.setText(R.id.tvCreateTime,DateUtil.transForDate(item.getCreate_time(),"yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tvStatus,"佣金来源:" + status)
                .setText(R.id.tvMoney,ViewUtil.noNullMoney(item.getBrokerage()))
                .setText(R.id.tvDirections,"佣金说明:" + item.getDirections())
        ;

    }
}
