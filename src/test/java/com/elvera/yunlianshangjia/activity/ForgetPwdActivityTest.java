package com.elvera.yunlianshangjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    private static void fill(ForgetPwdActivity f, String code, String pwd, String again) {
        ((EditText) f.findViewById(R.id.evCode)).setText(code);
        ((EditText) f.findViewById(R.id.evPassword)).setText(pwd);
        ((EditText) f.findViewById(R.id.evAgainPassword)).setText(again);
        f.findViewById(R.id.tvSend).performClick();
    }

    private static String askCode(ForgetPwdActivity f, String phone) {
        ((EditText) f.findViewById(R.id.evPhoneNumber)).setText(phone);
        return Accounts.sms(phone, () -> f.findViewById(R.id.tvGetcode).performClick());
    }

    @Test
    public void theSmsCodeSetsANewPassword() {
        String phone = Accounts.newUser("abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPwd).performClick();
        ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        fill(f, askCode(f, phone), "new456", "new456");

        Wait.until(f::isFinishing);
        assertEquals("重置密码成功,返回登录", ShadowToast.getTextOfLatestToast());
        assertTrue(Accounts.logIn("u" + phone, "new456"));
    }

    @Test
    public void badInputStopsBeforeARequestAndAWrongCodeIsRefused() {
        String phone = Accounts.newUser("abc123");
        ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) f.findViewById(R.id.evPhoneNumber)).setText("1370000000");
        f.findViewById(R.id.tvGetcode).performClick();
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        String[][] cases = {{"", "new456", "new456", "验证码或密码不能为空"}, {"1", "new45", "new45", "密码不规范"},
                {"1", "new456", "new457", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            fill(f, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());

        fill(f, askCode(f, phone) + "9", "new456", "new456");

        Wait.until(() -> "验证码错误或当前手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.isFinishing());
        assertTrue(Accounts.logIn("u" + phone, "abc123"));
    }
}
