/*
 * Follows a WeChat payment from order submission to WXPayEntryActivity. A success answer must
 * reach the order screens through RxBus and open the order list, where the order is paid by 微信支付.
 * A cancel must show 支付失败 and start nothing.
 */
package com.elvera.yunlianshangjia.wxapi;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.createorder.OrderPayActivity;
import com.elvera.yunlianshangjia.activity.createorder.Orders;
import com.elvera.yunlianshangjia.activity.mine.OrderAllActivity;
import com.elvera.yunlianshangjia.entity.OrderPayInfo;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.pay.PayKeyEntity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WXPayEntryActivityTest {

    /**
     * Builds the entry activity, hands it a PayResp with the given errCode as WeChat would, and
     * waits until it finishes. In WeChat's SDK, 0 means success and -2 means the user cancelled.
     */
    private static WXPayEntryActivity weChatAnswers(int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        Wait.until(entry::isFinishing);
        return entry;
    }

    @Test
    public void weChatsAnswerIsConfirmedWithTheServerAndToldToTheOrderScreens() {
        Orders.logIn("demo", "123456");
        List<PayKeyEntity> told = new ArrayList<>();
        // Subscribed before paying, so each PayKeyEntity the entry activity posts is collected in
        // order: told.get(0) answers the first response and told.get(1) the second.
        RxBus.getInstance().toObserverable(PayKeyEntity.class).subscribe(told::add);
        Intent submitted = Orders.submit();
        // The order number from the submitted intent lets the wait below match the pay key to this
        // very order, not to an earlier one.
        String payNo = ((OrderPayInfo) submitted.getSerializableExtra("order_payinfo")).getOrderNo();
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, submitted).setup().get();
        click(pay.findViewById(R.id.tvPay));
        Orders.payWith("微信支付");
        // WeixinPay keeps what it hands WeChat for the answer
        Wait.until(() -> JsonString.getPayKey() != null && payNo.equals(JsonString.getPayKey().getOrder_no()));

        weChatAnswers(0);
        assertTrue(told.get(0).isPaySucc());
        // On success the pay screen opens OrderAllActivity, and the newest order shows status 1
        // with 微信支付 as its payment.
        started(pay, OrderAllActivity.class);
        UserOrderEntity.ListBean paid = Orders.list("all").get(0);
        assertEquals(1, paid.getOrder_status());
        assertEquals("微信支付", paid.getPayment());

        // A cancel (-2) leaves the pay screen where it is: a failure is posted on the bus, and no
        // activity is started.
        weChatAnswers(-2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(told.get(1).isPaySucc());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
