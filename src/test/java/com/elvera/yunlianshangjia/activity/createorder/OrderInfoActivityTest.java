/*
 * Checks that tapping a freshly placed order in the all-orders list opens its detail screen. The
 * whole page's text must match the order the server holds.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.mine.OrderAllActivity;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderInfoActivityTest {

    @Test
    public void aTappedRowOpensTheOrdersDetail() {
        Orders.logIn("demo", "123456");
        String no = Orders.place();
        OrderAllActivity orders = Orders.orders(0);
        // Orders.tap sends a touch down and a touch up at the row's centre instead of a click,
        // because this list reacts to touches.
        Orders.tap(Orders.row(Orders.shownList(orders), no));

        OrderInfoActivity info = next(orders, OrderInfoActivity.class);
        UserOrderEntity.ListBean o = Orders.find("all", no);
        // The consignee, phone and address come from the server's copy of the order, so only the
        // fixed noodle order is written out: one 小碗 bowl at 18.00 with no freight, and still
        // unpaid.
        assertEquals("待付款\n订单号:" + no + "\n" + o.getConsignee() + "\t" + o.getConsignee_tel() + "\n" + o.getAddress() + "\n"
                        + "配送信息\t亲,付款后才能发货哟!\n老街小馆\n招牌牛肉面\n小碗\n￥18.00\n1件\n"
                        + "订单总价:\t￥18.00(运费:￥0.00)\n支付方式:\t未支付\n备注\n发票\n店铺电话:\t010-65550001\n取消订单\n立即付款\n",
                texts(info.findViewById(android.R.id.content)).replaceFirst("^订单详情\n", ""));
    }
}
