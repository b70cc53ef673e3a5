/*
 * Dispatches a PayKeyEntity to the Alipay or WeChat flow by its pay type and, for Alipay, confirms
 * success with the server before telling the OnPayListener. All work starts in the constructor. An
 * Alipay failure goes straight to the listener with the SDK message. An Alipay success triggers a
 * server call, combined or plain depending on isIntegralPay, and its response code decides the
 * final flag and message.
 */
package com.elvera.yunlianshangjia.pay;

import android.app.Activity;

import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

public class OrderPayUtil implements Alipay.AliPaylistener {
    public static final int TYPE_PAY_ZHIFUBAO = 11145489;
    public static final int TYPE_PAY_WEIXIN = -1440603614;
    /**
     * These are the entry types PaySeleltDialog stores; with the list value it also copies order
     * position and type into the entity.
     */
    public static final int START_IN_TO_ACTIVITY = 213909505;
    public static final int START_IN_TO_LISTVIWE = 213909506;
    public OnPayListener listener;
    private PayKeyEntity entity;
    private Activity activity;

    public OrderPayUtil(PayKeyEntity entity, Activity activity, OnPayListener listener) {
        this.entity = entity;
        this.listener = listener;
        this.activity = activity;
        selectPay();
    }

    public interface OnPayListener {
        void onPayCallBack(PayKeyEntity entity, boolean payFlag, String msg);


    }

    private void selectPay() {
        // A pay type matching neither constant starts nothing, and no callback follows; the WeChat
        // branch reports nothing through the listener from this class.
        switch (entity.getPayType()) {
            case TYPE_PAY_ZHIFUBAO:
                // This object is the Alipay listener, so the SDK result comes back through
                // onAliPayCallBack.
                new Alipay(entity.getOrder_info_sign(), activity, this);
                break;
            case TYPE_PAY_WEIXIN:
                new WeixinPay(activity, entity);
                break;
        }
    }

    @Override
    public void onAliPayCallBack(boolean aliPayFlag, String msg) {
        // Only a client-side success goes on to server confirmation; a failure reaches the
        // listener directly.
        if (aliPayFlag) {
            httpPayBack();
        } else {
            if (listener != null) {
                listener.onPayCallBack(entity, aliPayFlag, msg);
            }
        }

    }

    private void httpPayBack() {
        // Integral payments confirm through the combined endpoint, all others through the plain
        // Alipay one, both keyed by order number.
        if (entity.isIntegralPay()) {
            RetrofitClient.getInstance().httpCombinAliPayBack(entity.getOrder_no(), new ProgressSubscriber<PayBackEntity>(activity, false, new OnNextListener<PayBackEntity>() {
                @Override
                public void onNext(PayBackEntity o) {
                    if (listener != null) {
                        // Only code "100" counts as success; the flag is also stored on the entity
                        // so receivers of the entity can read it.
                        entity.setPaySucc(o.getCode().equals("100"));
                        listener.onPayCallBack(entity, (o.getCode().equals("100")), o.getCode().equals("100") ? "支付成功" : "支付失败");
                    }
                }

                @Override
                public void onErro(Throwable e) {
                    // Network or parsing errors report failure with the same entity.
                    if (listener != null) {
                        listener.onPayCallBack(entity, false, "支付失败");
                    }
                }
            }));
        } else {
            RetrofitClient.getInstance().httpAliPayBack(entity.getOrder_no(), new ProgressSubscriber<PayBackEntity>(activity, false, new OnNextListener<PayBackEntity>() {
                @Override
                public void onNext(PayBackEntity o) {
                    if (listener != null) {
                        // Same rule as the combined branch: code "100" is success, any other code
                        // is failure.
                        entity.setPaySucc(o.getCode().equals("100"));
                        listener.onPayCallBack(entity, (o.getCode().equals("100")), o.getCode().equals("100") ? "支付成功" : "支付失败");
                    }
                }

                @Override
                public void onErro(Throwable e) {
                    if (listener != null) {
                        listener.onPayCallBack(entity, false, "支付失败");
                    }
                }
            }));
        }
    }
}
