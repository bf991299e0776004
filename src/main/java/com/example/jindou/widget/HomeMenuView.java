package com.example.jindou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 首页菜单项：图标与文字竖排
 */
public class HomeMenuView extends LinearLayout {

	public HomeMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
