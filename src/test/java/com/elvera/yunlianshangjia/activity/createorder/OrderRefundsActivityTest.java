/*
 * Tests a refund request for a paid order. It places and pays an order behind the screens, opens
 * the order list on tab 2, confirms the refund prompt and sends a reason. It then checks that the
 * row leaves that tab and that the server lists the order under refunds.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.Screens.type;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.mine.OrderAllActivity;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderRefundsActivityTest {

    @Test
    public void aRefundOfAPaidOrderGoesToTheServerAndOffTheShippingList() {
        Orders.logIn("demo", "123456");
        String no = Orders.place();
        // Orders.pay fetches the pay key and sends Alipay's return call, so the order becomes paid
        // on the server without going through the pay screen.
        Orders.pay(no);
        OrderAllActivity orders = Orders.orders(2);
        RecyclerView list = Orders.shownList(orders);
        click(Orders.row(list, no).findViewById(R.id.tvRight));
        // The row's right button first shows a prompt, and OrderRefundsActivity opens only after
        // 确定 is tapped.
        Orders.answer("确定");

        OrderRefundsActivity refund = next(orders, OrderRefundsActivity.class);
        // The refund amount shown is the full price of the one 18.00 bowl.
        assertEquals("退款金额:\t￥18.00", text(refund.findViewById(R.id.tvOrderMoney)));
        type(refund.findViewById(R.id.evContent), "买多了");
        click(refund.findViewById(R.id.tvSend));
        Wait.until(refund::isFinishing);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        // rowText returns "" once no shown row holds the number, which happens after the tab's
        // list has reloaded.
        Wait.until(() -> Orders.rowText(list, no).isEmpty());

        UserOrderEntity.ListBean asking = Orders.find("refund", no);
        assertEquals(12, asking.getOrder_status());
        assertEquals(1, asking.getRefund_status());
    }
}
