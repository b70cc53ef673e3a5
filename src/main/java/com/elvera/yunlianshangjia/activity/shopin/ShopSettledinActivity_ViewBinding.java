/*
 * Binds ShopSettledinActivity's shopHead field to the R.id.shopHead view, searching from the
 * activity's decor view unless another root is given. unbind clears the field again.
 * findRequiredViewAsType fails if the view is missing or has another type.
 */
package com.elvera.yunlianshangjia.activity.shopin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.customview.ShopinHeadView;

public class ShopSettledinActivity_ViewBinding implements Unbinder {
  private ShopSettledinActivity target;

  @UiThread
  public ShopSettledinActivity_ViewBinding(ShopSettledinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSettledinActivity_ViewBinding(ShopSettledinActivity target, View source) {
    this.target = target;

    target.shopHead = Utils.findRequiredViewAsType(source, R.id.shopHead, "field 'shopHead'", ShopinHeadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSettledinActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopHead = null;
  }
}
