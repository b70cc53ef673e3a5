/*
 * Binds WidthdarwCompileActivity's name and number fields through ButterKnife, with the window's
 * decor view as root. It implements Unbinder directly because that activity has no parent binding
 * to chain to. unbind nulls both fields.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class WidthdarwCompileActivity_ViewBinding implements Unbinder {
  private WidthdarwCompileActivity target;

  @UiThread
  public WidthdarwCompileActivity_ViewBinding(WidthdarwCompileActivity target) {
    // The decor view is the root, so both fields are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WidthdarwCompileActivity_ViewBinding(WidthdarwCompileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the view is missing or has another type, so
    // both ids must exist in the layout.
    target.evName = Utils.findRequiredViewAsType(source, R.id.evName, "field 'evName'", EditText.class);
    target.evNumber = Utils.findRequiredViewAsType(source, R.id.evNumber, "field 'evNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidthdarwCompileActivity target = this.target;
    // Calling unbind twice throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evName = null;
    target.evNumber = null;
  }
}
