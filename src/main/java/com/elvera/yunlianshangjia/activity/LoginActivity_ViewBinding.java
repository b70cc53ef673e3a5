/*
 * Looks up the eight views LoginActivity uses, by id inside the given root, and stores each in the
 * activity's matching field. unbind nulls the same eight fields and may run only once. No click
 * listeners are attached here.
 */
package com.elvera.yunlianshangjia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Using the decor view as the root lets any view in the window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The target is kept so unbind can null the same fields later.
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // and the field types must stay in step.
    target.icBack = Utils.findRequiredViewAsType(source, R.id.icBack, "field 'icBack'", ImageView.class);
    target.rvLoginFather = Utils.findRequiredViewAsType(source, R.id.rvLoginFather, "field 'rvLoginFather'", RelativeLayout.class);
    target.evUserName = Utils.findRequiredViewAsType(source, R.id.evUserName, "field 'evUserName'", EditText.class);
    target.evPassword = Utils.findRequiredViewAsType(source, R.id.evPassword, "field 'evPassword'", EditText.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.bvLogin = Utils.findRequiredViewAsType(source, R.id.bvLogin, "field 'bvLogin'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call is caught by the check above.
    this.target = null;

    target.icBack = null;
    target.rvLoginFather = null;
    target.evUserName = null;
    target.evPassword = null;
    target.check = null;
    target.bvLogin = null;
    target.tvRegister = null;
    target.tvForgetPwd = null;
  }
}
