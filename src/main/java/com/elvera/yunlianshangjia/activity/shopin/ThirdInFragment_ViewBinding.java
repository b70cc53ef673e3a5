/*
 * Binds the tvShopName TextView from the fragment's view into ThirdInFragment and clears it again
 * in unbind. There is no activity-style constructor, so the caller must pass the view to search. A
 * second unbind throws IllegalStateException.
 */
package com.elvera.yunlianshangjia.activity.shopin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class ThirdInFragment_ViewBinding implements Unbinder {
  private ThirdInFragment target;

  @UiThread
  public ThirdInFragment_ViewBinding(ThirdInFragment target, View source) {
    this.target = target;

    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopName = null;
  }
}
