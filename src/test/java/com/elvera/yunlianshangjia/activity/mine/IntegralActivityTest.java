/*
 * Checks that the points screen has three tabs and that each tab's list holds only entries of its
 * kind. The first tab shows both -500 and 3000, the second shows 2500 but not -500, and the third
 * shows -500 but not 3000.
 */
package com.elvera.yunlianshangjia.activity.mine;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.row;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IntegralActivityTest {

    @Test
    public void eachTabListsThePointsOfItsType() {
        Screens.logIn();
        IntegralActivity points = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        ViewGroup tabs = points.findViewById(R.id.commontablayout);
        // The expected string has one label per line, so it fixes both the three tabs and their
        // order.
        assertEquals("全部\n获得\n使用\n", texts(tabs));

        // The two leading spaces belong to the expected row text, so each amount is matched as the
        // list shows it.
        row(list(points, 0), "  -500");
        row(list(points, 0), "  3000");
        row(list(points, 1), "  2500");
        assertFalse(texts(list(points, 1)).contains("-500"));
        // The third tab is clicked before its list is read, while the second tab's list is read
        // without a click.
        click(tabs.getChildAt(2));
        row(list(points, 2), "  -500");
        assertFalse(texts(list(points, 2)).contains("3000"));
    }

    /**
     * Reaches the list inside the fragment at the given index of fragmentList, so the fragment's
     * view must already exist; every caller runs after setup.
     */
    private static RecyclerView list(IntegralActivity points, int tab) {
        return points.fragmentList.get(tab).getView().findViewById(R.id.rvRecylerView);
    }
}
