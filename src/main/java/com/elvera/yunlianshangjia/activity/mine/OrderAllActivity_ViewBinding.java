/*
 * Fills OrderAllActivity's tab layout and pager fields by view id from a root view, and clears
 * them in unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.customview.NoSlideoViewpager;

public class OrderAllActivity_ViewBinding implements Unbinder {
    private OrderAllActivity target;
    @UiThread
    public OrderAllActivity_ViewBinding(OrderAllActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderAllActivity_ViewBinding(OrderAllActivity target, View source) {
        this.target = target;

        // Butter Knife throws if the id is missing or the view has the wrong type.
        target.svOrderStore = Utils.findRequiredViewAsType(source, R.id.svOrderStore, "field 'svOrderStore'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoSlideoViewpager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderAllActivity target = this.target;
        // Because target is set to null before the fields are cleared, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svOrderStore = null;
        target.viewpager = null;


    }
}
