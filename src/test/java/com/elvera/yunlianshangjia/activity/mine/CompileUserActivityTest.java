package com.elvera.yunlianshangjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.Accounts;
import com.elvera.yunlianshangjia.activity.SetingActivity;
import com.elvera.yunlianshangjia.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.finalteam.galleryfinal.GalleryPickActivity;

@RunWith(RobolectricTestRunner.class)
public class CompileUserActivityTest {

    /** A fresh user, logged in; returns the name. */
    private static String loggedIn() {
        String name = "u" + Accounts.newUser("abc123");
        assertTrue(Accounts.logIn(name, "abc123"));
        return name;
    }

    private static void typeName(CompileUserActivity c, String name) {
        c.findViewById(R.id.lvUserName).performClick();
        ((EditText) c.editPopu.getContentView().findViewById(R.id.evInput)).setText(name);
        c.editPopu.getContentView().findViewById(R.id.bvCompelete).performClick();
    }

    /** The profile as the server gives it at the next log-in. */
    private static UserEntity onServer(String name) {
        assertTrue(Accounts.logIn(name, "abc123"));
        return YunlianApp.getUser_2();
    }

    @Test
    public void theEditedProfileAndPhotoAreSaved() throws IOException {
        String name = loggedIn();
        SetingActivity seting = Robolectric.buildActivity(SetingActivity.class).setup().get();
        seting.findViewById(R.id.cvCompileUser).performClick();
        CompileUserActivity c = Robolectric.buildActivity(CompileUserActivity.class, shadowOf(seting).getNextStartedActivity()).setup().get();

        typeName(c, "张三");
        c.findViewById(R.id.lvUserSex).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        c.findViewById(R.id.lvBirthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1990, 4, 17);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张三", ((TextView) c.findViewById(R.id.tvUserName)).getText());
        assertEquals("女", ((TextView) c.findViewById(R.id.tvUserSex)).getText());
        assertEquals("1990-05-17", ((TextView) c.findViewById(R.id.tvBirthday)).getText());

        // the photo: GalleryFinal's picker hands over a picture, Luban shrinks it, then it is uploaded
        c.findViewById(R.id.rvUserIcon).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GalleryPickActivity pick = Robolectric.buildActivity(GalleryPickActivity.class, gallery).setup().get();
        File picture = new File(c.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Wait.until(() -> !c.mImageId.isEmpty());

        c.findViewById(R.id.lvTitleLeft).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        Wait.until(c::isFinishing);
        assertEquals("编辑资料成功", ShadowToast.getTextOfLatestToast());
        UserEntity saved = onServer(name);
        assertEquals("张三", saved.getReal_name());
        assertEquals("1", saved.getGender());
        assertEquals(c.mImageId, saved.getImage_id());
    }

    @Test
    public void leavingUneditedClosesAndDecliningTheSaveSendsNothing() {
        String name = loggedIn();
        CompileUserActivity c = Robolectric.buildActivity(CompileUserActivity.class).setup().get();
        c.findViewById(R.id.lvTitleLeft).performClick();
        assertTrue(c.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        CompileUserActivity edited = Robolectric.buildActivity(CompileUserActivity.class).setup().get();
        typeName(edited, "李四");
        edited.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLeft).performClick();

        assertTrue(edited.isFinishing());
        assertEquals("", onServer(name).getReal_name());
    }
}
