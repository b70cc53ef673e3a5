/*
 * Tests the change-password screen against the demo server. `fill` types the old password, the new
 * one and the repeat, then presses submit. One test reaches the screen from the safety settings
 * and proves the new password is the one that later logs in. The other checks the local input
 * rules and a refusal by the server. Both log in first as the demo account, whose old password
 * here is 123456.
 */
package com.elvera.yunlianshangjia.activity.seting;

import static com.elvera.yunlianshangjia.Screens.click;
import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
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
        type(m.findViewById(R.id.evOldPwd), old);
        type(m.findViewById(R.id.evPassword), pwd);
        type(m.findViewById(R.id.evAgainPassword), again);
        // Submit comes last, so all three fields already hold the given values when the screen
        // validates them.
        click(m.findViewById(R.id.tvSend));
    }

    @Test
    public void theNewPasswordIsTheOneThatLogsIn() {
        Screens.logIn();
        SafetySetingActivity safety = Robolectric.buildActivity(SafetySetingActivity.class).setup().get();
        safety.findViewById(R.id.cvModifyPwd).performClick();
        ModifyPasswordActivity m = next(safety, ModifyPasswordActivity.class);

        fill(m, "123456", "new456", "new456");

        // Finishing the screen marks success; the toast and the stored hash are checked only after
        // it.
        Wait.until(m::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // what the next start logs in again with
        assertEquals(Util.getMD5("new456@"), YunlianApp.getUser_2().getPassord());
        // A fresh login with the new password shows the server stored it, not just the local copy.
        assertTrue(Screens.logIn("demo", "new456"));
    }

    @Test
    public void badInputStopsBeforeARequestAndAWrongOldPasswordIsRefused() {
        Screens.logIn();
        ModifyPasswordActivity m = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Each row holds old password, new password, repeat and expected toast. The rows cover an
        // empty new password, a five-character one and a mismatched repeat.
        String[][] cases = {{"123456", "", "new456", "密码不能为空"}, {"123456", "new45", "new45", "密码不规范"},
                {"123456", "new456", "new457", "输入的新密码不一致"}};
        for (String[] c : cases) {
            fill(m, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No dialog was shown during the three cases, which the test takes as proof that none of
        // them sent a request.
        assertNull(ShadowDialog.getLatestDialog());

        // abc124 is not the current password, so the input passes the local checks and only the
        // server can refuse it.
        fill(m, "abc124", "new456", "new456");

        Wait.until(() -> "修改失败,原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(m.isFinishing());
        // The old password still logs in, so the refused change left the account as it was.
        assertTrue(Screens.logIn("demo", "123456"));
    }
}
