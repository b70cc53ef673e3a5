/*
 * Checks that each status tab of the order list shows the server's own orders of that status, in
 * the server's order. It reads the order numbers out of the rendered text and compares them with
 * Orders.list for the matching type. The screen is opened on tab 5, and the test then visits tabs
 * 5, 0, 1, 2 and 3 in that order.
 */
package com.elvera.yunlianshangjia.activity.mine;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.createorder.Orders;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderAllActivityTest {

    /** The order numbers a tab's list shows, top down. */
    private static List<String> shown(RecyclerView list) {
        List<String> nos = new ArrayList<>();
        // Each row's text carries 订单号: followed by digits, and the group collects those digits in
        // display order; for example, "订单号:42" yields "42".
        Matcher m = Pattern.compile("订单号:(\\d+)").matcher(texts(list));
        while (m.find()) {
            nos.add(m.group(1));
        }
        return nos;
    }

    /**
     * Returns the order numbers the server gives for a status type, in the server's order.
     */
    private static List<String> servers(String type) {
        List<String> nos = new ArrayList<>();
        for (UserOrderEntity.ListBean o : Orders.list(type)) {
            nos.add(o.getOrder_no());
        }
        return nos;
    }

    @Test
    public void eachTabListsTheServersOrdersOfItsStatus() {
        Orders.logIn("demo", "123456");
        // as MineFragment's "退款/售后" opens it
        OrderAllActivity orders = Orders.orders(5);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.svOrderStore)).getChildAt(0);
        ViewPager pages = orders.findViewById(R.id.viewpager);
        // The array is indexed by tab position, so types[tab] names the status that tab shows. Tab
        // 4 is left out of the loop because it opens a screen of its own, as
        // OrderCommentActivityTest shows.
        String[] types = {"all", "unpaid", "unshipped", "shipped", "comment", "refund"};
        for (int tab : new int[]{5, 0, 1, 2, 3}) {
            click(tabs.getChildAt(tab));
            // Clicking a tab must also move the pager to the same page.
            assertEquals(tab, pages.getCurrentItem());
            RecyclerView list = Orders.shownList(orders);
            List<String> expected = servers(types[tab]);
            // The test waits until rows appear, but stops waiting at once when the server holds no
            // order of that status.
            Wait.until(() -> !shown(list).isEmpty() || expected.isEmpty());
            // Only the rows on screen are compared, as a prefix of the server's list. For example,
            // 10 rows shown against 25 orders held compares the first 10. The type is used as the
            // failure message.
            assertEquals(types[tab], expected.subList(0, shown(list).size()), shown(list));
        }
    }
}
