/*
 * Wires WithdrawZhifubaoFragment's four view fields to their views by ID and routes taps on
 * tvGetcode to onViewClicked. The constructor runs on the UI thread once the layout exists. unbind
 * reverses every step and may be called only once.
 */
package com.elvera.yunlianshangjia.mrhuang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvera.yunlianshangjia.R;

public class WithdrawZhifubaoFragment_ViewBinding implements Unbinder {
    private WithdrawZhifubaoFragment target;

    private View tvGetcodeView;

    @UiThread
    public WithdrawZhifubaoFragment_ViewBinding(final WithdrawZhifubaoFragment target, View source) {
        this.target = target;

        View view;
        target.evZhifubao = Utils.findRequiredViewAsType(source, R.id.evZhifubao, "field 'evZhifubao'", EditText.class);
        target.evCode = Utils.findRequiredViewAsType(source, R.id.evCode, "field 'evCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvGetcode, "field 'tvGetcode' and method 'onViewClicked'");
        target.tvGetcode = Utils.castView(view, R.id.tvGetcode, "field 'tvGetcode'", TextView.class);
        // Kept so unbind can still detach the click listener after the fragment's field is
        // cleared.
        tvGetcodeView = view;
        // DebouncingOnClickListener drops further taps until the main thread has handled the
        // first, so a rapid double tap yields one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.evZhifubaoName = Utils.findRequiredViewAsType(source, R.id.evZhifubaoName, "field 'evZhifubaoName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawZhifubaoFragment target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.evZhifubao = null;
        target.evCode = null;
        target.tvGetcode = null;
        target.evZhifubaoName = null;

        tvGetcodeView.setOnClickListener(null);
        tvGetcodeView = null;
    }
}
