/*
 * Drives a paged list screen: a swipe-refresh layout around a RecyclerView whose adapter, layout
 * manager and request come from the subclass. initView wires these together, calls initialize and
 * sends the first request. Pull-to-refresh resets PAGE to 1, load-more increments it, and both
 * then call getRequestdata. The subclass passes each result to initData, which replaces the list,
 * appends a page, ends loading or rolls PAGE back. Errors reported through onErro go to
 * onErroCompile, and setSticktopIcon adds an optional back-to-top button.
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

/**
 * T is the response type delivered to the OnNextListener callbacks, and K is the list item type
 * held by the adapter.
 */
public abstract class BaseListActivity<T, K> extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnNextListener<T>, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.svRefreshLayout)
    protected SwipeRefreshLayout svRefreshLayout;
    @BindView(R.id.rvRecylerView)
    protected RecyclerView rvRecylerView;
    protected BaseQuickAdapter<K, BaseViewHolder> mAdapter;
    /**
     * Current page number, starting at 1. It is raised before a load-more request and lowered
     * again if that page fails.
     */
    protected int PAGE = 1;
    /**
     * Used only when deciding the end footer in initData.
     */
    protected int PAGE_SIZE = 10;

    /**
     * isRefresh and isLoadmor are set only by ifRefresh and control whether swipe refresh is
     * re-enabled after loads. isTopClick is true only while the back-to-top icon is shown.
     */
    private boolean isRefresh = false;
    private boolean isLoadmor = false;
    private boolean isTopClick = false;

    @Override
    public int getLayoutId() {
        return R.layout.view_refresh_recyclerview;
    }

    /**
     * The adapter must exist before the layout manager and listeners are attached. initialize runs
     * after this wiring so a subclass can call ifRefresh there, and the first request is then sent
     * with isfrist true.
     */
    @Override
    public void initView() {
        this.mAdapter = setAdapter();
        this.rvRecylerView.setLayoutManager(getManager());
        this.rvRecylerView.setAdapter(mAdapter);
        this.mAdapter.setOnItemClickListener(this);
        this.svRefreshLayout.setOnRefreshListener(this);
        initialize();
        getRequestdata(true);
    }

    protected abstract void initialize();

    /**
     * Load-more is attached only when isloadmor is true; swipe refresh was already attached in
     * initView.
     */
    protected void ifRefresh(boolean isrefresh, boolean isloadmor) {
        this.isRefresh = isrefresh;
        this.isLoadmor = isloadmor;
        if (this.isRefresh) {
            this.svRefreshLayout.setOnRefreshListener(this);
        }
        if (this.isLoadmor) {
            this.mAdapter.setOnLoadMoreListener(this, this.rvRecylerView);
        }
    }

    @Override
    public void onRefresh() {
        this.PAGE = 1;
        // Load-more is switched off during a refresh, and initData turns it back on when page 1
        // arrives.
        this.mAdapter.setEnableLoadMore(false);
        getRequestdata(false);
    }

    @Override
    public void onLoadMoreRequested() {
        this.PAGE++;
        // Swipe refresh is disabled while a page loads and is re-enabled in initData according to
        // isRefresh.
        svRefreshLayout.setEnabled(false);
        getRequestdata(false);
    }

    public abstract BaseQuickAdapter setAdapter();

    public abstract RecyclerView.LayoutManager getManager();

    public abstract void getRequestdata(boolean isfrist);

    @Override
    public void onErro(Throwable e) {
        // Every error goes to onErroCompile.
        onErroCompile(false);
    }


    /**
     * A null list means the load failed. Page 1 replaces the whole list. For later pages, total
     * true ends loading without adding the data, and total false appends the data and completes
     * the load.
     */
    protected void initData(List<K> data, boolean total) {
        if (data != null) {
            if (this.PAGE > 1) {
                this.svRefreshLayout.setEnabled(isRefresh);
                if (total) {
                    // The end footer is hidden when fewer than PAGE_SIZE items are loaded. For
                    // example, 8 items means no footer, while 20 items shows the end marker.
                    mAdapter.loadMoreEnd(this.mAdapter.getData().size() >= PAGE_SIZE ? false : true);
                } else {
                    this.mAdapter.addData(data);
                    this.mAdapter.loadMoreComplete();
                }
            } else {
                this.mAdapter.setNewData(data);
                this.mAdapter.setEnableLoadMore(true);
                this.svRefreshLayout.setRefreshing(false);
            }
        } else {
            this.svRefreshLayout.setRefreshing(false);
            this.svRefreshLayout.setEnabled(isRefresh);
            this.mAdapter.loadMoreFail();
            // The failed page is undone so the next load-more asks for it again: a failure at PAGE
            // 3 returns PAGE to 2, and the next request raises it back to 3.
            if (this.PAGE > 1) {
                this.PAGE--;
            }
        }
    }

    /**
     * On page 1 the list is emptied. On later pages loading is ended, and in both cases refresh
     * stops and the page step is undone as in initData.
     */
    protected void onErroCompile(boolean dismis) {
        if (this.PAGE == 1) {
            this.mAdapter.setNewData(new ArrayList());
        } else {
            this.mAdapter.loadMoreEnd(true);
        }
        this.svRefreshLayout.setRefreshing(false);
        this.svRefreshLayout.setEnabled(isRefresh);
        this.mAdapter.loadMoreFail();
        if (this.PAGE > 1) {
            this.PAGE--;
        }
    }

    // Shows the "back to top" icon once the list is scrolled away from the first item
    protected void setSticktopIcon(ImageView ivTop) {
        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls only when the list has items and the icon is currently shown.
                if (mAdapter.getData().size() > 0) {
                    if (isTopClick) {
                        rvRecylerView.smoothScrollToPosition(0);
                    }
                }
            }
        });

        this.rvRecylerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The position is read only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = 0;
                    // GridLayoutManager is tested first because it is a subclass of
                    // LinearLayoutManager. Any other manager leaves the position at 0, which hides
                    // the icon.
                    if (layoutManager instanceof GridLayoutManager) {
                        firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // A staggered grid uses the smallest of the per-span first visible
                        // positions. It reads 0 only while the first item is still on screen.
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastPositions);
                        firstVisibleItemPosition = ViewUtil.findLeast(lastPositions);
                    }
                    if (ivTop != null && mAdapter.getData().size() > 0) {
                        // At the first item the icon animates out and becomes INVISIBLE; anywhere
                        // else it animates in. Each animation runs only when the visibility
                        // actually changes.
                        if (firstVisibleItemPosition == 0) {
                            if (ivTop.getVisibility() == View.VISIBLE) {
                                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.set_popu_up_out);
                                ivTop.startAnimation(animation);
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
}
