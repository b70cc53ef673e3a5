package com.elvera.yunlianshangjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.activity.mine.CompileUserActivity;
import com.elvera.yunlianshangjia.activity.seting.SafetySetingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest {

    private static String titleOf(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        return ((TextView) opened.findViewById(R.id.tvTitleCenter)).getText().toString();
    }

    @Test
    public void opensFromTheMineTabsSettingsAndItsRowsOpenTheirScreens() {
        assertTrue(Accounts.logIn("demo", "123456"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.cvMainButton)).getChildAt(4).performClick();
        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("mine") != null);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine");
        TextView settings = mine.getView().findViewById(R.id.tvTitleLeft);
        assertEquals("设置", settings.getText());

        mine.getView().findViewById(R.id.lvTitleLeft).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SetingActivity.class.getName(), intent.getComponent().getClassName());
        SetingActivity seting = Robolectric.buildActivity(SetingActivity.class, intent).setup().get();

        seting.findViewById(R.id.cvCompileUser).performClick();
        assertEquals("编辑资料", titleOf(seting, CompileUserActivity.class));
        seting.findViewById(R.id.cvSafetySeting).performClick();
        assertEquals("安全设置", titleOf(seting, SafetySetingActivity.class));
    }
}
