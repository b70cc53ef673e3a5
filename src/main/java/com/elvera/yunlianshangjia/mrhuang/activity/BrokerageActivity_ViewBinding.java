/*
 * Assigns BrokerageActivity's RecyclerView and SwipeRefreshLayout fields from views looked up by
 * id, on top of the bindings made by BaseListActivity_ViewBinding. The one-argument constructor
 * searches the window's decor view. unbind clears these two fields first and then lets the
 * superclass clear its own.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.base.BaseListActivity_ViewBinding;

public class BrokerageActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private BrokerageActivity target;

    @UiThread
    public BrokerageActivity_ViewBinding(BrokerageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrokerageActivity_ViewBinding(BrokerageActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is not found or
        // the view is of a different type.
        target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
        target.svRefreshLayout = Utils.findRequiredViewAsType(source, R.id.svRefreshLayout, "field 'svRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BrokerageActivity target = this.target;
        // The first unbind sets target to null, so a second call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecylerView = null;
        target.svRefreshLayout = null;

        super.unbind();
    }
}
