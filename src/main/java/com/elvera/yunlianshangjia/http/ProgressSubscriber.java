package com.elvera.yunlianshangjia.http;

import android.content.Context;
import android.content.DialogInterface;

import com.elvera.yunlianshangjia.customview.LoadingDialog;
import com.elvera.yunlianshangjia.utils.ToastUitl;

import rx.Subscriber;

/**
 * Hands each result to the listener. With showLoading, a LoadingDialog shows from subscribe until
 * the call ends; cancelling it (back key) stops the call and the listener hears nothing more. A
 * failure is toasted (the server's msg, or a network notice) before the listener's onErro.
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private Context context;
    private boolean showLoading;
    private OnNextListener<T> listener;
    private LoadingDialog dialog;

    public ProgressSubscriber(Context context, boolean showLoading, OnNextListener<T> listener) {
        this.context = context;
        this.showLoading = showLoading;
        this.listener = listener;
    }

    /**
     * Runs on the subscribing (main) thread before the request starts.
     */
    @Override
    public void onStart() {
        if (showLoading) {
            dialog = new LoadingDialog(context);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    onCancelProgress();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    /**
     * HttpOnError carries the server's msg; anything else is a network failure.
     */
    @Override
    public void onError(Throwable e) {
        dismissDialog();
        if (e instanceof HttpOnError) {
            ToastUitl.showShort(e.getMessage());
        } else {
            ToastUitl.showShort("网络连接失败,请稍后重试");
        }
        listener.onErro(e);
    }

    @Override
    public void onCancelProgress() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
