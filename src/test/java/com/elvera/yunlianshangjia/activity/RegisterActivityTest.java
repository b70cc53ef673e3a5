/*
 * Checks registration against the backend. With the code the server prints for an unused phone, a
 * new account is made and then logs in. Input that breaks a local rule is refused by a toast, with
 * no dialog. A wrong code is refused by the server, and no account results. The user name is "u"
 * plus the phone, since a phone number alone is refused as a name.
 */
package com.elvera.yunlianshangjia.activity;

import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /** A phone number that no user has. */
    private static final String PHONE = "13700000001";

    private static void fill(RegisterActivity r, String name, String phone, String code, String pwd, String again) {
        // The ids and values are paired by index: name, phone, code, password, repeat.
        int[] ids = {R.id.evUserName, R.id.evUserPhone, R.id.evCode, R.id.evUserPwd, R.id.evUserPwdAgain};
        String[] values = {name, phone, code, pwd, again};
        for (int i = 0; i < ids.length; i++) {
            type(r.findViewById(ids[i]), values[i]);
        }
        // This uses plain performClick without running the looper. Local checks toast at once, and
        // the tests wait for server replies themselves.
        r.findViewById(R.id.bvRegister).performClick();
    }

    private static String askCode(RegisterActivity r) {
        type(r.findViewById(R.id.evUserPhone), PHONE);
        // The phone is typed before the code is requested, and sms returns the digits the server
        // prints for it.
        return Screens.sms(PHONE, () -> r.findViewById(R.id.tvGetcode).performClick());
    }

    @Test
    public void theSmsCodeRegistersAnAccountThatThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity r = next(login, RegisterActivity.class);

        // The same password goes in both fields, so only the server's check of the code can stop
        // the registration.
        fill(r, "u" + PHONE, PHONE, askCode(r), "abc123", "abc123");

        Wait.until(r::isFinishing);
        assertEquals("注册成功,返回登录", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.logIn("u" + PHONE, "abc123"));
    }

    @Test
    public void inputsThatBreakARuleAreRefusedBeforeAnyRequest() {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The rows are an empty name, a ten-digit phone, a five-character password, a differing
        // repeat, and a phone number used as the name. Each row breaks one rule, and the last
        // column is the toast for it.
        String[][] cases = {
                {"", "13700000000", "1", "abc123", "abc123", "*号为必填项"},
                {"x", "1370000000", "1", "abc123", "abc123", "手机号输入有误"},
                {"x", "13700000000", "1", "abc12", "abc12", "密码不规范"},
                {"x", "13700000000", "1", "abc123", "abc124", "两次密码输入有误"},
                {"13700000000", "13700000000", "1", "abc123", "abc123", "手机号不能作为用户名"}};
        for (String[] c : cases) {
            fill(r, c[0], c[1], c[2], c[3], c[4]);
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
        }
        type(r.findViewById(R.id.evUserPhone), "1370000000");
        r.findViewById(R.id.tvGetcode).performClick();
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        // The button is still enabled after the phone is refused.
        assertTrue(r.findViewById(R.id.tvGetcode).isEnabled());
        // No dialog has appeared for any case, the test's sign that no request went out.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aWrongSmsCodeIsRefusedByTheServerAndShown() {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        // The extra digit makes the code wrong.
        fill(r, "u" + PHONE, PHONE, askCode(r) + "9", "abc123", "abc123");

        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isFinishing());
        // The refused registration made no account, so a log-in with its name and password fails.
        assertFalse(Screens.logIn("u" + PHONE, "abc123"));
    }
}
