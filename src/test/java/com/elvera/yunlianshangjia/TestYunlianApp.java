package com.elvera.yunlianshangjia;

import backend.BackendServer;

import com.elvera.yunlianshangjia.utils.Preferences;
import com.facebook.soloader.SoLoader;

/**
 * The app as Robolectric hosts it: Fresco's native libraries are Android (bionic) builds that a
 * JVM can't load, so SoLoader is put in its test mode before YunlianApp starts Fresco; and unless
 * yunlian.server.url already names a server, the stand-in backend is started on a free loopback
 * port, once, and the app pointed at it. Each test has an application of its own, while
 * Preferences keeps the first one's SharedPreferences in static fields: its constructor binds them
 * to this one.
 */
public class TestYunlianApp extends YunlianApp {
    private static BackendServer server;

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        if (server == null && System.getProperty("yunlian.server.url") == null) {
            try {
                server = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("yunlian.server.url", "http://127.0.0.1:" + server.getPort() + "/");
        }
        new Preferences(this);
        super.onCreate();
    }
}
