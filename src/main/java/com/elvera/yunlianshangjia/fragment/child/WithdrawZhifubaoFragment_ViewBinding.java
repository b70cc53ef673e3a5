/*
 * Connects WithdrawZhifubaoFragment's three EditTexts and tvGetcode to the layout and sends taps
 * on tvGetcode to onViewClicked. The click view is kept so unbind can remove its listener. unbind
 * sets every bound field to null and throws if it is called a second time.
 */
package com.elvera.yunlianshangjia.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class WithdrawZhifubaoFragment_ViewBinding implements Unbinder {
  private WithdrawZhifubaoFragment target;

  /**
   * Holds the tvGetcode view only so unbind can remove its click listener. It is null after
   * unbind.
   */
  private View view2131558568;

  @UiThread
  public WithdrawZhifubaoFragment_ViewBinding(final WithdrawZhifubaoFragment target, View source) {
    this.target = target;

    target.evZhifubao = Utils.findRequiredViewAsType(source, R.id.evZhifubao, "field 'evZhifubao'", EditText.class);
    target.evCode = Utils.findRequiredViewAsType(source, R.id.evCode, "field 'evCode'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tvGetcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tvGetcode, "field 'tvGetcode'", TextView.class);
    view2131558568 = view;
    // The debouncing listener ignores a tap that arrives before the previous one has finished
    // dispatching, so quick repeat taps start the countdown once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.evZhifubaoName = Utils.findRequiredViewAsType(source, R.id.evZhifubaoName, "field 'evZhifubaoName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawZhifubaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evZhifubao = null;
    target.evCode = null;
    target.tvGetcode = null;
    target.evZhifubaoName = null;

    // The listener is removed before the reference is set to null, so taps after unbind no longer
    // reach the fragment.
    view2131558568.setOnClickListener(null);
    view2131558568 = null;
  }
}
