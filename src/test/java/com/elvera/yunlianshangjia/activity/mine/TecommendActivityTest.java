/*
 * Checks that the referrals screen, opened directly after logging in, lists the account buyer2
 * with the phone number 13800000002 in the same row.
 */
package com.elvera.yunlianshangjia.activity.mine;

import static com.elvera.yunlianshangjia.Screens.row;
import static com.elvera.yunlianshangjia.Screens.texts;
import static org.junit.Assert.assertTrue;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TecommendActivityTest {

    @Test
    public void theUsersIReferredAreListed() {
        Screens.logIn();
        TecommendActivity referrals = Robolectric.buildActivity(TecommendActivity.class).setup().get();
        // The phone must appear in the row found by the user name, not just anywhere in the list.
        assertTrue(texts(row(referrals.findViewById(R.id.rvRecylerView), "用户名:buyer2")).contains("手机:13800000002"));
    }
}
