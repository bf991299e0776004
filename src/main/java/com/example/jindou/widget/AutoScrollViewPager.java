/*
 * Pages forward on a timer. startAutoScroll posts this Runnable on a main-thread Handler. Each run
 * moves one page ahead and posts itself again. Detaching from the window removes it, so no further
 * page turns happen after that.
 */
package com.example.jindou.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的ViewPager：startAutoScroll后每隔interval毫秒翻到下一页
 */
public class AutoScrollViewPager extends ViewPager implements Runnable {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval = 3000;

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		// Removing first stops repeated calls from queuing several runnables, which would turn
		// pages more often than once per interval.
		handler.removeCallbacks(this);
		handler.postDelayed(this, interval);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	@Override
	public void run() {
		setCurrentItem(getCurrentItem() + 1, true);
		handler.postDelayed(this, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}
