/*
 * Renders balance history rows using the same item_brokerage layout as the cloud-bean ledger,
 * mapping each entry's source code to a balance-direction label and a signed amount.
 */
package com.elvera.yunlianshangjia.mrhuang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.entity.WithdrawAnnalEntity;
import com.elvera.yunlianshangjia.mrhuang.utils.ViewUtil;

import java.util.ArrayList;

public class WithDrawAnnalAdapter extends BaseQuickAdapter<WithdrawAnnalEntity.LogListBean, BaseViewHolder> {
    public WithDrawAnnalAdapter() {
        super(R.layout.item_brokerage, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawAnnalEntity.LogListBean item) {
        String status = "";
        String money = "";
        // Codes "0" (beans converted to balance) and "2" (payment for goods) add, and "1" (balance
        // withdrawal) subtracts. An unknown code leaves the label and amount blank. Unlike the
        // ledger adapter, the description is shown without a label.
        switch (item.getBrokerage_source()) {
            case "0":
                status = "云豆转余额";
                money = " + " + ViewUtil.noNullMoney(item.getMoney());
                break;
            case "1":
                status = "余额提现";
                money = " - " + ViewUtil.noNullMoney(item.getMoney());
                break;
            case "2":
                status = "货款";
                money = " + " + ViewUtil.noNullMoney(item.getMoney());
                break;
        }
        helper.setText(R.id.tvCreateTime, item.getCreate_time())
                .setText(R.id.tvStatus, "余额走向：" + status)
                .setText(R.id.tvMoney, money)
                .setText(R.id.tvDirections, item.getDirections());
    }
}
