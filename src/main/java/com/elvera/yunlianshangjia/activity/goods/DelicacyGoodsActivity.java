/*
 * Shows the delicacy goods in a two-column grid, one page at a time, through BaseListActivity.
 * setAdapter and getManager supply the adapter and the grid layout. getRequestdata asks for a
 * page, and ProgressSubscriber hands the result to onNext, which passes the list to initData.
 * Tapping an item opens GoodsInfoActivity with the ids of that goods and its shop.
 */
package com.elvera.yunlianshangjia.activity.goods;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.adapter.DelicacyGoodsAdapter;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.entity.GoodsEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ItemDecorationUtil;
import com.elvera.yunlianshangjia.utils.ViewUtil;

/**
 * 精致云品列表
 */

public class DelicacyGoodsActivity extends BaseListActivity<GoodsEntity, GoodsEntity.ListBean> {
    @Override
    public BaseQuickAdapter setAdapter() {
        return new DelicacyGoodsAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new GridLayoutManager(mContext,2);
    }

    @Override
    public void getRequestdata(boolean flag) {
        // Requests page PAGE of PAGE_SIZE goods, sorted by uuid with an empty query key; flag goes
        // to ProgressSubscriber, which reports back to this activity's onNext.
        RetrofitClient.getInstance().httpDelicacyGodds(JsonString.getMap(
                "sortField","uuid",
                "queryKey","",
                "pageNum", PAGE,
                "pageSize", PAGE_SIZE), new ProgressSubscriber<GoodsEntity>(mContext,flag,this));
    }

    @Override
    protected void initialize() {
        svRefreshLayout.setBackgroundColor(getResources().getColor(R.color.delicacy_bg));
        rvRecylerView.addItemDecoration(new ItemDecorationUtil.SpacesItemDecoration(ViewUtil.dip2px(8f,mContext)));
        setTitle("精致云品");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both ids become strings by concatenation with "", so a null id arrives as the text null.
        startActivity(new Intent(mContext, GoodsInfoActivity.class).putExtra("goods_uuid",mAdapter.getItem(position).getUuid()+"".trim()).putExtra("shop_uuid",mAdapter.getItem(position).getShop_id()+"".trim()));
    }

    @Override
    public void onNext(GoodsEntity goodsEntity) {
        if (null != goodsEntity) {
            // The second argument turns true once PAGE is past the server's page count: with pages
            // = 3, PAGE 3 gives false and PAGE 4 gives true.
            initData(goodsEntity.getList(),PAGE>goodsEntity.pages?true:false);
        }else {
            onErroCompile(true);
        }
    }
}
