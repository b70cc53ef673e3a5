/*
 * Checks the reset-password screen. A code the backend prints for demo's phone sets a new password
 * that then logs in. The local checks refuse a short phone number, an empty code, a five-character
 * password and differing passwords without a request. A wrong code is refused by the server, and
 * the old password keeps working.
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
public class ForgetPwdActivityTest {

    /**
     * This uses plain performClick without running the looper. Local checks answer at once in a
     * toast, and a request's reply is waited for by the caller.
     */
    private static void fill(ForgetPwdActivity f, String code, String pwd, String again) {
        type(f.findViewById(R.id.evCode), code);
        type(f.findViewById(R.id.evPassword), pwd);
        type(f.findViewById(R.id.evAgainPassword), again);
        f.findViewById(R.id.tvSend).performClick();
    }

    /** Asks for the code for demo's phone. */
    private static String askCode(ForgetPwdActivity f) {
        type(f.findViewById(R.id.evPhoneNumber), "13800000001");
        // The phone is typed before the click, and the code is read from what the server prints
        // for that number.
        return Screens.sms("13800000001", () -> f.findViewById(R.id.tvGetcode).performClick());
    }

    @Test
    public void theSmsCodeSetsANewPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPwd).performClick();
        ForgetPwdActivity f = next(login, ForgetPwdActivity.class);

        fill(f, askCode(f), "new456", "new456");

        // Finishing is the sign of success; it comes only after the asynchronous reply.
        Wait.until(f::isFinishing);
        assertEquals("重置密码成功,返回登录", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.logIn("demo", "new456"));
    }

    @Test
    public void badInputStopsBeforeARequestAndAWrongCodeIsRefused() {
        ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(f.findViewById(R.id.evPhoneNumber), "1370000000");
        f.findViewById(R.id.tvGetcode).performClick();
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        // Each row holds a code, a password, its repeat and the expected toast. Each row breaks
        // one rule, so the toast names that rule.
        String[][] cases = {{"", "new456", "new456", "验证码或密码不能为空"}, {"1", "new45", "new45", "密码不规范"},
                {"1", "new456", "new457", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            fill(f, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No dialog has been shown, which the test takes as the sign that no request went out.
        assertNull(ShadowDialog.getLatestDialog());

        // Appending a digit makes the code differ from the one sent.
        fill(f, askCode(f) + "9", "new456", "new456");

        Wait.until(() -> "验证码错误或当前手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.isFinishing());
        // The failed reset leaves the original password in force.
        assertTrue(Screens.logIn("demo", "123456"));
    }
}
