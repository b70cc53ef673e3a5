/*
 * Lets the user search shops by keyword and page through the results near the stored location. A
 * send tap resets PAGE to 1 and makes a request. Scrolling to the end calls onLoadMoreRequested,
 * which raises PAGE before it requests. onNext and onErro both read PAGE to decide whether to
 * replace the list, append to it or end loading, and they step PAGE back when a later page fails,
 * so the shared counter always points at the last page that loaded.
 */
package com.elvera.yunlianshangjia.activity.shop;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.ShopAdater;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.LocationEntity;
import com.elvera.yunlianshangjia.entity.ShopEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import java.util.ArrayList;

//搜索商店
public class SearchShopActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnNextListener<ShopEntity>, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.lvSortLeft)
    LinearLayout lvSortLeft;
    @BindView(R.id.evSearchInfo)
    EditText evSearchInfo;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.rvRecylerView)
    RecyclerView rvRecylerView;

    /**
     * PAGE is the 1-based page currently requested and is shared between the request and the
     * result handlers. PAGE_SIZE fixes the page length at 10.
     */
    int PAGE = 1;
    int PAGE_SIZE = 10;

    ShopAdater mAdapter = null;



    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
      /*
      通过setVisibility自定义控制 此标题栏是否存在.
      */
        setVisibility(rvTitleFather, false);

        mAdapter = new ShopAdater();
        mAdapter.setOnItemClickListener(this);
        // Load-more is attached to this recycler view, so reaching its end triggers
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this,rvRecylerView);
        rvRecylerView.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecylerView.setAdapter(mAdapter);
        rvRecylerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));

    }

    @OnClick({R.id.tvSend, R.id.lvSortLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSend:
                // Blank or whitespace-only input shows a prompt and sends nothing.
                if(evSearchInfo.getText().toString().trim().isEmpty()){
                    showToast("请输入搜索内容");
                    return;
                }

                // Each new search restarts at page 1, so onNext replaces the list instead of
                // appending to it.
                PAGE = 1;
                getRequestdata(true);


                break;
            case R.id.lvSortLeft:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, ShopInfoActivity.class);
        intent.putExtra("shop_uuid", mAdapter.getItem(position).getUuid() + "".trim());
        startActivity(intent);
    }

    @Override
    public void onNext(ShopEntity shopEntity) {
        if (shopEntity != null) {

            if (PAGE > 1) {
                //说明是第二页或者以后不是第一页

                if (PAGE > shopEntity.pages) {

                    // The page lies past the last one, so load-more is ended. The flag is true
                    // when the whole list is shorter than one page; for example, 7 items pass true
                    // and 23 items pass false.
                    mAdapter.loadMoreEnd(mAdapter.getData().size() < PAGE_SIZE);

                } else {

                    // A valid later page is appended to the items already shown.
                    mAdapter.addData(shopEntity.getList());
                    mAdapter.loadMoreComplete();
                }
            } else {
                //说明是第一页或者刷新


                mAdapter.setNewData(shopEntity.getList());
                mAdapter.loadMoreComplete();

            }
        } else {
            // With a null body, PAGE steps back so the next load-more asks for the same page
            // again.
            if (PAGE > 1) PAGE--;
            mAdapter.loadMoreComplete();

        }
    }

    @Override
    public void onErro(Throwable t) {
        // A failed later page completes the load-more and rolls PAGE back for a retry. A failed
        // first page clears the list instead.
        if (PAGE > 1) {
            mAdapter.loadMoreComplete();

            PAGE--;
        } else {
            mAdapter.setNewData(new ArrayList<>());

        }
    }

    private void getRequestdata(boolean isShowDialog) {

        LocationEntity locationEntity = JsonString.getLocation();
        // Without a stored location, longitude and latitude are sent as the integer 0.
        RetrofitClient.getInstance().httpSearchShop(JsonString.getMap(
                "keywords", evSearchInfo.getText().toString().trim(),
                "pageNum", PAGE,
                "pageSize", PAGE_SIZE,
                "longitude", locationEntity == null ? 0 : locationEntity.getLongitude(),
                "latitude", locationEntity == null ?  0 : locationEntity.getLatitude()

        ), new ProgressSubscriber<>(mContext, isShowDialog, this));

    }

    @Override
    public void onLoadMoreRequested() {
        // PAGE is raised before the request, and the result handlers undo the increase if that
        // page fails.
        PAGE++;
        getRequestdata(false);

    }
}
