/*
 * Robolectric test that reaches the settings screen the way a user does. It checks that the Mine
 * tab's left title reads 设置 and builds SetingActivity from the intent that tapping that title
 * starts. It then taps two rows and checks the centred title of each screen they open.
 */
package com.elvera.yunlianshangjia.activity;

import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.text;
import static org.junit.Assert.assertEquals;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.mine.CompileUserActivity;
import com.elvera.yunlianshangjia.activity.seting.SafetySetingActivity;
import com.elvera.yunlianshangjia.fragment.MineFragment;
import com.elvera.yunlianshangjia.fragment.MineFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest {

    @Test
    public void opensFromTheMineTabsSettingsAndItsRowsOpenTheirScreens() {
        MineFragment mine = MineFragmentTest.mine();
        assertEquals("设置", text(mine.getView().findViewById(R.id.tvTitleLeft)));
        // buildActivity takes the Intent that MineFragmentTest.open returns, so the screen is
        // built from what the tap launched rather than from a hand-made intent.
        SetingActivity seting = Robolectric.buildActivity(SetingActivity.class,
                MineFragmentTest.open(mine, R.id.lvTitleLeft, SetingActivity.class)).setup().get();

        seting.findViewById(R.id.cvCompileUser).performClick();
        assertEquals("编辑资料", text(next(seting, CompileUserActivity.class).findViewById(R.id.tvTitleCenter)));
        // Both rows are clicked on the same SetingActivity, and next is read right after each
        // click, so each title check is made against the screen that click opened.
        seting.findViewById(R.id.cvSafetySeting).performClick();
        assertEquals("安全设置", text(next(seting, SafetySetingActivity.class).findViewById(R.id.tvTitleCenter)));
    }
}
