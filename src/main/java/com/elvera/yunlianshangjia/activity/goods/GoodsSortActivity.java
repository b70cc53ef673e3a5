/*
 * Lists the goods of one category in a two-column grid, paged through BaseListActivity. initialize
 * reads the title and the category id from the intent extras. It keeps the id in sortType, and
 * getRequestdata sends it with each page request. The response goes to onNext, which passes the
 * list to initData. Tapping an item opens GoodsInfoActivity with that item's goods and shop ids.
 */
package com.elvera.yunlianshangjia.activity.goods;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.adapter.YunGoodsAdapter;
import com.elvera.yunlianshangjia.base.BaseListActivity;
import com.elvera.yunlianshangjia.entity.GoodsEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.ItemDecorationUtil;
import com.elvera.yunlianshangjia.utils.ViewUtil;

/**
 * 分类页面
 */

public class GoodsSortActivity extends BaseListActivity<GoodsEntity, GoodsEntity.ListBean> {

    @BindView(R.id.ivTop)
    ImageView ivTop;//回顶部
    /**
     * Category id from the sort_type extra, sent as toptypeid; it stays null if the extra is
     * absent.
     */
    private String sortType;

    @Override
    public BaseQuickAdapter setAdapter() {
        return new YunGoodsAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getManager() {
        return new GridLayoutManager(mContext,2);
    }

    @Override
    public void getRequestdata(boolean flag) {
        // Fetches page PAGE of PAGE_SIZE goods in category sortType; the result reaches onNext
        // through ProgressSubscriber.
        RetrofitClient.getInstance().httpGoodsSort(JsonString.getMap(
                "pageNum", PAGE,
                "pageSize", PAGE_SIZE,
                "toptypeid", sortType), new ProgressSubscriber<GoodsEntity>(mContext,false,this));
    }

    @Override
    protected void initialize() {
        setTitle(getIntent().getStringExtra("sore_title"));
        // getRequestdata reads sortType for every page, so it is taken from the intent here.
        sortType = getIntent().getStringExtra("sort_type");
        ifRefresh(true,true);

        setSticktopIcon(ivTop);

        rvRecylerView.setBackgroundColor(mContext.getResources().getColor(R.color.colorMineBg));

        rvRecylerView.addItemDecoration(new ItemDecorationUtil.GoodsItemDecoration(ViewUtil.dip2px(2,mContext)));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(mContext, GoodsInfoActivity.class).putExtra("goods_uuid",mAdapter.getItem(position).getUuid()+"".trim()).putExtra("shop_uuid",mAdapter.getItem(position).getShop_id()+"".trim()));
    }

    @Override
    public void onNext(GoodsEntity goodsEntity) {
        if (null != goodsEntity) {
            // With pages = 5, the flag stays false for PAGE 1 to 5 and becomes true at PAGE 6.
            initData(goodsEntity.getList(),PAGE>goodsEntity.pages?true:false);
        }else {
            onErroCompile(true);
        }
    }
}
