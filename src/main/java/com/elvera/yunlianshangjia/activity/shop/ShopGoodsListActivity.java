/*
 * Lists the goods of one shop, page by page. initialize reads the shop id from the launching
 * intent, and getRequestdata sends it along with the base class's PAGE and PAGE_SIZE. onNext
 * passes each page to initData, and tapping an item opens goods detail with that item's goods and
 * shop ids.
 */
package com.elvera.yunlianshangjia.activity.shop;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.adapter.ShopGoodsAdapter;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.entity.GoodsEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

public class ShopGoodsListActivity extends BaseListActivity<GoodsEntity, GoodsEntity.ListBean> {

    /**
     * Holds -1 when the intent carried no usable id, and that value is still sent as shop_id.
     */
    private int mShopUuid;

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ShopGoodsAdapter();
    }
    @Override
    public RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void getRequestdata(boolean isShowDialog) {
        RetrofitClient.getInstance().httpShopAllGoods(JsonString.getMap(
                "shop_id", mShopUuid,
                "pageNum", PAGE,
                "pageSize", PAGE_SIZE
        ), new ProgressSubscriber<>(mContext, isShowDialog, this));

    }

    @Override
    protected void initialize() {
        ifRefresh(true,true);
        // Read as an int, so -1 is used if the extra is absent or holds another type.
        mShopUuid = getIntent().getIntExtra("shop_uuid",-1);
        setTitle("商品列表");
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(mContext, GoodsInfoActivity.class)
                .putExtra("goods_uuid", mAdapter.getItem(position).getUuid() + "".trim())
                .putExtra("shop_uuid", mAdapter.getItem(position).getShop_id() + "".trim()));
    }

    @Override
    public void onNext(GoodsEntity o) {
        if (o != null) {
            // The flag is true once the requested page exceeds the page count; for example, PAGE 4
            // with pages 3 passes true.
            initData(o.getList(), PAGE > o.pages);
        }else {
            // A null body is routed to the base class's error handling.
            onErroCompile(true);
        }

    }
}
