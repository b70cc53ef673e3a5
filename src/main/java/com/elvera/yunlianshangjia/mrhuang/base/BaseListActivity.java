/*
 * Paged list base built on BaseActivity. It supplies a layout with a SwipeRefreshLayout around a
 * RecyclerView, wires the subclass adapter and layout manager in initView, and then requests the
 * first page. Pull-to-refresh resets PAGE to 1 and load-more increments it. The subclass answers
 * each getRequestdata call with addingData or onErroCompile, which update the rows, the load-more
 * footer and the swipe state.
 */
package com.elvera.yunlianshangjia.mrhuang.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.svRefreshLayout)
    protected SwipeRefreshLayout           svRefreshLayout;
    @BindView(R.id.rvRecylerView)
    protected RecyclerView                 rvRecylerView;
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    protected int PAGE = 1, PAGE_SIZE = 10;
    /**
     * isRefresh starts false, so the swipe layout stays disabled after the first load-more or
     * error unless ifRefresh(true, …) has been called.
     */
    private   boolean isRefresh = false, isLoadmor = false, isTopClick = false;

    @Override
    public int getLayoutId() {
        return R.layout.view_refresh_recyclerview;
    }

    @Override
    public void initView() {
        mAdapter = setAdapter();
        rvRecylerView.setLayoutManager(getManager());
        rvRecylerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        svRefreshLayout.setOnRefreshListener(this);

        initialize();
        // The first load passes true, while refresh and load-more pass false.
        getRequestdata(true);
    }
    protected abstract void initialize();
    /**
     * Load-more is hooked up only when loadmor is true. This must be called after initView has
     * created mAdapter, for example from initialize.
     */
    protected void ifRefresh(boolean refresh, boolean loadmor) {
        isRefresh = refresh;
        isLoadmor = loadmor;
        if (isRefresh) {
            svRefreshLayout.setOnRefreshListener(this);
        }
        if (isLoadmor) {
            mAdapter.setOnLoadMoreListener(this, rvRecylerView);
        }
    }

    @Override
    public void onRefresh() {
        PAGE = 1;
        // Load-more stays off while a refresh is in flight. addingData turns it back on when page
        // 1 arrives.
        mAdapter.setEnableLoadMore(false);
        getRequestdata(false);
    }

    @Override
    public void onLoadMoreRequested() {
        PAGE++;
        // Swiping is disabled during load-more. addingData or onErroCompile restores it to
        // isRefresh.
        svRefreshLayout.setEnabled(false);
        getRequestdata(false);
    }

    public abstract RecyclerView.LayoutManager getManager();
    public abstract BaseQuickAdapter setAdapter();
    public abstract void getRequestdata(boolean flag);

    /**
     * Null data counts as a failure: the spinner stops, the footer shows a failure, and PAGE steps
     * back one so the next load-more asks for the same page again.
     */
    protected void addingData(List<T> data) {
        if (data!=null) {
            if (PAGE > 1) {
                svRefreshLayout.setEnabled(isRefresh);
                // A later page with fewer than 10 rows ends paging. For example, 10 rows held plus
                // 4 new rows gives 14, so loadMoreEnd(false) keeps the end footer visible.
                if (data.size() < 10) {
                    mAdapter.addData(data);
                    mAdapter.loadMoreEnd(!(mAdapter.getData().size() >= 10));
                } else {
                    mAdapter.addData(data);
                    mAdapter.loadMoreComplete();
                }
            } else {
                mAdapter.setNewData(data);
                mAdapter.setEnableLoadMore(true);
                svRefreshLayout.setRefreshing(false);
            }
        } else {
            svRefreshLayout.setRefreshing(false);
            svRefreshLayout.setEnabled(isRefresh);
            mAdapter.loadMoreFail();
            if (PAGE > 1) {
                PAGE--;
            }
        }
    }

    /**
     * On page 1 the list is emptied. On later pages paging ends and PAGE rolls back one, so a
     * failed page 3 leaves PAGE at 2.
     */
    protected void onErroCompile() {
        if (PAGE == 1) {
            mAdapter.setNewData(new ArrayList<>());
        } else {
            mAdapter.loadMoreEnd(true);
        }
        svRefreshLayout.setRefreshing(false);
        svRefreshLayout.setEnabled(isRefresh);
        mAdapter.loadMoreFail();
        if (PAGE > 1) {
            PAGE--;
        }
    }
}
