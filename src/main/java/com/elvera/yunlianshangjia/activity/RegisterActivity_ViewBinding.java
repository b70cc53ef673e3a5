/*
 * Binds RegisterActivity's eleven view fields by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * fails at bind time if the id is missing or the view has another type, with a message naming the
 * field. unbind works once: it nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.elvera.yunlianshangjia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The activity's content must already be set, since lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each id and type here must match activity_register, or binding fails before initView can use
    // the field.
    target.nvRegishterFather = Utils.findRequiredViewAsType(source, R.id.nvRegishterFather, "field 'nvRegishterFather'", NestedScrollView.class);
    target.bvRegister = Utils.findRequiredViewAsType(source, R.id.bvRegister, "field 'bvRegister'", TextView.class);
    target.tvGetcode = Utils.findRequiredViewAsType(source, R.id.tvGetcode, "field 'tvGetcode'", TextView.class);
    target.tvTiaokuan = Utils.findRequiredViewAsType(source, R.id.tvTiaokuan, "field 'tvTiaokuan'", TextView.class);
    target.evUserName = Utils.findRequiredViewAsType(source, R.id.evUserName, "field 'evUserName'", EditText.class);
    target.evUserPhone = Utils.findRequiredViewAsType(source, R.id.evUserPhone, "field 'evUserPhone'", EditText.class);
    target.evCode = Utils.findRequiredViewAsType(source, R.id.evCode, "field 'evCode'", EditText.class);
    target.evUserPwd = Utils.findRequiredViewAsType(source, R.id.evUserPwd, "field 'evUserPwd'", EditText.class);
    target.evUserPwdAgain = Utils.findRequiredViewAsType(source, R.id.evUserPwdAgain, "field 'evUserPwdAgain'", EditText.class);
    target.evYlhid = Utils.findRequiredViewAsType(source, R.id.evYlhid, "field 'evYlhid'", EditText.class);
    target.evYlhphone = Utils.findRequiredViewAsType(source, R.id.evYlhphone, "field 'evYlhphone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the guard above.
    this.target = null;

    target.nvRegishterFather = null;
    target.bvRegister = null;
    target.tvGetcode = null;
    target.tvTiaokuan = null;
    target.evUserName = null;
    target.evUserPhone = null;
    target.evCode = null;
    target.evUserPwd = null;
    target.evUserPwdAgain = null;
    target.evYlhid = null;
    target.evYlhphone = null;
  }
}
