package com.elvera.yunlianshangjia;

import com.facebook.soloader.SoLoader;

/**
 * The app as Robolectric hosts it: Fresco's native libraries are Android (bionic) builds that a
 * JVM can't load, so SoLoader is put in its test mode before YunlianApp starts Fresco.
 */
public class TestYunlianApp extends YunlianApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
