/*
 * Checks that the delivery-info link on a seeded delivered order's detail screen opens the
 * logistics screen. That screen lists the carrier and the order's two trace entries, oldest first.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LogisticsActivityTest {

    @Test
    public void theDeliveredOrdersTraceIsListedOldestFirst() {
        Orders.logIn("demo", "123456");
        // as the order list hands over the seeded order delivered by 顺丰速运
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, Orders.detail("all", "20240420000504")).setup().get();
        click(info.findViewById(R.id.tvPeisongInfo));

        LogisticsActivity trace = next(info, LogisticsActivity.class);
        RecyclerView list = trace.findViewById(R.id.rvRecylerView);
        // The trace comes from the server, so the test waits for both entries before it reads the
        // page.
        Wait.until(() -> list.getChildCount() == 2);
        // The page's text is matched exactly after the leading 物流信息 title is removed, so both the
        // order of the entries and the trailing newline matter.
        assertEquals("快递公司:顺丰速运\n商家已发货\n2024-04-21 08:00:00\n已签收\n2024-04-22 15:00:00\n",
                texts(trace.findViewById(android.R.id.content)).replaceFirst("^物流信息\n", ""));
    }
}
