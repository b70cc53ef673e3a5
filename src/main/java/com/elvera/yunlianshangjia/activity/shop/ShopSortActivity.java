/*
 * Lists the shops in one category, paged by the base list class, with the category id from the
 * "sort_type" extra and the title from "sore_title". Each page request also sends the device
 * location, and tapping a row opens ShopInfoActivity for that shop.
 */
package com.elvera.yunlianshangjia.activity.shop;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.adapter.ShopAdater;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.entity.LocationEntity;
import com.elvera.yunlianshangjia.entity.ShopEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

/**
 * 分类详情
 */

public class ShopSortActivity extends BaseListActivity<ShopEntity, ShopEntity.ListBean> {
    String typeId;

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ShopAdater();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean isShowDialog) {
        LocationEntity entity = JsonString.getLocation();
        // With no stored location both coordinates are sent as 0.
        RetrofitClient.getInstance().httpSearchShop(JsonString.getMap("topTypeId", typeId, "pageNum", PAGE, "pageSize", PAGE_SIZE, "longitude", entity == null ? 0 : entity.getLongitude(), "latitude", entity == null ? 0 : entity.getLatitude()), new ProgressSubscriber<>(mContext, isShowDialog, this));
    }

    @Override
    protected void initialize() {
        setTitle(getIntent().getStringExtra("sore_title"));
        typeId = getIntent().getStringExtra("sort_type");
        ifRefresh(true, true);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, ShopInfoActivity.class);
        // The id is sent as a string because ShopInfoActivity reads it with getStringExtra before
        // parsing it.
        intent.putExtra("shop_uuid", mAdapter.getItem(position).getUuid() + "".trim());
        startActivity(intent);
    }

    @Override
    public void onNext(ShopEntity o) {
        if (o != null) {
            // As in the shop page, the flag is true once PAGE passes o.pages, and a null reply
            // goes to the error path.
            initData(o.getList(), !(PAGE <= o.pages));
        } else {
            onErroCompile(true);
        }
    }
}
