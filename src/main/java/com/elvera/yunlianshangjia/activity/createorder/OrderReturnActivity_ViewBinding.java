/*
 * Wires OrderReturnActivity's annotated fields, including the photo RecyclerView, to views under a
 * root view. Taps on tvSend reach onViewClicked through a DebouncingOnClickListener. unbind nulls
 * every bound field and detaches that listener.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class OrderReturnActivity_ViewBinding implements Unbinder {
  private OrderReturnActivity target;

  /**
   * Held so unbind can clear the listener on the same view it was attached to.
   */
  private View tvSendView;

  @UiThread
  public OrderReturnActivity_ViewBinding(OrderReturnActivity target) {
    // Searches from the window's decor view, which requires the activity's content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderReturnActivity_ViewBinding(final OrderReturnActivity target, View source) {
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.evContent = Utils.findRequiredViewAsType(source, R.id.evContent, "field 'evContent'", EditText.class);
    // Binding throws if the RecyclerView id is absent or has another type, so initView never sees
    // a null grid.
    target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // Debouncing drops rapid repeat taps, so one quick double tap cannot start a second
    // compression and upload chain.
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
    OrderReturnActivity target = this.target;
    // A repeated unbind finds target already null and fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.evContent = null;
    target.rvRecylerView = null;
    target.tvSend = null;

    // Detaching the listener keeps a later tap from calling into the unbound activity.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
