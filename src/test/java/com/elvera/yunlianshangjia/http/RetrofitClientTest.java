/*
 * Checks that logging in stores the session cookie and that later calls depend on it. Removing the
 * cookie makes the user info call fail with the server's 请先登录 error. A refused login leaves the
 * app logged out.
 */
package com.elvera.yunlianshangjia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.entity.UserInfoEntity;
import com.elvera.yunlianshangjia.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    @Test
    public void theSessionCookieIsKeptAndSentBack() {
        Screens.logIn();
        assertTrue(YunlianApp.isLogin());
        // The cookie set is read back with an empty set as the default, so a missing key shows up
        // as an empty set.
        Set<?> cookies = (Set<?>) Preferences.getSharedPreferences(Constant.SpKey.KEY_COOKIE, new HashSet<String>());
        assertFalse(cookies.isEmpty());

        assertEquals("500.00", Screens.account().getAcc_money());

        Preferences.remove(Constant.SpKey.KEY_COOKIE);
        // Without the stored cookie, the call's result is an error object rather than user info.
        Object without = Screens.<UserInfoEntity>call(s -> RetrofitClient.getInstance().httpUserInfo(JsonString.getMap(), s));
        assertTrue(without instanceof HttpOnError);
        assertEquals("请先登录", ((HttpOnError) without).getMessage());
    }

    @Test
    public void aRefusedLogInComesBackAsTheServersErrorAndForgetsTheUser() {
        Screens.logIn();
        // A wrong password makes logIn return false, and the user who was logged in before is
        // cleared as well.
        assertFalse(Screens.logIn("demo", "wrong"));
        assertFalse(YunlianApp.isLogin());
    }
}
