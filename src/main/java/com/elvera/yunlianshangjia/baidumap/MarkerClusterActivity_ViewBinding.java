/*
 * Binds the bmapView MapView of MarkerClusterActivity and clears it in unbind. Calling unbind
 * twice throws IllegalStateException, since target is already null.
 */
package com.elvera.yunlianshangjia.baidumap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;

import com.elvera.yunlianshangjia.R;

public class MarkerClusterActivity_ViewBinding implements Unbinder {
  private MarkerClusterActivity target;

  @UiThread
  public MarkerClusterActivity_ViewBinding(MarkerClusterActivity target) {
    // With no source view given, the lookup searches the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkerClusterActivity_ViewBinding(MarkerClusterActivity target, View source) {
    this.target = target;

    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerClusterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
  }
}
