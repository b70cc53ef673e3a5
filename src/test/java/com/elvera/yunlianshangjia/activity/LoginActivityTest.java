package com.elvera.yunlianshangjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** MainActivity, and the log-in screen its "我的" tab opens for a logged-out user. */
    private static LoginActivity fromMineTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.cvMainButton)).getChildAt(4).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.evUserName)).setText(name);
        ((EditText) login.findViewById(R.id.evPassword)).setText(password);
        login.findViewById(R.id.bvLogin).performClick();
    }

    private static Fragment shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible() ? f : null;
    }

    @Test
    public void loggingInFromTheMineTabKeepsTheUserAndOpensThatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = fromMineTab(main);

        type(login, "demo", "123456");
        Wait.until(login::isFinishing);

        assertTrue(YunlianApp.isLogin());
        Wait.until(() -> shown(main, "mine") != null);
        assertEquals("demo", ((TextView) shown(main, "mine").getView().findViewById(R.id.tvUserName)).getText());
    }

    @Test
    public void leavingTheLogInScreenReturnsToTheGoodsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = fromMineTab(main);

        login.findViewById(R.id.icBack).performClick();

        assertTrue(login.isFinishing());
        Wait.until(() -> shown(main, "goods") != null);
        assertNull(shown(main, "mine"));
    }

    @Test
    public void aRefusedOrEmptyLogInShowsWhyAndStaysOpen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, "demo", " ");
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(login, "demo", "wrong");
        Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(YunlianApp.isLogin());
    }

    @Test
    public void aStoredUserIsLoggedInAgainAtStart() {
        assertTrue(Accounts.logIn("demo", "123456"));
        Preferences.remove(Constant.SpKey.KEY_COOKIE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> !((Set<?>) Preferences.getSharedPreferences(Constant.SpKey.KEY_COOKIE, new HashSet<String>())).isEmpty());

        ((ViewGroup) main.findViewById(R.id.cvMainButton)).getChildAt(4).performClick();
        Wait.until(() -> shown(main, "mine") != null
                && "￥500.00".equals(((TextView) shown(main, "mine").getView().findViewById(R.id.tvUserMoney)).getText().toString()));
    }
}
