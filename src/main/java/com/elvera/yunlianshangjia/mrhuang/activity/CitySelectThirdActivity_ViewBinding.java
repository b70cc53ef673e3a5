/*
 * Binds the activity's rvRecylerView field to the RecyclerView with that id using ButterKnife,
 * looked up from the window's decor view or from a given root. unbind() clears the field and drops
 * the target, so calling it a second time throws IllegalStateException.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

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
    // Uses the whole window as the lookup root, so the content view must already be set.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecylerView = null;
  }
}
