/*
 * Clears the shared BaseApplication.isExit flag on every message it receives, whatever the message
 * holds.
 */
package com.sylavik.base;

import android.os.Handler;
import android.os.Message;

/**
 * 退出处理类
 */
 class ExitHandler extends Handler {
	final BaseApplication application;

	ExitHandler(final BaseApplication application) {
		this.application = application;
	}

	@Override
	public void handleMessage(final Message m) {
		super.handleMessage(m);
		BaseApplication.isExit = false;
	}
}
