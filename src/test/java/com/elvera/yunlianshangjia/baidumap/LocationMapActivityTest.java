/*
 * Follows the user from the located launcher through the nearby shop list to the map, and checks
 * the shop markers and the card a marker opens. A second test builds the map screen directly, with
 * no position behind it, and checks that the card then leaves out the distance.
 */
package com.elvera.yunlianshangjia.baidumap;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.texts;
import static com.elvera.yunlianshangjia.activity.shop.NearbyShopActivityTest.locatedLauncher;
import static com.elvera.yunlianshangjia.fragment.HomeFragmentTest.shopTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.MainActivity;
import com.elvera.yunlianshangjia.activity.shop.NearbyShopActivity;
import com.elvera.yunlianshangjia.activity.shop.ShopInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tall screen gives the map and its marker list room to lay out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LocationMapActivityTest {

    @Test
    public void theNearbyShopsShowAsMarkersWhoseCardOpensTheShop() {
        // The launcher comes from the nearby-shop test's helper, so the map has a position to
        // measure from.
        MainActivity main = locatedLauncher();
        shopTab(main).findViewById(R.id.ivLocation).performClick();
        // Each screen in the chain is reached by a click on the one before it, the same path a
        // user takes.
        Activity nearby = next(main, NearbyShopActivity.class);
        nearby.findViewById(R.id.ivStartMap).performClick();
        Activity map = next(nearby, LocationMapActivity.class);

        View markers = map.findViewById(R.id.bmapView);
        // Markers arrive after a load, so the check polls until the map view carries any text.
        Wait.until(() -> texts(markers).length() > 0);
        // All three seeded shops appear, in this order, each as its own text line.
        assertEquals("潮品服饰\n数码之家\n老街小馆\n", texts(markers));

        click(markers, "数码之家");
        PopupWindow card = shadowOf(map.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        assertTrue(texts(card.getContentView()).contains("数码之家\n"));
        // This distance is computed from the launcher's position to the shop, so it is missing
        // when the map opens with no position, as the next test checks.
        assertTrue(texts(card.getContentView()).contains("1058.2Km\n"));
        card.getContentView().findViewById(R.id.svStoreIcon).performClick();
        // Tapping the shop picture on the card opens that shop, here the one with uuid "3".
        assertEquals("3", started(map, ShopInfoActivity.class).getStringExtra("shop_uuid"));
    }

    @Test
    public void withNoPositionTheCardShowsNoDistance() {
        // Built on its own, with no launcher before it, the map has no located position.
        Activity map = Robolectric.buildActivity(LocationMapActivity.class).setup().get();
        View markers = map.findViewById(R.id.bmapView);
        Wait.until(() -> texts(markers).contains("数码之家"));

        click(markers, "数码之家");
        View card = shadowOf(map.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(card).contains("数码之家\n"));
        assertFalse(texts(card).contains("Km"));
    }
}
