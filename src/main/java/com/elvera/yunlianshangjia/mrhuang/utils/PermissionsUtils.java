/*
 * Checks runtime permissions on API 23 and above, and reports every permission as granted on older
 * releases. A lazily built shared instance is also exposed.
 */
package com.elvera.yunlianshangjia.mrhuang.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

public class PermissionsUtils {
    static PermissionsUtils permissionsUtils;

    public static PermissionsUtils getPermissons() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    //判断是否有某个权限
    public static boolean isHavePermissions(Context context, String... strings) {
        boolean isHave = false;
        if (getSystem()) {
            for (int i = 0; i < strings.length; i++) {
                int checkPermission = ActivityCompat.checkSelfPermission(context, strings[i]);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    isHave = false;
                } else {
                    // Once a denial sets isHave to false, later grants keep it false, so the
                    // result is true only when every listed permission is granted. For example,
                    // granted, denied, granted gives false. An empty list also gives false.
                    isHave = (i == 0 || isHave);
                }
                Log.e("权限管理", strings[i]+"~~~~~~~~~~~~~~~~```"+isHave);
            }
        } else {
            isHave = true;
        }

        return isHave;
    }

    private static boolean getSystem() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            return true;
        } else {
            return false;
        }
    }
}
