/*
 * Binds IntegralPayActivity's three display TextViews and its pay TextView from the inflated
 * layout into the activity's fields, and sends taps on the pay view to target.onViewClicked.
 * unbind clears the fields and the click listener, and may run only once per binding.
 */
package com.elvera.yunlianshangjia.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class IntegralPayActivity_ViewBinding implements Unbinder {
  private IntegralPayActivity target;

  private View tvPayView;

  @UiThread
  public IntegralPayActivity_ViewBinding(IntegralPayActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralPayActivity_ViewBinding(final IntegralPayActivity target, View source) {
    this.target = target;

    View view;
    target.tvMaxIntergral = Utils.findRequiredViewAsType(source, R.id.tvMaxIntergral, "field 'tvMaxIntergral'", TextView.class);
    target.tvXiaofeiInterfral = Utils.findRequiredViewAsType(source, R.id.tvXiaofeiInterfral, "field 'tvXiaofeiInterfral'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // Debouncing drops further taps until the main thread has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralPayActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMaxIntergral = null;
    target.tvXiaofeiInterfral = null;
    target.tvMoney = null;
    target.tvPay = null;

    // Removing the listener drops its reference to the activity.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
