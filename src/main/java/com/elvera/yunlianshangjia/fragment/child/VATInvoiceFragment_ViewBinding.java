/*
 * Connects VATInvoiceFragment's rvRecylerView field to its view in the inflated layout, and unbind
 * clears the field again. unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package com.elvera.yunlianshangjia.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class VATInvoiceFragment_ViewBinding implements Unbinder {
  private VATInvoiceFragment target;

  @UiThread
  public VATInvoiceFragment_ViewBinding(VATInvoiceFragment target, View source) {
    this.target = target;

    // Throws with a message naming the field if the layout has no view with this id.
    target.rvRecylerView = Utils.findRequiredViewAsType(source, R.id.rvRecylerView, "field 'rvRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VATInvoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecylerView = null;
  }
}
