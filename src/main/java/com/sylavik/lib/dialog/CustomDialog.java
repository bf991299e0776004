/*
 * Passes the caller's theme resource to Dialog and adds nothing else.
 */
package com.sylavik.lib.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用指定样式的对话框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
