/*
 * ButterKnife view binding for OrderReturnLogisticsActivity. The constructor looks up each
 * annotated view in the source view and assigns it to the activity's field. It also routes tvSend
 * clicks to onViewClicked through a debouncing listener. unbind reverses all of this and may run
 * only once per binding.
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

public class OrderReturnLogisticsActivity_ViewBinding implements Unbinder {
  private OrderReturnLogisticsActivity target;

  /**
   * Kept separately so unbind can still detach the click listener after target.tvSend has been set
   * to null.
   */
  private View tvSendView;

  @UiThread
  public OrderReturnLogisticsActivity_ViewBinding(OrderReturnLogisticsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderReturnLogisticsActivity_ViewBinding(final OrderReturnLogisticsActivity target,
      View source) {
    this.target = target;

    View view;
    target.evKuaidiName = Utils.findRequiredViewAsType(source, R.id.evKuaidiName, "field 'evKuaidiName'", EditText.class);
    target.evKuaidiNumber = Utils.findRequiredViewAsType(source, R.id.evKuaidiNumber, "field 'evKuaidiNumber'", EditText.class);
    // findRequiredView fails with an error naming this field and method if the layout lacks the
    // id; the view is then cast separately because it is needed both as a field and as the
    // listener host.
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on send does not submit
    // the logistics form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evKuaidiUser = Utils.findRequiredViewAsType(source, R.id.evKuaidiUser, "field 'evKuaidiUser'", EditText.class);
    target.evKuaidiAddress = Utils.findRequiredViewAsType(source, R.id.evKuaidiAddress, "field 'evKuaidiAddress'", EditText.class);
    target.evKuaidiTel = Utils.findRequiredViewAsType(source, R.id.evKuaidiTel, "field 'evKuaidiTel'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReturnLogisticsActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evKuaidiName = null;
    target.evKuaidiNumber = null;
    target.tvSend = null;
    target.evKuaidiUser = null;
    target.evKuaidiAddress = null;
    target.evKuaidiTel = null;

    // Removing the listener drops the anonymous class's reference to the activity captured as the
    // final target.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
