/*
 * Checks that the city screen's location view resolves the device position to a district. Geocoder
 * is shadowed so that every position maps to 北京市朝阳区. The location permission and a GPS position
 * are supplied through Robolectric's shadows. Before the screen under test opens, one CityActivity
 * is taken through its whole life, so the test can show that only the open screen reacts.
 */
package com.elvera.yunlianshangjia.activity;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.elvera.yunlianshangjia.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = CityActivityTest.ChaoyangGeocoder.class)
public class CityActivityTest {

    /** Every position lies in 北京市朝阳区. */
    @Implements(Geocoder.class)
    public static class ChaoyangGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // The shadow reports a geocoder as present, so a check on isPresent lets the lookup go
            // on to getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // One address is returned whatever the coordinates or maxResults. Only locality and
            // sub-locality are set, and the sub-locality is the text the test expects on screen.
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京市");
            address.setSubLocality("朝阳区");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void locatingShowsTheDistrictOnTheOpenScreenOnly() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.46);
        // setTime gives the position the current time instead of 0.
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // This screen is set up, then paused, stopped and destroyed. If it still answered the
        // location result, a second toast would break the count checked below.
        Robolectric.buildActivity(CityActivity.class).setup().pause().stop().destroy();
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        // The count is taken after setup, so toasts from building the screens are not counted.
        int shown = ShadowToast.shownToastCount();
        click(city.tvDingwei);
        Wait.until(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("朝阳区", text(city.tvDingwei));
        // Exactly one new toast appears, from the open screen alone.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }
}
