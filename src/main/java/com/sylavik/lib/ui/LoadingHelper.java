/*
 * Keeps at most one dialog open through a lazily created shared instance. Every show path closes
 * the current dialog and then builds a new one. Every hide alias leads to dismiss.
 */
package com.sylavik.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sylavik.base.R;

/**
 * 全应用唯一的加载框：一处显示，另一处可关闭。也可显示给定的内容视图。
 */
public class LoadingHelper {

	private static LoadingHelper instance;
	private Dialog dialog;

	public static LoadingHelper getInstance() {
		if (instance == null) {
			instance = new LoadingHelper();
		}
		return instance;
	}

	/**
	 * 显示加载框
	 */
	public void show(Context context) {
		showDialog(context, LayoutInflater.from(context).inflate(R.layout.progress_dialog, null));
	}

	/**
	 * 以给定视图为内容显示，先关闭正在显示的
	 */
	public void showDialog(Context context, View view) {
		dismiss();
		// The dialog keeps the given context until dismiss clears the reference.
		dialog = new Dialog(context, R.style.Theme_Dialog);
		dialog.setContentView(view);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so further dismiss calls do nothing.
		dialog = null;
	}

	public void showLoading(Context context) {
		show(context);
	}

	public void showPopup(Context context, View view) {
		showDialog(context, view);
	}

	public void showContentDialog(Context context, View view) {
		showDialog(context, view);
	}

	public void hide() {
		dismiss();
	}

	public void hideLoading() {
		dismiss();
	}

	public void dismissLoading() {
		dismiss();
	}

	public void dismissDialog() {
		dismiss();
	}

	public void dismissPopup() {
		dismiss();
	}
}
