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
public class RegisterActivityTest {

    private static void fill(RegisterActivity r, String name, String phone, String code, String pwd, String again) {
        int[] ids = {R.id.evUserName, R.id.evUserPhone, R.id.evCode, R.id.evUserPwd, R.id.evUserPwdAgain};
        String[] values = {name, phone, code, pwd, again};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) r.findViewById(ids[i])).setText(values[i]);
        }
        r.findViewById(R.id.bvRegister).performClick();
    }

    private static String askCode(RegisterActivity r, String phone) {
        ((EditText) r.findViewById(R.id.evUserPhone)).setText(phone);
        return Accounts.sms(phone, () -> r.findViewById(R.id.tvGetcode).performClick());
    }

    @Test
    public void theSmsCodeRegistersAnAccountThatThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        String phone = Accounts.newPhone();

        fill(r, "u" + phone, phone, askCode(r, phone), "abc123", "abc123");

        Wait.until(r::isFinishing);
        assertEquals("注册成功,返回登录", ShadowToast.getTextOfLatestToast());
        assertTrue(Accounts.logIn("u" + phone, "abc123"));
    }

    @Test
    public void inputsThatBreakARuleAreRefusedBeforeAnyRequest() {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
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
        ((EditText) r.findViewById(R.id.evUserPhone)).setText("1370000000");
        r.findViewById(R.id.tvGetcode).performClick();
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        assertTrue(r.findViewById(R.id.tvGetcode).isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aWrongSmsCodeIsRefusedByTheServerAndShown() {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = Accounts.newPhone();

        fill(r, "u" + phone, phone, askCode(r, phone) + "9", "abc123", "abc123");

        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isFinishing());
        assertFalse(Accounts.logIn("u" + phone, "abc123"));
    }
}
