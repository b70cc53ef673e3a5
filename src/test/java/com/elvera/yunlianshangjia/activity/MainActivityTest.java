/*
 * Checks the launcher at phone size. The bottom bar holds five tabs with their labels in order.
 * The goods fragment, the first in the fragment manager, fills its list from the server.
 */
package com.elvera.yunlianshangjia.activity;

import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.fragment.GoodsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    @Test
    public void theLauncherShowsFiveTabsAndTheServersGoods() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup tabs = activity.findViewById(R.id.cvMainButton);
        assertEquals(5, tabs.getChildCount());
        assertEquals("店铺\n联盟\n云品购\n云聊\n我的\n", texts(tabs));

        // At start, index 0 of the manager's fragments is taken as the goods fragment.
        GoodsFragment goods = (GoodsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = goods.getView().findViewById(R.id.rvRecylerView);
        // under the list's header, a phone's screen shows the first goods of the server's first page
        Wait.until(() -> list.getChildCount() > 1);
        // 招牌牛肉面 must be among the goods laid out on that first page.
        assertTrue(texts(list).contains("招牌牛肉面"));
    }
}
