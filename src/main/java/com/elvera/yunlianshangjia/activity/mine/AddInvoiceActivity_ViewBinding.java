/*
 * Binds AddInvoiceActivity's annotated fields to the views in a given root, casting each one to
 * its declared type, and routes taps on tvSend to onViewClicked. The constructor fills the fields
 * and sets the click listener; unbind undoes both and may run only once.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class AddInvoiceActivity_ViewBinding implements Unbinder {
  private AddInvoiceActivity target;

  private View tvSendView;

  @UiThread
  public AddInvoiceActivity_ViewBinding(AddInvoiceActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInvoiceActivity_ViewBinding(final AddInvoiceActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.evLookup = Utils.findRequiredViewAsType(source, R.id.evLookup, "field 'evLookup'", EditText.class);
    target.lvLookup = Utils.findRequiredViewAsType(source, R.id.lvLookup, "field 'lvLookup'", LinearLayout.class);
    target.evFirmName = Utils.findRequiredViewAsType(source, R.id.evFirmName, "field 'evFirmName'", EditText.class);
    target.evFirmAddress = Utils.findRequiredViewAsType(source, R.id.evFirmAddress, "field 'evFirmAddress'", EditText.class);
    target.evFirmPhone = Utils.findRequiredViewAsType(source, R.id.evFirmPhone, "field 'evFirmPhone'", EditText.class);
    target.evFirmTaxID = Utils.findRequiredViewAsType(source, R.id.evFirmTaxID, "field 'evFirmTaxID'", EditText.class);
    target.evFirmBankName = Utils.findRequiredViewAsType(source, R.id.evFirmBankName, "field 'evFirmBankName'", EditText.class);
    target.evFirmBankNumber = Utils.findRequiredViewAsType(source, R.id.evFirmBankNumber, "field 'evFirmBankNumber'", EditText.class);
    target.lvVATinvoice = Utils.findRequiredViewAsType(source, R.id.lvVATinvoice, "field 'lvVATinvoice'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    // Kept so unbind can detach the listener after the tvSend field is cleared.
    tvSendView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one burst of
    // taps calls onViewClicked once.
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
    AddInvoiceActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evLookup = null;
    target.lvLookup = null;
    target.evFirmName = null;
    target.evFirmAddress = null;
    target.evFirmPhone = null;
    target.evFirmTaxID = null;
    target.evFirmBankName = null;
    target.evFirmBankNumber = null;
    target.lvVATinvoice = null;
    target.tvSend = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // activity.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
