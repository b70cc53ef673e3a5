/*
 * Looks up the six views of the reset screen by id in the source view and assigns them to the
 * activity's fields. unbind() nulls all six and forgets the target.
 */
package com.elvera.yunlianshangjia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    // Each lookup is a required find, so a missing id or a view of the wrong type stops binding at
    // that line.
    target.evPhoneNumber = Utils.findRequiredViewAsType(source, R.id.evPhoneNumber, "field 'evPhoneNumber'", EditText.class);
    target.evCode = Utils.findRequiredViewAsType(source, R.id.evCode, "field 'evCode'", EditText.class);
    target.evPassword = Utils.findRequiredViewAsType(source, R.id.evPassword, "field 'evPassword'", EditText.class);
    target.evAgainPassword = Utils.findRequiredViewAsType(source, R.id.evAgainPassword, "field 'evAgainPassword'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.tvGetcode = Utils.findRequiredViewAsType(source, R.id.tvGetcode, "field 'tvGetcode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Guards against unbinding twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.evPhoneNumber = null;
    target.evCode = null;
    target.evPassword = null;
    target.evAgainPassword = null;
    target.tvSend = null;
    target.tvGetcode = null;
  }
}
