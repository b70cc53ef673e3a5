/*
 * Wraps the default SharedPreferences behind static methods that store and read values according
 * to their runtime type. Constructing an instance, directly or through newInstance, fills the
 * static preferences and editor that every static method uses, so construction must happen before
 * any of them is called. All writes go through that single shared editor.
 */
package com.elvera.yunlianshangjia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;

public class Preferences {
    static SharedPreferences mShared;
    static SharedPreferences.Editor editor;
    private Context context;
    static Preferences preferences;


    public Preferences(Context context) {
        this.context = context;
        mShared = PreferenceManager.getDefaultSharedPreferences(context);
        editor = mShared.edit();
    }

    /**
     * Only the first call creates the instance; contexts passed on later calls are ignored.
     */
    public static Preferences newInstance(Context context) {
        if (preferences == null)
            preferences = new Preferences(context);
        return preferences;
    }

    public static void putSharedPreferences(String key, Object object) {
        // Dispatch uses the exact simple class name, so a Double or a LinkedHashSet matches no
        // branch and nothing is written, although apply still runs. A null value throws here.
        String type = object.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }else if ("HashSet".equals(type)){
            editor.putStringSet(key,(HashSet) object);
        }

        editor.apply();
    }


    /**
     * The default's type decides which getter reads the key, and the method returns null when that
     * type matches no branch.
     */
    public static Object getSharedPreferences(String key, Object defaultObject) {
        String type = defaultObject.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            return mShared.getInt(key, (Integer) defaultObject);

        } else if ("Boolean".equals(type)) {
            return mShared.getBoolean(key, (Boolean) defaultObject);
        } else if ("String".equals(type)) {
            return mShared.getString(key, (String) defaultObject);
        } else if ("Float".equals(type)) {
            return mShared.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return mShared.getLong(key, (Long) defaultObject);
        }else if ("HashSet".equals(type)){
            return mShared.getStringSet(key,(HashSet)defaultObject);
        }

        return null;
    }

    public static void clear() {
        editor.clear();
        editor.apply();
    }

    /**
     * commit writes synchronously, unlike the apply used in put and clear, so the removal is saved
     * when this returns.
     */
    public static void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

}
