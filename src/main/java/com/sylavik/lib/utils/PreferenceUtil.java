/*
 * Static typed get and put helpers that all open the same private preferences file. Each put uses
 * commit, which writes synchronously before returning.
 */
package com.sylavik.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用唯一的偏好设置文件"itljindou"的读写
 */
public class PreferenceUtil {

	private static final String NAME = "itljindou";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		// Returns defValue when the key is absent. A key stored with another type makes the
		// Android getter throw ClassCastException.
		return preferences(context).getString(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		preferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return preferences(context).getBoolean(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return preferences(context).getInt(key, defValue);
	}

	/**
	 * Unlike the other helpers, this clears whichever preferences file is named, not only
	 * "itljindou".
	 */
	public static void clearPreferences(Context context, String name) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
