/*
 * Binds CitySelectSecondActivity's single RecyclerView field by id and clears it in unbind. The
 * one-argument constructor searches the window's decor view, and a second unbind throws
 * IllegalStateException because target has already been nulled.
 */
package com.elvera.yunlianshangjia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class CitySelectSecondActivity_ViewBinding implements Unbinder {
  private CitySelectSecondActivity target;

  @UiThread
  public CitySelectSecondActivity_ViewBinding(CitySelectSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySelectSecondActivity_ViewBinding(CitySelectSecondActivity target, View source) {
    this.target = target;

    // Fails with a message naming the field if the id is missing or is not a RecyclerView.
    target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecylerView = null;
  }
}
