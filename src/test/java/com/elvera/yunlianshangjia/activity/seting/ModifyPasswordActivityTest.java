package com.elvera.yunlianshangjia.activity.seting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.Accounts;
import com.elvera.yunlianshangjia.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    private static void fill(ModifyPasswordActivity m, String old, String pwd, String again) {
        ((EditText) m.findViewById(R.id.evOldPwd)).setText(old);
        ((EditText) m.findViewById(R.id.evPassword)).setText(pwd);
        ((EditText) m.findViewById(R.id.evAgainPassword)).setText(again);
        m.findViewById(R.id.tvSend).performClick();
        // ButterKnife takes the next click only after the main looper has run once
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNewPasswordIsTheOneThatLogsIn() {
        String name = "u" + Accounts.newUser("abc123");
        assertTrue(Accounts.logIn(name, "abc123"));
        SafetySetingActivity safety = Robolectric.buildActivity(SafetySetingActivity.class).setup().get();
        safety.findViewById(R.id.cvModifyPwd).performClick();
        ModifyPasswordActivity m = Robolectric.buildActivity(ModifyPasswordActivity.class, shadowOf(safety).getNextStartedActivity()).setup().get();

        fill(m, "abc123", "new456", "new456");

        Wait.until(m::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // what the next start logs in again with
        assertEquals(Util.getMD5("new456@"), YunlianApp.getUser_2().getPassord());
        assertTrue(Accounts.logIn(name, "new456"));
    }

    @Test
    public void badInputStopsBeforeARequestAndAWrongOldPasswordIsRefused() {
        String name = "u" + Accounts.newUser("abc123");
        assertTrue(Accounts.logIn(name, "abc123"));
        ModifyPasswordActivity m = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        String[][] cases = {{"abc123", "", "new456", "密码不能为空"}, {"abc123", "new45", "new45", "密码不规范"},
                {"abc123", "new456", "new457", "输入的新密码不一致"}};
        for (String[] c : cases) {
            fill(m, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());

        fill(m, "abc124", "new456", "new456");

        Wait.until(() -> "修改失败,原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(m.isFinishing());
        assertTrue(Accounts.logIn(name, "abc123"));
    }
}
