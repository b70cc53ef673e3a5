package com.elvera.yunlianshangjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvera.yunlianshangjia.activity.MainActivity;
import com.elvera.yunlianshangjia.entity.UserInfoEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.LoginUtils;
import com.elvera.yunlianshangjia.utils.Util;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.GalleryPickActivity;
import rx.Subscriber;

/**
 * Steps the tests share: log in, ask the server through the app's RetrofitClient, read the SMS
 * codes it prints, and act on and read what the screens show.
 */
public final class Screens {
    private static final Object NONE = new Object();

    private Screens() {
    }

    /** Logs in as the app does at start (LoginUtils); true when the server took the password. */
    public static boolean logIn(String name, String password) {
        AtomicReference<Boolean> back = new AtomicReference<>();
        new LoginUtils(YunlianApp.mApp, name, Util.getMD5(password + "@"), false, back::set);
        Wait.until(() -> back.get() != null);
        return back.get();
    }

    /** Logs demo in, as a test's first step. */
    public static void logIn() {
        assertTrue(logIn("demo", "123456"));
    }

    /** One request through the app's client, waited for: its result (null when it has none), or the error it ended in. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<Subscriber<T>> request) {
        AtomicReference<Object> got = new AtomicReference<>();
        request.accept(new Subscriber<T>() {
            @Override
            public void onNext(T o) {
                got.set(o == null ? NONE : o);
            }

            @Override
            public void onError(Throwable e) {
                got.set(e);
            }

            @Override
            public void onCompleted() {
                got.compareAndSet(null, NONE);
            }
        });
        Wait.until(() -> got.get() != null);
        return got.get() == NONE ? null : (T) got.get();
    }

    /** The logged-in user's account as the server holds it now. */
    public static UserInfoEntity account() {
        return call(s -> RetrofitClient.getInstance().httpUserInfo(JsonString.getMap(), s));
    }

    /** Runs action, which has the server send an SMS to phone, and returns the code it printed. */
    public static String sms(String phone, Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (seen) {
                    seen.write(b);
                }
            }
        }, true));
        try {
            action.run();
            Pattern code = Pattern.compile("SMS to " + phone + " \\(\\w+\\): (\\d+)");
            AtomicReference<String> got = new AtomicReference<>();
            Wait.until(() -> {
                synchronized (seen) {
                    Matcher m = code.matcher(seen.toString());
                    if (m.find()) {
                        got.set(m.group(1));
                    }
                }
                return got.get() != null;
            });
            return got.get();
        } finally {
            System.setOut(out);
        }
    }

    /** The texts a view shows, one a line; hidden views and empty texts are left out. */
    public static String texts(View v) {
        if (!v.isShown()) {
            return "";
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            return text.length() > 0 ? text + "\n" : "";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The text of a TextView. */
    public static String text(View field) {
        return ((TextView) field).getText().toString();
    }

    /** Types into a field. */
    public static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /** A click, and the main looper run after it: ButterKnife's listeners take no click until a task they post has run. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the nearest clickable view around the text shown. */
    public static void click(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a tab of the launcher's bottom bar: 0 店铺, 1 联盟, 2 云品购, 3 云聊, 4 我的. */
    public static void tab(MainActivity main, int tab) {
        click(((ViewGroup) main.findViewById(R.id.cvMainButton)).getChildAt(tab));
    }

    /** The screen an activity started, which must be of that class (waiting for the reply that starts it). */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        AtomicReference<Intent> started = new AtomicReference<>();
        Wait.until(() -> started.updateAndGet(i -> i != null ? i : shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started.get().getComponent().getClassName());
        return started.get();
    }

    /** That screen, started by an activity, as it opens. */
    public static <A extends Activity> A next(Activity from, Class<A> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** The row of a list on screen that shows the text, or null. */
    public static View shownRow(RecyclerView list, String text) {
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                row = list.getChildAt(i);
            }
        }
        return row;
    }

    /** Waits until the list shows a row with the text, and returns that row. */
    public static View row(RecyclerView list, String text) {
        Wait.until(() -> shownRow(list, text) != null);
        return shownRow(list, text);
    }

    /** In the gallery GalleryFinal has opened, the user picks one picture. */
    public static void pickPhoto() throws IOException {
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent gallery = shadowOf(YunlianApp.mApp).getNextStartedActivity();
        GalleryPickActivity pick = Robolectric.buildActivity(GalleryPickActivity.class, gallery).setup().get();
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
    }
}
