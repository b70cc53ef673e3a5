package com.elvera.yunlianshangjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** ButterKnife takes the next click only after the main looper has run once. */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheVersionFindsItCurrentAndOpensTheContactPage() {
        assertTrue(Accounts.logIn("demo", "123456"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.cvMainButton)).getChildAt(4).performClick();
        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("mine") != null);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine");
        click(mine.getView().findViewById(R.id.cvAbout));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

        assertEquals("版本V1.0", ((TextView) about.findViewById(R.id.tvVersionName)).getText());
        click(about.findViewById(R.id.cvCheck));
        Wait.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        click(about.findViewById(R.id.cvContact));
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebX5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.shop-portal.example/app/index.php?con=customer_service", web.getStringExtra("web_url"));
    }

    @Test
    public void anOlderInstalledVersionIsOfferedTheServersOne() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionCode = 0;

        click(about.findViewById(R.id.cvCheck));

        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof PromptBoxDialog);
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        assertEquals("发现新版本1.0", ((TextView) box.findViewById(R.id.tvTitle)).getText());
        assertEquals("首个版本", ((TextView) box.findViewById(R.id.tvContent)).getText());
    }
}
