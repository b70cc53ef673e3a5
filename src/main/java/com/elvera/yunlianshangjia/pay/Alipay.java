/*
 * Runs an Alipay app payment for a signed order string and reports a success flag with a message
 * to a listener. The constructor starts the payment at once. A worker thread calls the SDK's
 * blocking payV2, wraps the result map in a Message and posts it to mHandler. The handler then
 * turns the result status into the listener callback on the handler's own thread.
 */
package com.elvera.yunlianshangjia.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class Alipay {
    private Activity activity;
    private static final int SDK_PAY_FLAG = 1;
    private String payInfo;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    if (listener != null) {
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                            listener.onAliPayCallBack(true, "支付成功");
                        } else {
                            // Every status string other than the success one, null included, ends
                            // up here with the same failure message.
                            listener.onAliPayCallBack(false, "支付失败");
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };
    AliPaylistener listener;

    public Alipay(String payInfo, Activity activity, AliPaylistener listener) {
        this.listener = listener;
        this.payInfo = payInfo;
        this.activity = activity;
        // Payment starts inside the constructor, so listener and payInfo are assigned first
        // because the worker thread reads them.
        startAliPay();
    }

    /**
     * 将支付宝回调给activity,然后往服务器发送订单处理结果,服务处理完成之后本地才算支持支付成功
     */
    interface AliPaylistener {
        void onAliPayCallBack(boolean aliPayFlag, String msg);
    }

    private void startAliPay() {
        Runnable payRunnable = new Runnable() {
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends, which is why it runs off the calling
                // thread; true asks the SDK to show its loading view.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
