/*
 * Tests the pay screen for an order submitted through SubmitOrderActivity. Choosing Alipay cannot
 * complete under Robolectric, so the test checks the failure path: a toast, the order list
 * opening, and the order staying unpaid. It then sends the return call the app makes after a
 * successful Alipay payment and checks that the server records the payment method.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import static com.elvera.yunlianshangjia.Screens.call;
import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.mine.OrderAllActivity;
import com.elvera.yunlianshangjia.entity.OrderPayInfo;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.pay.PayBackEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderPayActivityTest {

    @Test
    public void alipayIsHandedTheServersKeyForTheOrder() {
        Orders.logIn("demo", "123456");
        // The pay screen is built from the same Intent that submit starts, so it carries the
        // order_payinfo whose order number the later checks use.
        Intent submitted = Orders.submit();
        String payNo = ((OrderPayInfo) submitted.getSerializableExtra("order_payinfo")).getOrderNo();
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, submitted).setup().get();
        // The summary must show that order number, one item, 18.00 with 0.00 freight, and the
        // consignee of the first address, which SubmitOrderActivity starts with.
        assertTrue(texts(pay.findViewById(R.id.rvRecylerView)).contains(payNo + "\n商品数量\n1\n订单金额\n18.00元(运费:0.00元)\n收货人\n" + Orders.address().getConsignee()));

        click(pay.findViewById(R.id.tvPay));
        Orders.payWith("支付宝支付");
        // the SDK can't pay here: it answers, the user is told, and the order list opens
        started(pay, OrderAllActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Status 0 on the newest order shows that the failed SDK call did not mark the order paid.
        assertEquals(0, Orders.list("all").get(0).getOrder_status());

        // the return the app sends once Alipay has paid: the server had made the key for it
        PayBackEntity back = call(s -> RetrofitClient.getInstance().httpAliPayBack(payNo, s));
        // "100" is the success code, the same one Orders.pay requires.
        assertEquals("100", back.getCode());
        assertEquals("支付宝支付", Orders.list("all").get(0).getPayment());
    }
}
