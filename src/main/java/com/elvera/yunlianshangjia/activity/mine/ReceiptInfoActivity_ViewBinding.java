/*
 * Binds lvAdd for ReceiptInfoActivity on top of the list views bound by
 * BaseListActivity_ViewBinding. The one-argument constructor uses the decor view as root. unbind
 * clears its own field and then the base ones.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseListActivity_ViewBinding;

public class ReceiptInfoActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private ReceiptInfoActivity target;

    @UiThread
    public ReceiptInfoActivity_ViewBinding(ReceiptInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiptInfoActivity_ViewBinding(ReceiptInfoActivity target, View source) {
        // Base views are bound first, and the subclass's own field after.
        super(target, source);
        this.target = target;
        target.lvAdd = Utils.findRequiredViewAsType(source, R.id.lvAdd, "field 'lvAdd'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReceiptInfoActivity target = this.target;
        // A second unbind throws, because the target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lvAdd = null;
        // The base class clears its fields last.
        super.unbind();
    }
}
