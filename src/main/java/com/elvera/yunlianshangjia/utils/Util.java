/*
 * Hashes text to MD5 hex and checks whether the Baidu Map app is installed.
 */
package com.elvera.yunlianshangjia.utils;

import android.content.pm.PackageManager;

import com.elvera.yunlianshangjia.YunlianApp;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, so each byte prints as two digits: -1 gives "ff", 10
                // gives "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Neither exception is expected, since every Java platform supports MD5 and UTF-8; it
            // is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public static boolean isBaiduMapInstalled() {
        try {
            // Throws NameNotFoundException when the package is absent.
            YunlianApp.mApp.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
