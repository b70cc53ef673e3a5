/*
 * Assigns BrokerageInWalletActivity's four view fields from views found by id and routes clicks on
 * tvSend to onViewClicked. The tvSend view is also kept in sendView, so unbind can detach its
 * listener after clearing the fields. unbind works once per binding; a second call throws
 * IllegalStateException.
 */
package com.elvera.yunlianshangjia.mrhuang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class BrokerageInWalletActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private BrokerageInWalletActivity target;

    private View sendView;

    @UiThread
    public BrokerageInWalletActivity_ViewBinding(BrokerageInWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrokerageInWalletActivity_ViewBinding(final BrokerageInWalletActivity target, View source) {
        this.target = target;

        target.evInputMoney = Utils.findRequiredViewAsType(source, R.id.evInputMoney, "field 'evInputMoney'", EditText.class);
        target.tvNowMoney = Utils.findRequiredViewAsType(source, R.id.tvNowMoney, "field 'tvNowMoney'", TextView.class);
        // Looked up once as a plain View, so the same object serves as the tvSend field and as the
        // click target stored in sendView.
        View view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
        sendView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the main thread
        // re-enables clicks, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvFuwuMoney = Utils.findRequiredViewAsType(source, R.id.tvFuwuMoney, "field 'tvFuwuMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrokerageInWalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.evInputMoney = null;
        target.tvNowMoney = null;
        target.tvSend = null;
        target.tvFuwuMoney = null;

        // Removing the listener drops its captured reference to the activity.
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
