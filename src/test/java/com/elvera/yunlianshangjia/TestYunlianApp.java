package com.elvera.yunlianshangjia;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.utils.Preferences;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.TestLifecycleApplication;

import rx.plugins.RxJavaHooks;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * The app as Robolectric hosts it: Fresco's native libraries are Android (bionic) builds that a
 * JVM can't load, so SoLoader is put in its test mode before YunlianApp starts Fresco; and unless
 * yunlian.server.url already names a server, the stand-in backend is started on a free loopback
 * port and the app pointed at it; each test starts it anew, so no test sees another's changes. Each test has an application of its own but keeps the
 * statics of the tests before it, where a new process has none: Preferences' SharedPreferences (its
 * constructor binds them to this application), the RxBus subscriptions of earlier tests' screens,
 * which Robolectric never destroys, and ButterKnife's click guard, left shut when a test ends right
 * after a click. They are set back first. A test ends only when no request of it still runs on
 * RxJava's threads, so no late reply reaches the main looper while the next test is set up.
 */
public class TestYunlianApp extends YunlianApp implements TestLifecycleApplication {
    private static BackendServer server;
    private static final AtomicInteger running = new AtomicInteger();

    static {
        RxJavaHooks.setOnScheduleAction(action -> () -> {
            running.incrementAndGet();
            try {
                action.call();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        if (server != null || System.getProperty("yunlian.server.url") == null) {
            try {
                // every test meets the server as it starts, from its data file, on the same port
                int port = server == null ? 0 : server.getPort();
                if (server != null) {
                    server.stop();
                }
                server = BackendServer.start(port);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("yunlian.server.url", "http://127.0.0.1:" + server.getPort() + "/");
        }
        new Preferences(this);
        try {
            Field bus = RxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(RxBus.getInstance(), new SerializedSubject<>(PublishSubject.create()));
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Wait.until(() -> running.get() == 0);
    }
}
