/*
 * Runs an Alipay payment on a worker thread and reports the outcome to a listener through a
 * handler. newInstance returns one shared helper. create must set the order string, activity and
 * listener before startAliPay is called. startAliPay calls PayTask.payV2 on a new thread and posts
 * the result map to mHandler. The handler reads the status, calls the listener, then clears
 * listener and activity, so each create serves one payment.
 */
package com.elvera.yunlianshangjia.mrhuang.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayHelper {

    private static final int SDK_PAY_FLAG = 1;
    public AliPaylistener listener;
    private String payInfo;
    private Activity activity;

    private static AliPayHelper aliPayHelper;

    public static AliPayHelper newInstance() {
        if (aliPayHelper == null) {
            aliPayHelper = new AliPayHelper();
        }
        return aliPayHelper;
    }



    public AliPayHelper create(String payInfo, Activity activity, AliPaylistener listener) {
        this.listener = listener;
        this.payInfo = payInfo;
        this.activity = activity;
        return this;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (listener != null) {
                        // Only status 9000 counts as success; any other value, null included,
                        // reports failure.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            listener.onAliPayCallBack(true, "支付成功");
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            listener.onAliPayCallBack(false, "支付失败");

                        }
                    }
                    // Cleared even when no listener was set, so the next payment needs a fresh
                    // create call.
                    listener = null;
                    activity = null;
                    break;
                }
                default:
                    break;
            }
        }
    };

    public interface AliPaylistener {
        /**
         * @param state true 支付成功 false 支付失败
         * @param msg   提示消息
         */
        void onAliPayCallBack(boolean state, String msg);
    }

    public void startAliPay() {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment screen returns, which is why it runs off the main
                // thread.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
