/*
 * Connects WithdrawYinlianFragment's four EditTexts and tvGetcode to views in the inflated layout,
 * and sends taps on tvGetcode to onViewClicked. The tapped view is kept in view2131558568 so
 * unbind can remove its listener. unbind sets every bound field to null and may run only once.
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

public class WithdrawYinlianFragment_ViewBinding implements Unbinder {
  private WithdrawYinlianFragment target;

  private View view2131558568;

  @UiThread
  public WithdrawYinlianFragment_ViewBinding(final WithdrawYinlianFragment target, View source) {
    this.target = target;

    target.evBankNumber = Utils.findRequiredViewAsType(source, R.id.evBankNumber, "field 'evBankNumber'", EditText.class);
    target.evBankUserName = Utils.findRequiredViewAsType(source, R.id.evBankUserName, "field 'evBankUserName'", EditText.class);
    target.evCode = Utils.findRequiredViewAsType(source, R.id.evCode, "field 'evCode'", EditText.class);
    // This one lookup fills the tvGetcode field and is also the click target, so if the id is
    // missing the error names both the field and onViewClicked.
    View view = Utils.findRequiredView(source, R.id.tvGetcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tvGetcode, "field 'tvGetcode'", TextView.class);
    view2131558568 = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has finished
    // dispatching, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.evBankName = Utils.findRequiredViewAsType(source, R.id.evBankName, "field 'evBankName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawYinlianFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evBankNumber = null;
    target.evBankUserName = null;
    target.evCode = null;
    target.tvGetcode = null;
    target.evBankName = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the fragment.
    view2131558568.setOnClickListener(null);
    view2131558568 = null;
  }
}
