/*
 * Binds IntegralActivity's tab bar and pager from the window's views, and nulls both on unbind.
 * Lookups throw on a missing id or a wrong type, and unbind may run once.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import com.elvera.yunlianshangjia.R;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
    this.target = target;

    // The field cvIntegral is bound to the id commontablayout, so the field name and the id
    // differ.
    target.cvIntegral = Utils.findRequiredViewAsType(source, R.id.commontablayout, "field 'cvIntegral'", CommonTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvIntegral = null;
    target.viewpager = null;
  }
}
