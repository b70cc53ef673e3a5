/*
 * Connects OrdinaryInvoiceFragment's rvRecylerView to the RecyclerView with that id in source, and
 * throws if the view is missing or has the wrong type.
 */
package com.elvera.yunlianshangjia.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class OrdinaryInvoiceFragment_ViewBinding implements Unbinder {
  private OrdinaryInvoiceFragment target;

  @UiThread
  public OrdinaryInvoiceFragment_ViewBinding(OrdinaryInvoiceFragment target, View source) {
    this.target = target;

    target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdinaryInvoiceFragment target = this.target;
    // A second unbind throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing both references lets the fragment's views be released.
    this.target = null;

    target.rvRecylerView = null;
  }
}
