/*
 * Adds nothing to TextView beyond the inflation constructor, so its text and background are set
 * outside this class.
 */
package com.example.jindou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 资料完善页的圆形菜单项：文字居中，背景表示该步骤是否完成
 */
public class CircleMenuViewItem extends TextView {

	public CircleMenuViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
