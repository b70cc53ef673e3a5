/*
 * Wires OrderRefundsActivity's annotated fields to views found under a root view. Taps on tvSend
 * reach onViewClicked through a DebouncingOnClickListener. unbind undoes both steps and nulls
 * every bound field.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class OrderRefundsActivity_ViewBinding implements Unbinder {
  private OrderRefundsActivity target;

  /**
   * Kept so unbind can detach the click listener from the exact view it was set on.
   */
  private View tvSendView;

  @UiThread
  public OrderRefundsActivity_ViewBinding(OrderRefundsActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundsActivity_ViewBinding(final OrderRefundsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderMoney, "field 'tvOrderMoney'", TextView.class);
    target.evContent = Utils.findRequiredViewAsType(source, R.id.evContent, "field 'evContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap cannot start two
    // refund requests.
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
    OrderRefundsActivity target = this.target;
    // A second unbind call lands here because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a second call is rejected even if the release
    // steps later throw.
    this.target = null;

    target.tvOrderNo = null;
    target.tvOrderMoney = null;
    target.evContent = null;
    target.tvSend = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
