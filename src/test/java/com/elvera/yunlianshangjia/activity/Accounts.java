package com.elvera.yunlianshangjia.activity;

import static org.junit.Assert.assertEquals;

import com.elvera.yunlianshangjia.Wait;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.LoginUtils;
import com.elvera.yunlianshangjia.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;

/**
 * Accounts of the account tests' own on the stand-in server (whose state lives as long as the
 * JVM, so the seeded users' passwords stay as they are), and the SMS codes it prints.
 */
public final class Accounts {
    private static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 10000000));

    private Accounts() {
    }

    /** A phone number that no user has yet. */
    public static String newPhone() {
        return String.format("137%08d", next.incrementAndGet());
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

    /** Registers user "u" + phone with password through the app's client; returns the phone. */
    public static String newUser(String password) {
        String phone = newPhone();
        RetrofitClient client = RetrofitClient.getInstance();
        String code = sms(phone, () -> call(client::httpSMS, JsonString.getMap("user_phone", phone)));
        assertEquals("", call(client::httpRegister, JsonString.getMap("user_name", "u" + phone, "user_phone", phone,
                "user_pwd", Util.getMD5(password + "@"), "smsVeri", code, "user_status", 0, "user_type", 0)));
        return phone;
    }

    /** Logs in as the app does at start; true when the server took the password. */
    public static boolean logIn(String name, String password) {
        AtomicReference<Boolean> back = new AtomicReference<>();
        new LoginUtils(YunlianApp.mApp, name, Util.getMD5(password + "@"), false, back::set);
        Wait.until(() -> back.get() != null);
        return back.get();
    }

    /** One request; the result, or the error it ended in. */
    public static <T> Object call(BiConsumer<String, Subscriber<T>> endpoint, String map) {
        AtomicReference<Object> got = new AtomicReference<>();
        endpoint.accept(map, new Subscriber<T>() {
            @Override
            public void onNext(T o) {
                got.set(o);
            }

            @Override
            public void onError(Throwable e) {
                got.set(e);
            }

            @Override
            public void onCompleted() {
                got.compareAndSet(null, "");
            }
        });
        Wait.until(() -> got.get() != null);
        return got.get();
    }
}
