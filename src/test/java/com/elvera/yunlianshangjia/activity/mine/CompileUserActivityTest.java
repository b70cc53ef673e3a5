/*
 * Robolectric tests of profile editing. loggedIn registers a user of the test's own with a fresh
 * SMS code and logs it in, so the profile starts blank. The name, sex, birthday and photo are
 * edited through popups and dialogs. The back buttons then ask whether to save only when something
 * changed. onServer logs in again to read the profile the server kept.
 */
package com.elvera.yunlianshangjia.activity.mine;

import static com.elvera.yunlianshangjia.Screens.next;
import static com.elvera.yunlianshangjia.Screens.text;
import static com.elvera.yunlianshangjia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.view.KeyEvent;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Screens;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.SetingActivity;
import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.RegisterEntity;
import com.elvera.yunlianshangjia.entity.UserEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CompileUserActivityTest {
    private static final String PHONE = "13700000001";
    /**
     * The user name is "u" followed by the phone.
     */
    private static final String NAME = "u" + PHONE;

    /** A user of the test's own, its profile blank as registered (the seeded users' are filled in), logged in. */
    private static void loggedIn() {
        RetrofitClient client = RetrofitClient.getInstance();
        // Screens.sms runs the SMS request and hands back the code sent to that phone.
        String code = Screens.sms(PHONE, () -> Screens.<AbsObject>call(s -> client.httpSMS(JsonString.getMap("user_phone", PHONE), s)));
        // A null reply counts as a successful registration.
        assertNull(Screens.<RegisterEntity>call(s -> client.httpRegister(JsonString.getMap("user_name", NAME, "user_phone", PHONE,
                "user_pwd", Util.getMD5("abc123@"), "smsVeri", code, "user_status", 0, "user_type", 0), s)));
        assertTrue(Screens.logIn(NAME, "abc123"));
    }

    private static void typeName(CompileUserActivity c, String name) {
        c.findViewById(R.id.lvUserName).performClick();
        type(c.editPopu.getContentView().findViewById(R.id.evInput), name);
        // The name is typed in the editPopu popup and confirmed with its complete button.
        c.editPopu.getContentView().findViewById(R.id.bvCompelete).performClick();
    }

    /** The profile as the server gives it at the next log-in. */
    private static UserEntity onServer() {
        assertTrue(Screens.logIn(NAME, "abc123"));
        // The fresh log-in refreshes the stored user, so getUser_2 reflects the server.
        return YunlianApp.getUser_2();
    }

    @Test
    public void theEditedProfileAndPhotoAreSaved() throws IOException {
        loggedIn();
        SetingActivity seting = Robolectric.buildActivity(SetingActivity.class).setup().get();
        seting.findViewById(R.id.cvCompileUser).performClick();
        CompileUserActivity c = next(seting, CompileUserActivity.class);

        typeName(c, "张三");
        c.findViewById(R.id.lvUserSex).performClick();
        // Item 1 of the sex list is 女, which the server stores as gender "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        c.findViewById(R.id.lvBirthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May and shows as 1990-05-17.
        date.updateDate(1990, 4, 17);
        Screens.click(date.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals("张三", text(c.findViewById(R.id.tvUserName)));
        assertEquals("女", text(c.findViewById(R.id.tvUserSex)));
        assertEquals("1990-05-17", text(c.findViewById(R.id.tvBirthday)));

        // the photo: GalleryFinal's picker hands over a picture, Luban shrinks it, then it is uploaded
        c.findViewById(R.id.rvUserIcon).performClick();
        Screens.pickPhoto();
        // mImageId is set once the upload's reply arrives.
        Wait.until(() -> !c.mImageId.isEmpty());

        c.findViewById(R.id.lvTitleLeft).performClick();
        // Going back after edits shows a confirm dialog, and its right button saves.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        Wait.until(c::isFinishing);
        assertEquals("编辑资料成功", ShadowToast.getTextOfLatestToast());
        UserEntity saved = onServer();
        assertEquals("张三", saved.getReal_name());
        assertEquals("1", saved.getGender());
        assertEquals(c.mImageId, saved.getImage_id());
    }

    @Test
    public void leavingUneditedClosesAndDecliningTheSaveSendsNothing() {
        loggedIn();
        CompileUserActivity c = Robolectric.buildActivity(CompileUserActivity.class).setup().get();
        c.findViewById(R.id.lvTitleLeft).performClick();
        assertTrue(c.isFinishing());
        // With nothing edited, back closes the screen without a dialog.
        assertNull(ShadowDialog.getLatestDialog());

        CompileUserActivity edited = Robolectric.buildActivity(CompileUserActivity.class).setup().get();
        typeName(edited, "李四");
        // The hardware back key takes the same path as the title's back button.
        edited.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLeft).performClick();

        assertTrue(edited.isFinishing());
        // Declining the save leaves the server's real name as it was at registration, empty.
        assertEquals("", onServer().getReal_name());
    }
}
