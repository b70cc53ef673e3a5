/*
 * Binds CitySelectSecondActivity's RecyclerView from the layout to its field by id, and nulls that
 * field on unbind.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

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
    // Uses the activity window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySelectSecondActivity_ViewBinding(CitySelectSecondActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is absent or the view has another type.
    target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectSecondActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecylerView = null;
  }
}
