/*
 * A RelativeLayout with one static lastClickTime field shared by every instance; the constructor
 * only forwards to the parent.
 */
package com.example.jindou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 记录最近一次点击时间的布局
 */
public class BaseRelativeLayout extends RelativeLayout {
	public static long lastClickTime;

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
