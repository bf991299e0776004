/*
 * Base for fragment activities. Each one runs without a title bar and pans its window so the
 * focused field stays above the keyboard. hideSoftInput can dismiss the keyboard on demand.
 */
package com.sylavik.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class BaseActivity extends FragmentActivity{

	private InputMethodManager inputMethodManager;

	/**
	 * Hide the Soft Input
	 */
	public void hideSoftInput() {
		// Relies on onCreate having assigned inputMethodManager. With no focused view there is no
		// window token, so nothing is hidden.
		if (getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏窗口标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

}
