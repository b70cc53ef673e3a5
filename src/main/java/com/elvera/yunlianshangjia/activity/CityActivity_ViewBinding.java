/*
 * Binds CityActivity's three annotated views by id and clears them again in unbind. The
 * one-argument constructor searches the activity window's decor view. unbind nulls target first,
 * so a second call throws IllegalStateException.
 */
package com.elvera.yunlianshangjia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.customview.SideLetterBar;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  @UiThread
  public CityActivity_ViewBinding(CityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityActivity_ViewBinding(CityActivity target, View source) {
    this.target = target;

    // Fails with a message naming the field if the id is absent or the view has another type.
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rvCity, "field 'rvCity'", RecyclerView.class);
    target.sideltter = Utils.findRequiredViewAsType(source, R.id.sideltter, "field 'sideltter'", SideLetterBar.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCity = null;
    target.sideltter = null;
    target.tvText = null;
  }
}
