/*
 * Links SafetySetingActivity's cvModifyPwd field to its view when constructed and sets it back to
 * null on unbind.
 */
package com.elvera.yunlianshangjia.activity.seting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.customview.ClickableListItem;

public class SafetySetingActivity_ViewBinding implements Unbinder {
    private SafetySetingActivity target;

    @UiThread
    public SafetySetingActivity_ViewBinding(SafetySetingActivity target) {
        // When only the activity is given, the view is looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SafetySetingActivity_ViewBinding(SafetySetingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if R.id.cvModifyPwd is absent or is not a
        // ClickableListItem, and it names the quoted field in the error message.
        target.cvModifyPwd = Utils.findRequiredViewAsType(source, R.id.cvModifyPwd, "field 'cvModifyPwd'", ClickableListItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SafetySetingActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cvModifyPwd = null;
    }
}
