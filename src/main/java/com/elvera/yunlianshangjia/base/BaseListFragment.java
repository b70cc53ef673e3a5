/*
 * Base fragment for a paged list with pull-to-refresh. initView takes the adapter and layout
 * manager from the subclass, wires item clicks and refresh, runs the initialize hook, then asks
 * for the first page through getRequestdata(true). A swipe resets PAGE to 1 and pauses load-more,
 * and reaching the end raises PAGE and pauses swipe. The subclass then hands results to initData,
 * or a failure reaches onErroCompile; both restore the paused control and step PAGE back on
 * failure. T is the response type this listener receives, K the item type the adapter shows.
 */
package com.elvera.yunlianshangjia.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T, K> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, OnNextListener<T>, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rvRecylerView)
    protected RecyclerView     rvRecylerView;
    @BindView(R.id.svRefreshLayout)
    protected SwipeRefreshLayout svRefreshLayout;
    /**
     * Null until initView calls setAdapter, and the methods below use it without a check.
     */
    protected BaseQuickAdapter<K, BaseViewHolder> mAdapter;
    /**
     * One-based page of the latest request. It is raised before a load-more request and lowered
     * again when that request fails, so a retry asks for the same page.
     */
    protected int PAGE      = 1;
    /**
     * Read only in initData, to decide whether the end-of-list footer is hidden.
     */
    protected int PAGE_SIZE = 10;

    /**
     * Starts false, so initData and onErroCompile disable swipe refresh after each load unless
     * ifRefresh(true, ...) was called.
     */
    private boolean isRefresh = false;  //可刷新
    private boolean isLoadmor = false;   //可加载
    /**
     * True only while the scroll listener has the back-to-top icon shown; clicks on the icon do
     * nothing otherwise.
     */
    private boolean isTopClick = false; //点击回到顶部

    @Override
    public int getLayoutId() {
        return R.layout.view_refresh_recyclerview;
    }

    @Override
    public void initView() {
        // The adapter must exist before listeners attach to it; initialize runs after the wiring
        // so a subclass can call ifRefresh, setNullView or setSticktopIcon on a ready list.
        mAdapter = setAdapter();
        rvRecylerView.setLayoutManager(getManager());
        rvRecylerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        svRefreshLayout.setOnRefreshListener(this);
        initialize();  //预留给子类使用
        // True marks the first load; refresh and load-more pass false.
        getRequestdata(true);
    }

    //设置空布局
    protected void setNullView() {
        mAdapter.setEmptyView(R.layout.view_null);
    }

    /**
     * Call after initView has set mAdapter. False for refresh disables the swipe layout, while
     * true only reattaches the listener without calling setEnabled. Load-more is registered only
     * when asked for, so without it onLoadMoreRequested never fires.
     */
    protected void ifRefresh(boolean onRefresh, boolean onLoadmor) {
        isRefresh = onRefresh;
        isLoadmor = onLoadmor;
        if (isRefresh)
            svRefreshLayout.setOnRefreshListener(this);
        else
            svRefreshLayout.setEnabled(isRefresh);
        if (isLoadmor)
            mAdapter.setOnLoadMoreListener(this, rvRecylerView);
    }

    @Override
    public void onRefresh() {
        // Pause load-more so reaching the end can't request a later page while page 1 reloads;
        // initData turns it back on.
        PAGE = 1;
        mAdapter.setEnableLoadMore(false);
        getRequestdata(false);
    }

    @Override
    public void onLoadMoreRequested() { //上拉加载
        // Raised before the request; initData or onErroCompile lowers it on failure. Swipe stays
        // off until the page arrives, so a refresh can't reset PAGE mid-load.
        PAGE++;
        svRefreshLayout.setEnabled(false);
        getRequestdata(false);
    }

    //网络错误
    @Override
    public void onErro(Throwable e) {
        // Network failures go to onErroCompile, which empties page 1 or marks load-more failed.
        onErroCompile(true);
    }

    /**
     * A null list takes the failure path. A non-null list on page 1 replaces the data whatever
     * isNoData is; on later pages isNoData ends load-more instead of appending.
     */
    protected  void initData(List<K> list, boolean isNoData) {
        if (list != null) {
            if (PAGE > 1) {
                svRefreshLayout.setEnabled(isRefresh);
                if (isNoData)
                    mAdapter.loadMoreEnd(mAdapter.getData().size() >= PAGE_SIZE ? false : true);
                else {
                    mAdapter.addData(list);
                    mAdapter.loadMoreComplete();
                }
            } else {
                mAdapter.setNewData(list);
                // Turns load-more back on after onRefresh paused it.
                mAdapter.setEnableLoadMore(true);
                svRefreshLayout.setRefreshing(false);
            }
        } else {
            // Failure: stop the spinner, restore swipe from isRefresh, mark load-more failed and
            // undo the PAGE++ from onLoadMoreRequested.
            svRefreshLayout.setRefreshing(false);
            svRefreshLayout.setEnabled(isRefresh);
            mAdapter.loadMoreFail();
            if (PAGE > 1)
                PAGE--;
        }
    }

    /**
     * On page 1 the list is emptied so any empty view can show. On later pages loaded items stay,
     * load-more is marked failed and PAGE steps back for a retry.
     */
    protected void onErroCompile(boolean isErro) {
        if (PAGE == 1)
            mAdapter.setNewData(new ArrayList<K>());
        else
            mAdapter.loadMoreFail();

        svRefreshLayout.setRefreshing(false);
        svRefreshLayout.setEnabled(isRefresh);
        if (PAGE > 1)
            PAGE--;
    }


    /**
     * ivTop appears once the list scrolls past its first item and hides when item 0 is first
     * visible again, checked only when scrolling stops; a click smooth-scrolls to position 0.
     */
    protected void setSticktopIcon(final ImageView ivTop) {
        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.getData().size() > 0 && isTopClick)
                    rvRecylerView.smoothScrollToPosition(0);
            }
        });
        rvRecylerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition = 0;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager)
                        firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    else if (layoutManager instanceof LinearLayoutManager)
                        firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // A staggered grid reports one first-visible position per span, and
                        // ViewUtil.findLeast reduces them to the single value used below.
                        int[] lastPosition = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastPosition);
                        firstVisibleItemPosition = ViewUtil.findLeast(lastPosition);
                    }
                    // Visibility, animation and isTopClick change only on a real state change, so
                    // repeated idle events don't replay animations. INVISIBLE keeps the icon's
                    // space in the layout.
                    if (ivTop != null && mAdapter.getData().size() > 0) {
                        if (firstVisibleItemPosition == 0) {
                            if (ivTop.getVisibility() == View.VISIBLE) {
                                Animation oAnimation = AnimationUtils.loadAnimation(mContext, R.anim.set_popu_up_out);
                                ivTop.startAnimation(oAnimation);
                                ivTop.setVisibility(View.INVISIBLE);
                                isTopClick = false;
                            }
                        } else {
                            if (ivTop.getVisibility() != View.VISIBLE) {
                                ivTop.setVisibility(View.VISIBLE);
                                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.set_popu_up_in);
                                ivTop.startAnimation(animation);
                                isTopClick = true;
                            }
                        }
                    }
                }
            }
        });
    }


    protected abstract void initialize();

    //获取Recyclerview的Manager,由子类创建
    public abstract RecyclerView.LayoutManager getManager();

    //创建 RecyclerView 适配器,由子类创建
    public abstract BaseQuickAdapter setAdapter();

    //获取加载数据
    public abstract void getRequestdata(boolean isOne);

}
