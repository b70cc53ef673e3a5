/*
 * Binds the activity's svQrcode field to the view with that id as a Fresco SimpleDraweeView,
 * looked up from the decor view or from a given root. unbind() nulls the field and drops the
 * target, so calling unbind() twice throws IllegalStateException.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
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

    // Throws if the view is absent or is not a SimpleDraweeView.
    target.svQrcode = Utils.findRequiredViewAsType(source, R.id.svQrcode, "field 'svQrcode'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svQrcode = null;
  }
}
