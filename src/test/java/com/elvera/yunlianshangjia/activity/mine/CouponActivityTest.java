/*
 * Checks, under Robolectric on a 360×640 dp screen, that the first page of the coupon screen holds
 * exactly one coupon once buyer2 is logged in. It reads the page adapter's data list rather than
 * the rendered rows.
 */
package com.elvera.yunlianshangjia.activity.mine;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CouponActivityTest {

    @Test
    public void theUnusedTabListsTheLoggedInUsersCoupons() {
        Screens.logIn("buyer2", "654321");
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = coupons.fragmentList.get(0).getView().findViewById(R.id.rvRecylerView);
        // The count is checked through Wait.until rather than asserted once, because the adapter
        // data is read after setup has returned.
        Wait.until(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
    }
}
