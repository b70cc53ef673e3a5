/*
 * Tells whether every requested runtime permission is granted, treating devices below Android 6.0
 * (API 23) as having them all.
 */
package com.elvera.yunlianshangjia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class PermissionsUtils {

    static PermissionsUtils permissionsUtils;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static PermissionsUtils getPermissons() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }

        return permissionsUtils;
    }

    public static boolean  isHavePermissions(Context context,String... permission){
        boolean result=false;
        if (getSystem()) {
            // Stops at the first denied permission and returns false, so true needs all of them
            // granted. An empty list on API 23 or later returns false because the loop never runs.
            for (int i = 0; i < permission.length; i++) {
                if (ActivityCompat.checkSelfPermission(context,permission[i]) == PackageManager.PERMISSION_GRANTED) {
                   result=true;
                }else
                {
                    result=false;
                    break;
                }
            }
        }else
        {
            result=true;
        }
       return result;

    }


    private  static boolean getSystem() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


}
