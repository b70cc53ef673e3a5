/*
 * Walks the mixed points-and-cash payment from the pay screen to a finished order. The points
 * screen shows the split, offers the other pay methods, and after a WeChat success answer it
 * closes. The test then checks that the order is paid and that the points were taken off.
 */
package com.elvera.yunlianshangjia.pay;

import static com.elvera.yunlianshangjia.Screens.account;
import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.createorder.OrderPayActivity;
import com.elvera.yunlianshangjia.activity.createorder.Orders;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IntegralPayActivityTest {

    @Test
    public void pointsPayTheOrderAndWeChatTheRest() {
        Orders.logIn("demo", "123456");
        // The balance read before paying lets the final check compute the expected drop of 1800.
        int before = account().getIntegral();
        // The pay screen is built from the intent of a submitted order.
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, Orders.submit()).setup().get();
        click(pay.findViewById(R.id.tvPay));
        Orders.payWith("积分加现金");

        IntegralPayActivity integral = next(pay, IntegralPayActivity.class);
        // 100 points a yuan: the 18.00 order takes 1800 points and leaves nothing to pay
        assertEquals("积分支付\n当前积分:" + before + "\n消费积分1800\n需要支付￥0.00\n支付￥0.00\n",
                texts(integral.findViewById(android.R.id.content)));

        click(integral.findViewById(R.id.tvPay));
        // The second pay click opens a dialog whose list holds the pay methods, which fill in
        // after a load.
        RecyclerView ways = ShadowDialog.getLatestDialog().findViewById(R.id.rvPay);
        Wait.until(() -> ways.getChildCount() > 0);
        // The mixed method is not offered again from within the points screen.
        assertFalse(texts(ways).contains("积分加现金"));
        Orders.payWith("微信支付");
        // The stored pay key is marked as a points payment, which is how the later WeChat success
        // is recorded as points plus WeChat.
        Wait.until(() -> JsonString.getPayKey() != null && JsonString.getPayKey().isIntegralPay());

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        // The points screen closes itself once the success answer has gone through.
        Wait.until(integral::isFinishing);
        // The newly paid order is expected first in the full list.
        UserOrderEntity.ListBean order = Orders.list("all").get(0);
        assertEquals(1, order.getOrder_status());
        assertEquals("积分+微信支付", order.getPayment());
        assertEquals(before - 1800, account().getIntegral());
    }
}
