/*
 * Drives the order list through the moves its row buttons offer, against the seeded server. Each
 * test logs in, picks or places an order through the Orders helpers, opens the order screen on a
 * page and finds that order's row. It then clicks a button, answers the confirmation dialog, and
 * waits for the row and the server's record to change. A move the server refuses must leave the
 * row in place and show the server's message.
 */
package com.elvera.yunlianshangjia.fragment.child;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderLisetFragmentTest {

    @Test
    public void cancellingAnUnpaidOrderTakesItOffTheList() {
        Orders.logIn("demo", "123456");
        // A freshly placed order is unpaid, so page 1 shows it with a cancel button on the left.
        String no = Orders.place();
        RecyclerView list = Orders.shownList(Orders.orders(1));
        View row = Orders.row(list, no);
        assertEquals("取消订单", text(row.findViewById(R.id.tvLeft)));

        click(row.findViewById(R.id.tvLeft));
        // The cancel button only asks first; answering the dialog is what sends the cancellation.
        Orders.answer("确定取消");
        Wait.until(() -> !texts(list).contains(no));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // The cancelled order is gone from the server's full list, not only from this page.
        assertNull(Orders.find("all", no));
    }

    @Test
    public void confirmingReceiptCompletesTheShippedOrder() {
        Orders.logIn("demo", "123456");
        // The first shipped order is used, and page 3 is where shipped orders are listed.
        String no = Orders.list("shipped").get(0).getOrder_no();
        RecyclerView list = Orders.shownList(Orders.orders(3));

        click(Orders.row(list, no).findViewById(R.id.tvRight));
        Orders.answer("已收货");
        // Status 10 gives the row a return button on the left and a completed label on the right,
        // as in the adapter's status table.
        Wait.until(() -> Orders.rowText(list, no).endsWith("申请退货\n交易成功\n"));
        assertEquals(10, Orders.find("all", no).getOrder_status());
    }

    @Test
    public void cancellingARefundPutsTheOrderBackToShipping() {
        Orders.logIn("demo", "123456");
        String no = null;
        for (UserOrderEntity.ListBean o : Orders.list("refund")) {
            // A refund in status 12 with refund_status 1 is the case that offers 取消退款; if several
            // match, the last one found is used.
            if (o.getOrder_status() == 12 && o.getRefund_status() == 1) {
                no = o.getOrder_no();
            }
        }
        RecyclerView list = Orders.shownList(Orders.orders(5));
        View row = Orders.row(list, no);
        assertEquals("取消退款", text(row.findViewById(R.id.tvLeft)));

        click(row.findViewById(R.id.tvLeft));
        Orders.answer("确认取消");
        // The lambda below needs an effectively final copy, because no is assigned inside the
        // loop.
        String gone = no;
        Wait.until(() -> !texts(list).contains(gone));
        // Cancelling the refund moves the order back to the unshipped list.
        assertNotNull(Orders.find("unshipped", no));
    }

    @Test
    public void aMoveTheServerRefusesIsShownAndTheRowStays() {
        Orders.logIn("demo", "123456");
        String no = Orders.place();
        RecyclerView list = Orders.shownList(Orders.orders(1));
        View row = Orders.row(list, no);
        // Paying directly through the helper changes the server's state while the row still shows
        // the unpaid buttons, so the cancel that follows is refused.
        Orders.pay(no);

        click(row.findViewById(R.id.tvLeft));
        Orders.answer("确定取消");
        // The server's refusal reaches the user as this toast.
        Wait.until(() -> "订单当前状态不能改为 -1".equals(ShadowToast.getTextOfLatestToast()));
        // A refused move leaves the row on the list.
        assertTrue(texts(list).contains(no));
    }

    @Test
    public void payingFromTheListTurnsTheRowIntoAPaidOne() {
        Orders.logIn("demo", "123456");
        String no = Orders.place();
        RecyclerView list = Orders.shownList(Orders.orders(1));

        click(Orders.row(list, no).findViewById(R.id.tvRight));
        Orders.payWith("微信支付");
        // The pay key is stored once the server has answered for this order, which must come
        // before the payment answer below.
        Wait.until(() -> JsonString.getPayKey() != null && no.equals(JsonString.getPayKey().getOrder_no()));
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // An errCode of 0 fed to the pay entry screen stands for a successful payment.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        // A paid order's row ends with the refund button, matching status 1 in the adapter's
        // table.
        Wait.until(() -> Orders.rowText(list, no).endsWith("\n申请退款\n"));
        assertEquals(1, Orders.find("all", no).getOrder_status());
    }
}
