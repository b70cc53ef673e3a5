/*
 * Finds the delivery info screen's two clickable list items and stores them into
 * DeliveryInfoActivity, then nulls them on unbind. The one-argument constructor searches the
 * window's decor view. A missing id or wrong type throws during construction, and a second unbind
 * throws IllegalStateException.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.customview.ClickableListItem;

public class DeliveryInfoActivity_ViewBinding implements Unbinder {
    private DeliveryInfoActivity target;

    @UiThread
    public DeliveryInfoActivity_ViewBinding(DeliveryInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeliveryInfoActivity_ViewBinding(DeliveryInfoActivity target, View source) {
        this.target = target;

        target.cvAddressInfo = Utils.findRequiredViewAsType(source, R.id.cvAddressInfo, "field 'cvAddressInfo'", ClickableListItem.class);
        // The view with id cvInvoiceInfo is stored in the field cvBillingInfo. The quoted name in
        // the error text is the field's name, not the id's.
        target.cvBillingInfo = Utils.findRequiredViewAsType(source, R.id.cvInvoiceInfo, "field 'cvBillingInfo'", ClickableListItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cvAddressInfo = null;
        target.cvBillingInfo = null;
    }
}
