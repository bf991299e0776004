/*
 * Static wrappers over android.util.Log that fix the level and, for throwables, the tag.
 */
package com.sylavik.lib.log;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

	public static void log(String tag, String msg) {
		// String.valueOf turns a null message into the text "null".
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logDebug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logError(Throwable e) {
		Log.e("LogUtil", String.valueOf(e.getMessage()), e);
	}

	public static void logException(Throwable e) {
		Log.w("LogUtil", String.valueOf(e.getMessage()), e);
	}
}
