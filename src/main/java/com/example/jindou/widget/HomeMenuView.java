/*
 * Adds nothing to LinearLayout beyond the inflation constructor, so any icon, label or click
 * behaviour is set outside this class.
 */
package com.example.jindou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 菜单项：布局里写出的图标与名称排成一项，整项可点击
 */
public class HomeMenuView extends LinearLayout {

	public HomeMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
