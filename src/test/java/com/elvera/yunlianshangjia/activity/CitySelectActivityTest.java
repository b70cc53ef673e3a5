/*
 * Drives the three-level area picker from the shop tab. It checks what a district choice does to
 * the stored area and to the home list. It also checks that an area stored in Preferences is shown
 * at start and that choosing 全国 clears it. The tall qualifier gives the lists room, so
 * RecyclerView lays out the rows the tests search by text. Each level is an activity started by
 * the one before.
 */
package com.elvera.yunlianshangjia.activity;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.texts;
import static com.elvera.yunlianshangjia.fragment.HomeFragmentTest.shopTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CitySelectActivityTest {

    /** The list screen an activity started, once its rows are in. */
    private static Activity open(Activity from, Class<? extends Activity> screen) {
        Activity a = next(from, screen);
        // Rows come from a server reply, so clicking by text before any row shows would find
        // nothing and Screens.click would get null.
        Wait.until(() -> texts(a.findViewById(R.id.rvRecylerView)).length() > 0);
        return a;
    }

    @Test
    public void pickingADistrictReloadsTheShopTabForIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = shopTab(main);
        click(home, "全国");
        Activity provinces = open(main, CitySelectActivity.class);
        click(provinces.findViewById(R.id.rvRecylerView), "广东省");
        Activity cities = open(provinces, CitySelectSecondActivity.class);
        click(cities.findViewById(R.id.rvRecylerView), "深圳市");
        Activity districts = open(cities, CitySelectThirdActivity.class);
        click(districts.findViewById(R.id.rvRecylerView), "南山区");

        // Picking the district finishes all three picker screens, which returns the user to the
        // shop tab.
        assertTrue(provinces.isFinishing() && cities.isFinishing() && districts.isFinishing());
        assertEquals("南山区", ((TextView) home.findViewById(R.id.tvCity)).getText().toString());
        // JsonString now holds the chosen district's id as the current area.
        assertEquals("440305", JsonString.getCitySelect().getAredID());
        View list = home.findViewById(R.id.rvRecylerView);
        // The list first holds the nationwide rows. Once 老街小馆 has gone, the reload for the
        // district has arrived, and 数码之家 must be one of its rows; the newline makes it match as a
        // whole text.
        Wait.until(() -> !texts(list).contains("老街小馆"));
        assertTrue(texts(list).contains("数码之家\n"));
    }

    @Test
    public void theStoredCityIsRestoredAndNationwideDropsIt() {
        // The area is put in Preferences under "city" before MainActivity is built, so the shop
        // tab reads it during setup.
        Preferences.putSharedPreferences("city", "{\"ared\":\"朝阳区\",\"aredID\":\"110105\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = shopTab(main);
        // The banner's first child is used as its pager, and that pager's child count is the
        // number of ad pages.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals("朝阳区", ((TextView) home.findViewById(R.id.tvCity)).getText().toString());
        Wait.until(() -> banner.getChildCount() == 1);
        assertFalse(texts(home).contains("数码之家"));

        click(home, "朝阳区");
        Activity provinces = open(main, CitySelectActivity.class);
        // 全国 is searched for in the whole window, not in the list.
        click(provinces.getWindow().getDecorView(), "全国");

        // Choosing nationwide leaves no stored area, so getCitySelect returns null.
        assertNull(JsonString.getCitySelect());
        assertEquals("全国", ((TextView) home.findViewById(R.id.tvCity)).getText().toString());
        Wait.until(() -> texts(home).contains("数码之家"));
        // the server's home ads for no area: its national one and 广东省's
        Wait.until(() -> banner.getChildCount() == 2);
    }
}
