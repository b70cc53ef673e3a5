/*
 * Tests the nearby-shops list, which is ordered by distance from a stored device position, and a
 * featured-goods strip that opens only with location permission. `locatedLauncher` grants
 * permissions, gives the shadow LocationManager an enabled GPS provider with a last-known fix, and
 * starts the main activity, then waits until the position has been stored. `nearby` opens the list
 * screen and returns once prices show. The tests that skip `locatedLauncher` run with no stored
 * position and no granted location permission.
 */
package com.elvera.yunlianshangjia.activity.shop;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.texts;
import static com.elvera.yunlianshangjia.fragment.HomeFragmentTest.shopTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.MainActivity;
import com.elvera.yunlianshangjia.activity.goodsinfo.GoodsInfoActivity;
import com.elvera.yunlianshangjia.http.JsonString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NearbyShopActivityTest {

    /** The device allows locating and last knew a position in Hangzhou; the launcher stores it. */
    public static MainActivity locatedLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting on the shadow application makes later permission checks report these
        // permissions as held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The position is stored after startup rather than during it, so the helper waits until
        // `JsonString.getLocation()` is non-null before returning.
        Wait.until(() -> JsonString.getLocation() != null);
        return main;
    }

    private static Activity nearby(Intent intent) {
        Activity screen = Robolectric.buildActivity(NearbyShopActivity.class, intent).setup().get();
        // A "￥" in the list text marks that rows have arrived.
        Wait.until(() -> texts(screen.findViewById(R.id.rvRecylerView)).contains("￥"));
        return screen;
    }

    @Test
    public void theShopsNearTheDevicesPositionComeNearestFirst() {
        MainActivity main = locatedLauncher();
        shopTab(main).findViewById(R.id.ivLocation).performClick();
        // `started` returns the Intent the shop tab sent, and building the screen from it carries
        // over whatever extras the launcher added.
        Activity screen = nearby(started(main, NearbyShopActivity.class));

        String shops = texts(screen.findViewById(R.id.rvRecylerView));
        // Shanghai, then Shenzhen, then Beijing, each with its distance in km, to two decimals
        assertTrue(shops, shops.matches("(?s).*潮品服饰.*\n159\\.\\d\\dKm\n数码之家.*\n1058\\.\\d\\dKm\n老街小馆.*"));
    }

    @Test
    public void withNoPositionTheShopsShowNoDistance() {
        // A null Intent means no position is passed, so the rows carry no distance text.
        String shops = texts(nearby(null).findViewById(R.id.rvRecylerView));
        assertTrue(shops.contains("数码之家\n"));
        assertFalse(shops.contains("Km"));
    }

    @Test
    public void aFeaturedGoodsOpensOnlyWithLocationPermission() {
        Activity screen = nearby(null);
        View strip = screen.findViewById(R.id.rvJingzhi);
        Wait.until(() -> texts(strip).contains("招牌牛肉面"));

        click(strip, "招牌牛肉面");
        // The prompt's decor view holds all the texts of the latest dialog.
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(prompt).contains("定位权限不可用\n"));
        click(prompt, "立即跳转");
        // "立即跳转" sends the user to this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // Once both location permissions are granted, the same tap skips the prompt and opens the
        // goods, carrying the goods and shop ids of that item.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        click(strip, "招牌牛肉面");
        Intent goods = started(screen, GoodsInfoActivity.class);
        assertEquals("1", goods.getStringExtra("goods_uuid"));
        assertEquals("1", goods.getStringExtra("shop_uuid"));
    }
}
