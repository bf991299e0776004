/*
 * Builds and shows modal dialogs through one CustomDialog held by a lazily created shared
 * instance. Each show method first dismisses any dialog still showing, then creates a fresh
 * CustomDialog and sets its content and cancel rules. It then sizes and shows the dialog through
 * showDialog or showLargeDialog. Message dialogs get their view from createDialogView, whose
 * buttons close the dialog before running the caller's listener.
 */
package com.example.jindou.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.jindou.R;
import com.sylavik.lib.config.ScreenConfig;
import com.sylavik.lib.dialog.CustomDialog;
import com.sylavik.lib.utils.StringUtil;

public class DialogHelper {
	private CustomDialog dialog;
	private static DialogHelper instance = null;

	private DialogHelper() {
	}

	public static DialogHelper getInstance() {
		if (instance == null) {
			instance = new DialogHelper();
		}
		return instance;
	}

	// 构建消息对话框的内容视图
	public View createDialogView(Context context, String message, String title,
			String okText, boolean hasCancel,
			final View.OnClickListener clickListener) {
		// An empty okText keeps the layout's button text, and an empty title hides the title row.
		// With hasCancel, the cancel button gets the same dismiss-then-listener handler as OK, so
		// the listener must tell the two apart by the clicked view, such as its id; without
		// hasCancel, cancel only dismisses. The cancel button is visible in both cases.
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_message_dialog, null);
		Button okBtn = (Button) view.findViewById(R.id.btn_ok);
		Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
		TextView messageTitle = (TextView) view
				.findViewById(R.id.txt_message_title);
		if (!StringUtil.isEmpty(okText)) {
			okBtn.setText(okText);
		}
		if (!StringUtil.isEmpty(title)) {
			messageTitle.setVisibility(View.VISIBLE);
			messageTitle.setText(title);
		} else {
			messageTitle.setVisibility(View.GONE);
		}
		DismissingClickListener btnListener = new DismissingClickListener(this,
				clickListener);
		DismissClickListener dismissClickListener = new DismissClickListener(this);
		okBtn.setOnClickListener(btnListener);
		if (hasCancel) {
			cancelBtn.setOnClickListener(btnListener);
		} else {
			cancelBtn.setOnClickListener(dismissClickListener);
		}
		cancelBtn.setVisibility(View.VISIBLE);
		TextView messageTxt = (TextView) view
				.findViewById(R.id.txt_message_detail);
		messageTxt.setText(message);
		return view;
	}

	/**
	 * Requires dialog to be set already, as the calling show methods do. The width is the screen
	 * width minus twice default_padding, for example 1080 - 2 * 30 = 1020 px, and the height wraps
	 * the content.
	 */
	public void showDialog(Context context) {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		WindowManager.LayoutParams attributes = dialog.getWindow()
				.getAttributes();
		int widthPadding = context.getResources().getDimensionPixelSize(
				R.dimen.default_padding);
		attributes.width = ScreenConfig.screenWidth - widthPadding * 2;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		attributes.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(attributes);
		dialog.show();
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * The resulting dialog can be closed by back and by touches outside it.
	 */
	public void showViewDialog(Context context, View view) {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new CustomDialog(context, R.style.TransparentFrameWindowDialogStyle);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		showDialog(context);
	}

	/**
	 * No title, the layout's own OK text, and a cancel button that only dismisses; back cannot
	 * close it.
	 */
	public void showMessageDialog(Context context, String message,
			View.OnClickListener clickListener) {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new CustomDialog(context, R.style.TransparentFrameWindowDialogStyle);
		View view = createDialogView(context, message, "", "", false,
				clickListener);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		showLargeDialog();
	}

	/**
	 * Same as showMessageDialog except that okBtnText labels the OK button.
	 */
	public void showTwoLineDialog(Context context, String message,
			String okBtnText, View.OnClickListener clickListener) {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new CustomDialog(context, R.style.TransparentFrameWindowDialogStyle);
		View view = createDialogView(context, message, "", okBtnText, false,
				clickListener);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		showLargeDialog();
	}

	/**
	 * Titled dialog whose OK and cancel buttons both reach clickListener; neither back nor touches
	 * outside close it.
	 */
	public void showConfirmDialog(Context context, String message,
			String title, boolean isBinding, View.OnClickListener clickListener) {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new CustomDialog(context, R.style.TransparentFrameWindowDialogStyle);
		View view = createDialogView(context, message, title, "", true,
				clickListener);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		showLargeDialog();
	}

	public void dismiss() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Keeps CustomDialog's default cancel behaviour and uses the padded-width sizing of
	 * showDialog.
	 */
	public void showContentDialog(Context context, View view) {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new CustomDialog(context, R.style.TransparentFrameWindowDialogStyle);
		dialog.setContentView(view);
		showDialog(context);
	}

	/**
	 * Sizes the current dialog to 6/7 of the screen in each dimension using integer division, so
	 * 1080 x 1920 becomes 925 x 1645.
	 */
	public void showLargeDialog() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		WindowManager.LayoutParams attributes = dialog.getWindow()
				.getAttributes();
		attributes.width = ScreenConfig.screenWidth * 6 / 7;
		attributes.height = ScreenConfig.screenHeight * 6 / 7;
		attributes.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(attributes);
		dialog.show();
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
}
