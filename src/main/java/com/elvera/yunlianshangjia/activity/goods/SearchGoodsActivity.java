/*
 * Searches goods by a typed keyword and shows the results in a two-column grid with load-more
 * paging. tvSend restarts at page 1 and shows progress. The adapter's load-more callback advances
 * PAGE and makes its request without a progress display. Each response reaches onNext or onErro
 * through ProgressSubscriber. Both read the shared PAGE counter to choose between replacing the
 * list and appending to it. Both also step PAGE back after a failed page so the next attempt asks
 * for the same page.
 */
package com.elvera.yunlianshangjia.activity.goods;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.adapter.YunGoodsAdapter;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.GoodsEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import java.util.ArrayList;

/**
 * 云品搜索页面
 */
public class SearchGoodsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnNextListener<GoodsEntity>, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.lvSortLeft)
    LinearLayout lvSortLeft;
    @BindView(R.id.evSearchInfo)
    EditText evSearchInfo;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;
    //请求的页码
    int PAGE = 1;
    //每页显示的个数
    int PAGE_SIZE = 10;

    YunGoodsAdapter mAdapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        //不显示appbar
        setVisibility(rvTitleFather, false);

        mAdapter = new YunGoodsAdapter();
        mAdapter.setOnItemClickListener(this);
        // Scrolling to the end of the list now calls onLoadMoreRequested on this activity.
        mAdapter.setOnLoadMoreListener(this,rvRecylerView);

        rvRecylerView.setLayoutManager(new GridLayoutManager(mContext,2));
        rvRecylerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.lvSortLeft, R.id.tvSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lvSortLeft:
                finish();
                break;
            case R.id.tvSend:
                // Blank or whitespace-only input is rejected before any request is sent.
                if (evSearchInfo.getText().toString().trim().isEmpty()) {
                    showToast("请输入搜索内容");
                    return;
                }
                // Each new search starts again at page 1, so onNext replaces the list instead of
                // appending.
                PAGE = 1;
                getRequestdata(true);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(mContext, GoodsInfoActivity.class).putExtra("goods_uuid",mAdapter.getItem(position).getUuid()+"".trim()).putExtra("shop_uuid",mAdapter.getItem(position).getShop_id()+"".trim()));
    }

    @Override
    public void onNext(GoodsEntity goodsEntity) {
        if (null != goodsEntity){
            if (PAGE > 1) {
                // Past the last page (pages = 3, PAGE = 4) nothing is added. loadMoreEnd gets
                // true, which hides the footer, when fewer than PAGE_SIZE items are shown in
                // total, and false otherwise.
                if (PAGE > goodsEntity.pages) {
                    mAdapter.loadMoreEnd(mAdapter.getData().size() >= PAGE_SIZE ? false : true);
                } else {
                    mAdapter.addData(goodsEntity.getList());
                    mAdapter.loadMoreComplete();
                }
            } else {
                mAdapter.setNewData(goodsEntity.getList());
                mAdapter.loadMoreComplete();
            }
        }else {
            // A null body undoes the increment from onLoadMoreRequested so the same page is asked
            // for again.
            if (PAGE > 1) {
                PAGE--;
            }
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onErro(Throwable e) {
        if (PAGE > 1) {
            mAdapter.loadMoreComplete();
            PAGE--;
        } else {
            // A failed first page empties the list; a failed later page keeps the items already
            // loaded.
            mAdapter.setNewData(new ArrayList<GoodsEntity.ListBean>());
        }
    }

    private void getRequestdata(boolean flag) {
        // The keyword is read again from the input field on every call, so load-more pages use
        // whatever text is there at that moment.
        RetrofitClient.getInstance().httpGoods(JsonString.getMap(
                "queryKey", evSearchInfo.getText().toString().trim(),
                "sortField", "uuid",
                "pageNum", PAGE,
                "pageSize", PAGE_SIZE), new ProgressSubscriber<GoodsEntity>(mContext, flag, this));
    }

    @Override
    public void onLoadMoreRequested() {
        // PAGE is advanced before the request; onNext and onErro step it back when that page
        // fails.
        PAGE++;
        getRequestdata(false);
    }
}
