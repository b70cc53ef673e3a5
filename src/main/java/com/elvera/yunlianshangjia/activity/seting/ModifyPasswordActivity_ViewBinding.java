/*
 * Wires the password-change screen's views into ModifyPasswordActivity. The constructor finds
 * three EditText fields and the tvSend TextView in the source view, assigns them to the activity,
 * and gives tvSend a debounced click listener that calls the activity's onViewClicked. unbind
 * undoes all of this: it clears the activity's fields and the listener, and a second call throws
 * because target is already null.
 */
package com.elvera.yunlianshangjia.activity.seting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * tvSend's view is kept here as well as in target.tvSend, so unbind can still remove the click
   * listener after the activity's field has been nulled.
   */
  private View tvSendView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // With no source view given, the views are looked up across the activity's whole window
    // through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.evAgainPassword = Utils.findRequiredViewAsType(source, R.id.evAgainPassword, "field 'evAgainPassword'", EditText.class);
    target.evOldPwd = Utils.findRequiredViewAsType(source, R.id.evOldPwd, "field 'evOldPwd'", EditText.class);
    target.evPassword = Utils.findRequiredViewAsType(source, R.id.evPassword, "field 'evPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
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
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evAgainPassword = null;
    target.evOldPwd = null;
    target.evPassword = null;
    target.tvSend = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
