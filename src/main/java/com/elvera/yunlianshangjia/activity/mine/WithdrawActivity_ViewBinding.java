/*
 * Binds WithdrawActivity's pager, balance text and amount input, plus two clickable views, tvSend
 * and cvSelect. Both clickable views go to onViewClicked(View) through debouncing listeners.
 * unbind nulls the five fields, then detaches both listeners through the view references kept
 * here. It may run only once.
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
import com.elvera.yunlianshangjia.customview.ClickableListItem;
import com.elvera.yunlianshangjia.customview.NoSlideoViewpager;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Kept apart from target.tvSend, which unbind nulls before the listener is removed.
   */
  private View tvSendView;

  private View cvSelectView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Cast to NoSlideoViewpager, so the activity's viewpager field must be able to hold that
    // class.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoSlideoViewpager.class);
    target.tvNowMoney = Utils.findRequiredViewAsType(source, R.id.tvNowMoney, "field 'tvNowMoney'", TextView.class);
    target.evInputMoney = Utils.findRequiredViewAsType(source, R.id.evInputMoney, "field 'evInputMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same method with the tapped view, which has to branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSelect, "field 'cvSelect' and method 'onViewClicked'");
    target.cvSelect = Utils.castView(view, R.id.cvSelect, "field 'cvSelect'", ClickableListItem.class);
    cvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tvNowMoney = null;
    target.evInputMoney = null;
    target.cvSelect = null;
    target.tvSend = null;

    // Detaching the listeners releases the anonymous classes' hold on the activity.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    cvSelectView.setOnClickListener(null);
    cvSelectView = null;
  }
}
