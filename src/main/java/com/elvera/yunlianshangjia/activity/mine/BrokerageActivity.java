/*
 * Lists the user's commission records page by page on top of BaseListActivity, which calls
 * getRequestdata. Replies arrive in onNext because this activity is passed as the subscriber's
 * listener. The right title action opens BrokerageInWalletActivity with the balance string held in
 * brokerage. After a transfer, that screen posts a BrokergeInWalletEntity on RxBus; the
 * subscription here takes the new balance from it and reloads from page 1.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.adapter.BrokerageAdapter;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.entity.BrokerageEntity;
import com.elvera.yunlianshangjia.entity.BrokergeInWalletEntity;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import rx.functions.Action1;

/**
 * @用途: 我的佣金
 */

public class BrokerageActivity extends BaseListActivity<BrokerageEntity, BrokerageEntity.ListBean> {
    /**
     * Balance string from the "userBrokerage" extra. It is replaced after each transfer and
     * forwarded to the transfer screen.
     */
    String brokerage;

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        Intent intent = new Intent(mContext, BrokerageInWalletActivity.class);
        intent.putExtra("userBrokerage", brokerage);
        startActivity(intent);
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new BrokerageAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean isSwipeRefresh) {
        RetrofitClient.getInstance().httpBrolerage(JsonString.getMap(
                "pageNum", PAGE,
                "pageSize", PAGE_SIZE
        ), new ProgressSubscriber<BrokerageEntity>(mContext, isSwipeRefresh, this));
    }

    @Override
    public void onNext(BrokerageEntity brokerageEntity) {
        if (brokerageEntity != null) {
            // isLoang is true only once PAGE passes the server's page count: with pages = 3, PAGE
            // 3 gives false and PAGE 4 gives true.
            boolean isLoang = PAGE <= brokerageEntity.pages ? false : true;
            initData(brokerageEntity.getList(), isLoang);
        } else {
            // A null reply goes to onErroCompile(true) instead of to the list.
            onErroCompile(true);
        }
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, int position) {

    }

    @Override
    protected void initialize() {
        setTitle("我的佣金");
        setTitle(tvTitleRight, "转余额");
        ifRefresh(true, true);
        brokerage = getIntent().getStringExtra("userBrokerage");
        mSubscription = RxBus.getInstance().toObserverable(BrokergeInWalletEntity.class).subscribe(new Action1<BrokergeInWalletEntity>() {
            @Override
            public void call(BrokergeInWalletEntity brokergeInWalletEntity) {
                // The trim binds to the empty literal, so this is just the value's string form.
                brokerage = brokergeInWalletEntity.getAcc_brokerage() + "".trim();
                // The reload starts over at page 1, with the progress flag false.
                PAGE = 1;
                getRequestdata(false);
            }
        });
        rvRecylerView.addItemDecoration(new DividerItemDecoration( mContext, DividerItemDecoration.VERTICAL));
    }


}
