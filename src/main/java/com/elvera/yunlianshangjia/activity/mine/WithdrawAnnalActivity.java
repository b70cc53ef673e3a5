/*
 * Lists the user's past withdrawals page by page through BaseListActivity, with
 * ifRefresh(true,true) set in initialize. getRequestdata asks RetrofitClient for page PAGE of size
 * PAGE_SIZE, and the reply arrives in onNext, which passes the rows to initData or reports a
 * failure.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.adapter.WithDrawAnnalAdapter;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.entity.WithdrawAnnalEntity;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

public class WithdrawAnnalActivity extends BaseListActivity<WithdrawAnnalEntity, WithdrawAnnalEntity.ResultBean> {
    @Override
    public BaseQuickAdapter setAdapter() {
        return new WithDrawAnnalAdapter();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void initialize() {
        setTitle("提现明细");
        ifRefresh(true,true);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
    }

    @Override
    public void getRequestdata(boolean show) {
        RetrofitClient.getInstance().httpWithdrawAnnal(PAGE,PAGE_SIZE,
                new ProgressSubscriber<>(mContext,show,this));
    }

    @Override
    public void onNext(WithdrawAnnalEntity withdrawAnnalEntity) {
        if(withdrawAnnalEntity!=null && withdrawAnnalEntity.getResult()!=null){
            // The second argument is true once PAGE is greater than the page count the server
            // reports, e.g. PAGE 3 with pages 2.
            initData(withdrawAnnalEntity.getResult(),PAGE>withdrawAnnalEntity.getPages());
        }else {
            // A null response or a null result list goes to onErroCompile(true) instead of
            // initData.
            onErroCompile(true);
        }
    }
}
