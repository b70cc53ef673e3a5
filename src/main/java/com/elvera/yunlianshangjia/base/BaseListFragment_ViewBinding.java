/*
 * Binds BaseListFragment's RecyclerView and SwipeRefreshLayout from the fragment's inflated view
 * and nulls both again in unbind. Keeping target as a field lets unbind clear exactly the fragment
 * it bound. Once it is cleared, a further unbind throws IllegalStateException.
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

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    @UiThread
    public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
        this.target = target;

        target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
        // Both views are required: a missing id or a view of the wrong type stops binding with an
        // exception naming the field.
        target.svRefreshLayout = Utils.findRequiredViewAsType(source, R.id.svRefreshLayout, "field 'svRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvRecylerView = null;
        target.svRefreshLayout = null;
    }
}
