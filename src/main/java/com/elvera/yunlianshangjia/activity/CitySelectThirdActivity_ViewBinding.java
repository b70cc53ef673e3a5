/*
 * Finds the RecyclerView with id rvRecylerView in the given source view and assigns it to the
 * activity's field. unbind() nulls the field again and clears the stored target.
 */
package com.elvera.yunlianshangjia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class CitySelectThirdActivity_ViewBinding implements Unbinder {
  private CitySelectThirdActivity target;

  @UiThread
  public CitySelectThirdActivity_ViewBinding(CitySelectThirdActivity target) {
    // With no explicit source, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySelectThirdActivity_ViewBinding(CitySelectThirdActivity target, View source) {
    this.target = target;

    target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectThirdActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecylerView = null;
  }
}
