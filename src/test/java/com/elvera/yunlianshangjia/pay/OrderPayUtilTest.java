/*
 * Checks that a success reported by the Alipay callback counts only once the server has confirmed
 * the payment. The test sets up the server side directly, with a points payment and an alipay_app
 * pay key, then builds the pay helper around a local key and calls its callback itself. A second
 * identical success finds nothing left to confirm and is reported as a failure.
 */
package com.elvera.yunlianshangjia.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.createorder.Orders;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OrderPayUtilTest {

    @Test
    public void alipaysSuccessCountsOnlyOnceTheServerConfirmsIt() {
        Orders.logIn("demo", "123456");
        String no = Orders.place();
        // Registers the points side of the payment for this order with the server before a pay key
        // is requested.
        Screens.<IntegralPayEntity>call(s -> RetrofitClient.getInstance().httpIntergralPay(no, "0", s));
        Screens.<PayKeyEntity>call(s -> RetrofitClient.getInstance().httpPayKey("alipay_app", no, "0", "combin", s));
        // The key is built locally with only the order number and the points flag; those are the
        // fields the callback's confirmation uses.
        PayKeyEntity key = new PayKeyEntity();
        key.setOrder_no(no);
        key.setIntegralPay(true);
        AtomicReference<String> told = new AtomicReference<>();
        // a pay type of neither SDK starts none: here the test stands for Alipay's answer
        OrderPayUtil pay = new OrderPayUtil(key, Robolectric.buildActivity(Activity.class).get(), (e, paid, msg) -> told.set(paid + msg));

        pay.onAliPayCallBack(true, "支付成功");
        Wait.until(() -> told.get() != null);
        assertEquals("true支付成功", told.get());
        // The server's confirmation records the payment as points plus Alipay.
        assertEquals("积分+支付宝支付", Orders.find("all", no).getPayment());

        // the same answer again: the server has nothing left to confirm
        told.set(null);
        pay.onAliPayCallBack(true, "支付成功");
        Wait.until(() -> told.get() != null);
        assertEquals("false支付失败", told.get());
    }
}
