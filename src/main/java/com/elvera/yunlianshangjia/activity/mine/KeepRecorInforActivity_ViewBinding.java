/*
 * Binds cvKeep and cvLook of KeepRecorInforActivity from a root view, which defaults to the
 * window's decor view, and nulls both on unbind. A missing id or wrong view type makes
 * construction throw. A second unbind throws IllegalStateException.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.customview.ClickableListItem;

public class KeepRecorInforActivity_ViewBinding implements Unbinder {
    private KeepRecorInforActivity target;

    @UiThread
    public KeepRecorInforActivity_ViewBinding(KeepRecorInforActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KeepRecorInforActivity_ViewBinding(KeepRecorInforActivity target, View source) {
        this.target = target;

        target.cvKeep = Utils.findRequiredViewAsType(source, R.id.cvKeep, "field 'cvKeep'", ClickableListItem.class);
        target.cvLook = Utils.findRequiredViewAsType(source, R.id.cvLook, "field 'cvLook'", ClickableListItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KeepRecorInforActivity target = this.target;
        // this.target is cleared before the fields, so any later unbind stops at this guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cvKeep = null;
        target.cvLook = null;
    }
}
