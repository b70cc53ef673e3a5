/*
 * Tests the form for the returned parcel's tracking. It finds a seeded order that is waiting for
 * the buyer's parcel and opens the form from the returns tab. It checks that an empty form is
 * refused, then fills all five fields and checks that the server moves the return to its next
 * status.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.type;
import static org.junit.Assert.assertEquals;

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
public class OrderReturnLogisticsActivityTest {

    @Test
    public void theReturnedParcelsTrackingReachesTheServer() {
        Orders.logIn("demo", "123456");
        String no = null;
        // Picks the order whose status is 11 and whose return_status is 2; the last match in the
        // list wins.
        for (UserOrderEntity.ListBean o : Orders.list("refund")) {
            if (o.getOrder_status() == 11 && o.getReturn_status() == 2) {
                no = o.getOrder_no();
            }
        }
        OrderAllActivity orders = Orders.orders(5);
        // On tab 5 the order row's right button opens OrderReturnLogisticsActivity.
        click(Orders.row(Orders.shownList(orders), no).findViewById(R.id.tvRight));

        OrderReturnLogisticsActivity parcel = next(orders, OrderReturnLogisticsActivity.class);
        click(parcel.findViewById(R.id.tvSend));
        // Sending with every field empty only shows the toast 请完善资料.
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        String[] typed = {"顺丰速运", "SF2000000505", "张三", "13800000001", "北京市朝阳区建国路88号"};
        // typed[i] goes into fields[i], so the two arrays must keep the same order and length.
        int[] fields = {R.id.evKuaidiName, R.id.evKuaidiNumber, R.id.evKuaidiUser, R.id.evKuaidiTel, R.id.evKuaidiAddress};
        for (int i = 0; i < fields.length; i++) {
            type(parcel.findViewById(fields[i]), typed[i]);
        }
        click(parcel.findViewById(R.id.tvSend));
        Wait.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send moves return_status on the server from 2 to 3.
        assertEquals(3, Orders.find("refund", no).getReturn_status());
    }
}
