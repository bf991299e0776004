/*
 * Lazily created shared instance whose overloads all end in a short toast.
 */
package com.sylavik.lib.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastHelper {

	private static ToastHelper instance;

	public static ToastHelper getInstance() {
		if (instance == null) {
			instance = new ToastHelper();
		}
		return instance;
	}

	public void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(Context context, String text) {
		show(context, text);
	}

	public void showToast(Context context, int resId) {
		// The resource id is resolved through the given context first, so that context has to be
		// able to load it.
		show(context, context.getString(resId));
	}
}
