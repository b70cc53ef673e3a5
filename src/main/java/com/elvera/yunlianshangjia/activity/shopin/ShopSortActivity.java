/*
 * Lists the main business categories and lets the user check several before saving.
 * BaseListActivity drives loading: getRequestdata asks the server for categories whose upper_id is
 * 0. This activity, as the subscriber's listener, receives them in onNext and hands them to
 * initData. Tapping a row toggles its check flag. The right title button runs onMoreClick, which
 * sends the checked entities over RxBus as a ShopSortSelectEvent and closes the screen.
 */
package com.elvera.yunlianshangjia.activity.shopin;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.adapter.ShopSortAdapter;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.entity.ShopSortEntity;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.event.ShopSortSelectEvent;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class ShopSortActivity extends BaseListActivity<List<ShopSortEntity>, ShopSortEntity> {
    @Override
    public BaseQuickAdapter setAdapter() {
        return new ShopSortAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * Filled with the checked items when saving; cleared in onDestroy.
     */
    List<ShopSortEntity> sortEntities = new ArrayList<>();


    @Override
    public void getRequestdata(boolean isShow) {
        RetrofitClient.getInstance().httpShopSort(JsonString.getMap("upper_id",0),
                new ProgressSubscriber<List<ShopSortEntity>>(mContext,isShow,this));
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        // Scans the whole adapter list, so the selection follows display order, not tap order.
        for (int i =0;i<mAdapter.getData().size();i++){
            if (mAdapter.getItem(i).isChick()){//找到被选中的分类
                sortEntities.add(mAdapter.getItem(i));
            }
        }
        // With nothing checked, the list stays empty, a toast asks for a choice and the screen
        // stays open.
        if (sortEntities.size()>0){
            RxBus.getInstance().send(new ShopSortSelectEvent(sortEntities));
            finish();
        }else {
            showToast("请选择分类再保存");
        }
    }

    @Override
    protected void initialize() {
        setTitle("主营分类");
        setTitle(tvTitleRight,"保存");
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the flag on the entity itself and redraws only that row.
        mAdapter.getItem(position).setChick(!mAdapter.getItem(position).isChick());//这是被选中取反
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onNext(List<ShopSortEntity> shopSortEntities) {
        initData(shopSortEntities,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.setNewData(new ArrayList<ShopSortEntity>());
        sortEntities.clear();
    }
}
