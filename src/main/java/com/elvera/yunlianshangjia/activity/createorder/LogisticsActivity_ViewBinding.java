/*
 * Binds LogisticsActivity's tvLogostocsName text and rvRecylerView list from the window's views,
 * and nulls both on unbind. Each lookup throws if the id is absent or the view has another type,
 * and unbind throws on a second call.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
    this.target = target;

    target.tvLogostocsName = Utils.findRequiredViewAsType(source, R.id.tvLogostocsName, "field 'tvLogostocsName'", TextView.class);
    target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeat call fail at the check above instead of touching
    // the activity again.
    this.target = null;

    target.tvLogostocsName = null;
    target.rvRecylerView = null;
  }
}
