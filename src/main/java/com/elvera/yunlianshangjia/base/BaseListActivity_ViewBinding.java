/*
 * Binds the SwipeRefreshLayout and RecyclerView that BaseListActivity's lists rely on, finding
 * both in the given source view. unbind clears both fields and drops target, and calling it twice
 * throws IllegalStateException.
 */
package com.elvera.yunlianshangjia.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class BaseListActivity_ViewBinding implements Unbinder {
    private BaseListActivity target;

    /**
     * This class has only a source-view constructor, so the caller picks which view tree is
     * searched. Each lookup fails with an exception naming the field if its id is absent or the
     * view has another type.
     */
    @UiThread
    public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
        this.target = target;

        target.svRefreshLayout = Utils.findRequiredViewAsType(source, R.id.svRefreshLayout, "field 'svRefreshLayout'", SwipeRefreshLayout.class);
        target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.svRefreshLayout = null;
        target.rvRecylerView = null;
    }
}
