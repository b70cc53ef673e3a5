/*
 * Checks the about screen against the backend the test application starts. It covers the version
 * shown, an update check that finds nothing newer, and the contact entry. It also lowers the
 * installed version code, so the same check offers the server's version in a dialog.
 */
package com.elvera.yunlianshangjia.activity;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.fragment.MineFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionFindsItCurrentAndOpensTheContactPage() {
        // The screen is built from the intent that MineFragmentTest.open returns for the cvAbout
        // entry, not from a bare intent.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                MineFragmentTest.open(MineFragmentTest.mine(), R.id.cvAbout, AboutActivity.class)).setup().get();

        assertEquals("版本V1.0", text(about.findViewById(R.id.tvVersionName)));
        click(about.findViewById(R.id.cvCheck));
        // The check is a server round trip, so Wait runs the main looper until the reply's toast
        // is the latest one.
        Wait.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        click(about.findViewById(R.id.cvContact));
        assertEquals("http://www.shop-portal.example/app/index.php?con=customer_service",
                started(about, WebX5Activity.class).getStringExtra("web_url"));
    }

    @Test
    public void anOlderInstalledVersionIsOfferedTheServersOne() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A versionCode of 0 makes the installed build older than the one the server reports,
        // which turns the same click into an offer.
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionCode = 0;

        click(about.findViewById(R.id.cvCheck));

        // The dialog appears only after the reply, so the wait is for a PromptBoxDialog, not for
        // any dialog.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof PromptBoxDialog);
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        assertEquals("发现新版本1.0", text(box.findViewById(R.id.tvTitle)));
        assertEquals("首个版本", text(box.findViewById(R.id.tvContent)));
    }
}
