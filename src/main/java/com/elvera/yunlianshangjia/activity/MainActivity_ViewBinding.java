/*
 * Binds MainActivity's bottom tab bar, a CommonTabLayout found by id in the window, and nulls it
 * on unbind. unbind may be called only once.
 */
package com.elvera.yunlianshangjia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import com.elvera.yunlianshangjia.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or the view is not a CommonTabLayout.
    target.cvMainButton = Utils.findRequiredViewAsType(source, R.id.cvMainButton, "field 'cvMainButton'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvMainButton = null;
  }
}
