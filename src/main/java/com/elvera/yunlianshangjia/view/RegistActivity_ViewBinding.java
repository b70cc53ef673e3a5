/*
 * Connects RegistActivity's annotated view fields and its onViewClicked handler to views under a
 * root view. The constructor looks up each required id, casts the view to the field's type, and
 * gives four ids a debouncing listener that forwards to onViewClicked. Those four views are kept
 * here so unbind can detach them, then clear the activity's fields. Unbind may run only once.
 */
package com.elvera.yunlianshangjia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings were already cleared.
   */
  private RegistActivity target;

  /**
   * Views that carry click listeners; tvLookXieyi and ivTelBoss have no field in the activity, so
   * these are the only references kept to them.
   */
  private View tvGetcodeView;
  private View bvRegisterView;
  private View tvLookXieyiView;
  private View ivTelBossView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised if the id is not found or has the
    // wrong type.
    target.evInvitationCode = Utils.findRequiredViewAsType(source, R.id.evInvitationCode, "field 'evInvitationCode'", EditText.class);
    target.evUserPhone = Utils.findRequiredViewAsType(source, R.id.evUserPhone, "field 'evUserPhone'", EditText.class);
    target.evCode = Utils.findRequiredViewAsType(source, R.id.evCode, "field 'evCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tvGetcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeView = view;
    // Debouncing drops a quick second tap, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evUserPwd = Utils.findRequiredViewAsType(source, R.id.evUserPwd, "field 'evUserPwd'", EditText.class);
    target.evUserPwdAgain = Utils.findRequiredViewAsType(source, R.id.evUserPwdAgain, "field 'evUserPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bvRegister, "field 'bvRegister' and method 'onViewClicked'");
    target.bvRegister = Utils.castView(view, R.id.bvRegister, "field 'bvRegister'", TextView.class);
    bvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nvRegishterFather = Utils.findRequiredViewAsType(source, R.id.nvRegishterFather, "field 'nvRegishterFather'", NestedScrollView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvLookXieyi, "method 'onViewClicked'");
    tvLookXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTelBoss, "method 'onViewClicked'");
    ivTelBossView = view;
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
    RegistActivity target = this.target;
    // A second unbind fails here instead of calling methods on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evInvitationCode = null;
    target.evUserPhone = null;
    target.evCode = null;
    target.tvGetcode = null;
    target.evUserPwd = null;
    target.evUserPwdAgain = null;
    target.bvRegister = null;
    target.nvRegishterFather = null;
    target.check = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    bvRegisterView.setOnClickListener(null);
    bvRegisterView = null;
    tvLookXieyiView.setOnClickListener(null);
    tvLookXieyiView = null;
    ivTelBossView.setOnClickListener(null);
    ivTelBossView = null;
  }
}
