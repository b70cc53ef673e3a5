/*
 * Butter Knife binding for WithdrawYinlianFragment. The constructor looks up the five form views
 * by id into the fragment's fields, failing if one is missing or of the wrong type. Taps on
 * tvGetcode go through a debouncing listener to onViewClicked. unbind clears those fields and the
 * listener, and may run only once.
 */
package com.elvera.yunlianshangjia.mrhuang.fragment;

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

  /**
   * Kept so unbind can remove the click listener after the fragment's own field is cleared.
   */
  private View tvGetcodeView;

  @UiThread
  public WithdrawYinlianFragment_ViewBinding(final WithdrawYinlianFragment target, View source) {
    this.target = target;

    View view;
    target.evBankNumber = Utils.findRequiredViewAsType(source, R.id.evBankNumber, "field 'evBankNumber'", EditText.class);
    target.evBankUserName = Utils.findRequiredViewAsType(source, R.id.evBankUserName, "field 'evBankUserName'", EditText.class);
    target.evCode = Utils.findRequiredViewAsType(source, R.id.evCode, "field 'evCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tvGetcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeView = view;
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
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evBankNumber = null;
    target.evBankUserName = null;
    target.evCode = null;
    target.tvGetcode = null;
    target.evBankName = null;

    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
  }
}
