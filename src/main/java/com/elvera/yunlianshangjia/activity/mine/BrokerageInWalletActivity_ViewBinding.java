/*
 * Binds BrokerageInWalletActivity's input, balance label and send button in a given root, and
 * routes debounced taps on the button to onViewClicked. unbind clears them all and may run only
 * once.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class BrokerageInWalletActivity_ViewBinding implements Unbinder {
  private BrokerageInWalletActivity target;

  private View tvSendView;

  @UiThread
  public BrokerageInWalletActivity_ViewBinding(BrokerageInWalletActivity target) {
    // The decor view is the root here, so binding needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrokerageInWalletActivity_ViewBinding(final BrokerageInWalletActivity target,
      View source) {
    this.target = target;

    target.evInputMoney = Utils.findRequiredViewAsType(source, R.id.evInputMoney, "field 'evInputMoney'", EditText.class);
    target.tvNowMoney = Utils.findRequiredViewAsType(source, R.id.tvNowMoney, "field 'tvNowMoney'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    // Held so unbind can remove the click listener.
    tvSendView = view;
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
    BrokerageInWalletActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evInputMoney = null;
    target.tvNowMoney = null;
    target.tvSend = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
