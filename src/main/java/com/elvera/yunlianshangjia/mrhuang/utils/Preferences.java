/*
 * Stores and reads values in the app's default SharedPreferences, picking the typed put or get
 * call from the value's simple class name. The constructor fills the static SharedPreferences and
 * editor that every static method uses, so newInstance must run at least once before any of them.
 * Later newInstance calls return the first instance and its context.
 */
package com.elvera.yunlianshangjia.mrhuang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;

/**
 * SharedPreferences 配置工具类
 */
public class Preferences {
	private Context context;
	static Preferences preferences;
	static SharedPreferences mShared;
	static SharedPreferences.Editor editor;

	public Preferences(Context context) {
		this.context = context;
		mShared = PreferenceManager.getDefaultSharedPreferences(context);
		editor = mShared.edit();

	}

	public static Preferences newInstance(Context context) {
		if (preferences == null) {
			preferences = new Preferences(context);
		}
		return preferences;
	}

	//传存入的参数
	public static void putSharedPreferences(String key, Object value) {
		// Matching is on the exact simple name, so a LinkedHashSet or a Double matches no branch
		// and nothing is written, though apply still runs.
		String type = value.getClass().getSimpleName();
		if ("Integer".equals(type)) {
			editor.putInt(key, (int) value);
		} else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (boolean) value);
		} else if ("String".equals(type)) {
			editor.putString(key, (String) value);
		} else if ("Float".equals(type)) {
			editor.putFloat(key, (float) value);
		} else if ("Long".equals(type)) {
			editor.putLong(key, (long) value);
		} else if ("HashSet".equals(type)) {
			editor.putStringSet(key, (HashSet<String>) value);
		}
		editor.apply();
	}

	//获取存入的value
	public static Object getSharedPreferences(String key, Object defaultValue) {
		Object object = null;
		// The default value both selects the type and is returned when the key is absent. A
		// default of any unlisted type makes the method return null.
		String type = defaultValue.getClass().getSimpleName();
		if ("Integer".equals(type)) {
			object = mShared.getInt(key, (int) defaultValue);
		} else if ("Boolean".equals(type)) {
			object = mShared.getBoolean(key, (boolean) defaultValue);
		} else if ("String".equals(type)) {
			object = mShared.getString(key, (String) defaultValue);
		} else if ("Float".equals(type)) {
			object = mShared.getFloat(key, (float) defaultValue);
		} else if ("Long".equals(type)) {
			object = mShared.getLong(key, (long) defaultValue);
		} else if ("HashSet".equals(type)) {
			object = mShared.getStringSet(key, (HashSet) defaultValue);
		}
		return object;
	}

	//删除所有数据
	public static void clear() {
		editor.clear();
		editor.apply();
	}

	//删除指定数据的对象
	public static void remove(String key) {
		editor.remove(key);
		// commit writes synchronously, unlike the asynchronous apply used by the other writers.
		editor.commit();
	}
}
