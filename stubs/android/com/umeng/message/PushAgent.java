package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push (served 6.0.1 hides setDebugMode): no push service here, so every call
 * does nothing and register calls nothing back.
 */
public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
    }

    public void register(IUmengRegisterCallback callback) {
    }

    public void onAppStart() {
    }
}
