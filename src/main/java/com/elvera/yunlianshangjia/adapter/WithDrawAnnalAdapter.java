/*
 * Lists withdrawal records with time, method, amount, note and a status text.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.WithdrawAnnalEntity;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;

public class WithDrawAnnalAdapter extends BaseQuickAdapter<WithdrawAnnalEntity.ResultBean,BaseViewHolder> {
    public WithDrawAnnalAdapter() {
        super(R.layout.item_withdraw_annal,new ArrayList<WithdrawAnnalEntity.ResultBean>());
    }
    @Override
    protected void convert(BaseViewHolder helper, WithdrawAnnalEntity.ResultBean item) {
        String status="";
        // -1 means failed, 0 under review and 1 succeeded; any other code leaves the status text
        // empty.
        switch (item.getStatus()) {
            case -1:
                status="提现失败";
                break;
            case 0:
                status="审核中";
                break;
            case 1:
                status="提现成功";
                break;
        }
        // create_time is shown as it comes, not through DateUtil, and a null note becomes a
        // default value through noNullString.
        helper.setText(R.id.tvCreateTime,"时间:"+item.getCreate_time())
                .setText(R.id.tvManner,"提现方式:"+item.getBank())
                .setText(R.id.tvMoney, ViewUtil.noNullMoney(item.getMoney()))
                .setText(R.id.tvBeizhu,"备注:"+ViewUtil.noNullString(item.getDeal_applain()))
                .setText(R.id.tvStatus,status);
    }
}
