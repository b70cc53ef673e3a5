/*
 * Binds QRcodeActivity's svQrcode ImageView by R.id.svQrcode from a root view, which defaults to
 * the window's decor view. unbind nulls that field and drops the target reference, so a second
 * call fails.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class QRcodeActivity_ViewBinding implements Unbinder {
  private QRcodeActivity target;

  @UiThread
  public QRcodeActivity_ViewBinding(QRcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRcodeActivity_ViewBinding(QRcodeActivity target, View source) {
    this.target = target;

    target.svQrcode = Utils.findRequiredViewAsType(source, R.id.svQrcode, "field 'svQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRcodeActivity target = this.target;
    // The null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svQrcode = null;
  }
}
