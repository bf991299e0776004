/*
 * A click only calls the listener's validate. The caller then calls start, which disables the
 * button and counts 60 seconds down in its text before restoring the original label.
 */
package com.sylavik.lib.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 获取短信验证码的按钮：点击时交给SMSOnClickListener校验并发送，start()后倒计时，期间不可点击
 */
public class SMSButton extends Button implements View.OnClickListener {

	/** 倒计时秒数 */
	private static final int SECONDS = 60;

	private SMSOnClickListener listener;
	private String delayPrefix = "";
	private String delaySuffix = "";
	private CharSequence normalText;
	private CountDownTimer timer;

	public interface SMSOnClickListener {
		void validate();
	}

	public SMSButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public SMSButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setSMSOnClickListener(SMSOnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 倒计时文字：前缀 + 剩余秒数 + 后缀
	 */
	public void setDelayText(String prefix, String suffix) {
		delayPrefix = prefix;
		delaySuffix = suffix;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.validate();
		}
	}

	public void start() {
		// A restart cancels the running timer but keeps normalText from the first start, so the
		// countdown text is never saved as the label.
		if (timer != null) {
			timer.cancel();
		} else {
			normalText = getText();
		}
		setEnabled(false);
		timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Partial seconds round up: 60000 ms shows 60, and 1400 ms shows 2.
				setText(delayPrefix + (millisUntilFinished + 999) / 1000 + delaySuffix);
			}

			@Override
			public void onFinish() {
				// Clearing the timer makes the next start capture the label again.
				timer = null;
				setText(normalText);
				setEnabled(true);
			}
		};
		timer.start();
	}
}
