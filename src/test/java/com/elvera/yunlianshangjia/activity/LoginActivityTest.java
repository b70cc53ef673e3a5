/*
 * Checks logging in and where the user lands afterwards. From the 我的 tab, the mine fragment shows
 * the user name. From the 云聊 tab, a chat page opens while the bar stays on 云品购. Backing out of the
 * log-in screen shows the goods fragment, and empty or wrong input is refused. A stored user is
 * logged in again when MainActivity starts. Fragments are found by the tags "mine" and "goods".
 */
package com.elvera.yunlianshangjia.activity;

import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.started;
import static com.elvera.yunlianshangjia.Screens.tab;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.utils.Preferences;
import com.flyco.tablayout.CommonTabLayout;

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
        // Tapping tab 4 while logged out starts LoginActivity, which next picks up and builds.
        tab(main, 4);
        return next(main, LoginActivity.class);
    }

    private static void logIn(LoginActivity login, String name, String password) {
        type(login.findViewById(R.id.evUserName), name);
        type(login.findViewById(R.id.evPassword), password);
        // Only the click is done here; each test waits for the reply in its own way.
        login.findViewById(R.id.bvLogin).performClick();
    }

    private static Fragment shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // isVisible is false for a fragment that is added but hidden or detached, so a tab that is
        // not on top yields null.
        return f != null && f.isVisible() ? f : null;
    }

    @Test
    public void loggingInFromTheMineTabKeepsTheUserAndOpensThatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = fromMineTab(main);

        logIn(login, "demo", "123456");
        Wait.until(login::isFinishing);

        // isLogin still holds after the log-in screen has closed.
        assertTrue(YunlianApp.isLogin());
        Wait.until(() -> shown(main, "mine") != null);
        assertEquals("demo", text(shown(main, "mine").getView().findViewById(R.id.tvUserName)));
    }

    @Test
    public void loggingInFromTheChatTabOpensTheChatOverTheTabShownBefore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 3);
        LoginActivity login = next(main, LoginActivity.class);

        logIn(login, "demo", "123456");
        Wait.until(login::isFinishing);

        // After log-in the main screen starts WebX5Activity with a URL containing /chat/.
        assertTrue(started(main, WebX5Activity.class).getStringExtra("web_url").contains("/chat/"));
        // Tab index 2 is 云品购, where the bar stays under the chat page.
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.cvMainButton)).getCurrentTab());
    }

    @Test
    public void leavingTheLogInScreenReturnsToTheGoodsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = fromMineTab(main);

        login.findViewById(R.id.icBack).performClick();

        assertTrue(login.isFinishing());
        // Backing out brings up "goods", and the mine fragment stays unseen.
        Wait.until(() -> shown(main, "goods") != null);
        assertNull(shown(main, "mine"));
    }

    @Test
    public void aRefusedOrEmptyLogInShowsWhyAndStaysOpen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // A password of one space counts as empty. It is refused locally, with no dialog and no
        // request.
        logIn(login, "demo", " ");
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        logIn(login, "demo", "wrong");
        // The refusal is a server reply, so it is waited for rather than asserted at once.
        Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(YunlianApp.isLogin());
    }

    @Test
    public void aStoredUserIsLoggedInAgainAtStart() {
        Screens.logIn();
        // With the cookie removed, the wait below can end only when MainActivity's start logs in
        // again and stores a new cookie.
        Preferences.remove(Constant.SpKey.KEY_COOKIE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default is an empty HashSet when nothing is stored, so the wait needs a non-empty
        // set.
        Wait.until(() -> !((Set<?>) Preferences.getSharedPreferences(Constant.SpKey.KEY_COOKIE, new HashSet<String>())).isEmpty());

        tab(main, 4);
        // The balance text appears only once the mine fragment has loaded the account for the
        // renewed session.
        Wait.until(() -> shown(main, "mine") != null
                && "￥500.00".equals(text(shown(main, "mine").getView().findViewById(R.id.tvUserMoney))));
    }
}
