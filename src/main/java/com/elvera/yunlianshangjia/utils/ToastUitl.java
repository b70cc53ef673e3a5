package com.elvera.yunlianshangjia.utils;

import android.widget.Toast;

import com.elvera.yunlianshangjia.YunlianApp;

/**
 * Short toasts on the application context, so callers need no Context of their own.
 */
public class ToastUitl {

    public static void showShort(String msg) {
        Toast.makeText(YunlianApp.mApp, msg, Toast.LENGTH_SHORT).show();
    }
}
