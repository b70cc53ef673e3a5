/*
 * Binds SubmitOrderActivity's goods list, the money and count labels, and the tvSend button, whose
 * taps call onViewClicked through a debouncing listener. The button view is also kept in
 * tvSendView so unbind can remove the listener after clearing the activity's fields. unbind works
 * only once.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  private SubmitOrderActivity target;

  /**
   * Separate from target.tvSend, which unbind nulls before the listener is removed.
   */
  private View tvSendView;

  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    target.tvMonry = Utils.findRequiredViewAsType(source, R.id.tvMonry, "field 'tvMonry'", TextView.class);
    target.tvMaxGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tvMaxGoodsNumber, "field 'tvMaxGoodsNumber'", TextView.class);
    // tvSend is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked; the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoods = null;
    target.tvMonry = null;
    target.tvMaxGoodsNumber = null;
    target.tvSend = null;

    // Removing the listener drops the anonymous class's hold on the activity it captured.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
