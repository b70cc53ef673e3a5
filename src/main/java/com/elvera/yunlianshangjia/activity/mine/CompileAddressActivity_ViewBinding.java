/*
 * Finds each of the activity's annotated views by id under a root view and assigns it to the
 * matching field; unbind clears those fields again. The one-argument constructor uses the window's
 * decor view as that root.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class CompileAddressActivity_ViewBinding implements Unbinder {
    private CompileAddressActivity target;

    @UiThread
    public CompileAddressActivity_ViewBinding(CompileAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompileAddressActivity_ViewBinding(CompileAddressActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type. A layout change that drops or retypes one of these views therefore fails
        // here, at bind time.
        target.lvArea = Utils.findRequiredViewAsType(source, R.id.lvArea, "field 'lvArea'", LinearLayout.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
        target.evUserName = Utils.findRequiredViewAsType(source, R.id.evUserName, "field 'evUserName'", EditText.class);
        target.evUserPhone = Utils.findRequiredViewAsType(source, R.id.evUserPhone, "field 'evUserPhone'", EditText.class);
        target.evAddress = Utils.findRequiredViewAsType(source, R.id.evAddress, "field 'evAddress'", EditText.class);
        target.cvMoren = Utils.findRequiredViewAsType(source, R.id.cvMoren, "field 'cvMoren'", CheckBox.class);
        target.evCode = Utils.findRequiredViewAsType(source, R.id.evCode, "field 'evCode'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompileAddressActivity target = this.target;
        // A second unbind throws, because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference and nulling each field below lets the activity's views be
        // released once unbound.
        this.target = null;

        target.lvArea = null;
        target.tvArea = null;
        target.tvSend = null;
        target.evUserName = null;
        target.evUserPhone = null;
        target.evAddress = null;
        target.cvMoren = null;
        target.evCode = null;
    }
}
