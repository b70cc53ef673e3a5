/*
 * Renders one row per cloud-bean ledger entry in item_brokerage, turning the entry's source code
 * into an inbound or outbound label and a signed amount, shown next to the creation time and
 * description.
 */
package com.elvera.yunlianshangjia.mrhuang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.entity.BrokerageEntity;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;

import java.util.ArrayList;

public class BrokerageAdapter extends BaseQuickAdapter<BrokerageEntity.LogListBean, BaseViewHolder> {
    public BrokerageAdapter() {
        super(R.layout.item_brokerage, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, BrokerageEntity.LogListBean item) {
        String status = "";
        String money = "";
        // Code "0" is an incoming transfer shown with a plus and "1" an outgoing one with a minus.
        // Any other code leaves both strings empty, so the row shows only the "云豆来源:" prefix and
        // no amount.
        switch (item.getBrokerage_source()) {
            case "0":
                status = "云豆转入";
                money = " + " + ViewUtil.noNullMoney(item.getMoney());
                break;
            case "1":
                status = "云豆转出";
                money = " - " + ViewUtil.noNullMoney(item.getMoney());
                break;
        }
        helper.setText(R.id.tvCreateTime, item.getCreate_time())
                .setText(R.id.tvStatus, "云豆来源:" + status)
                .setText(R.id.tvMoney, money)
                .setText(R.id.tvDirections, "云豆说明:" + item.getDirections());
    }
}
