/*
 * Covers the view's top part with translucent black while percent is 0 or more. setPercent clamps
 * to 0..1 and clear hides the mask.
 */
package com.example.jindou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 上传进度的“水位”：未上传的部分盖一层半透明的遮罩，随进度下沉
 */
public class ImageUpLoadView extends View {

	private final Paint paint = new Paint();
	/** 0到1，小于0时不显示遮罩 */
	private float percent = -1;

	public ImageUpLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x99000000);
	}

	public void setPercent(float percent) {
		this.percent = Math.max(0, Math.min(1, percent));
		invalidate();
	}

	public void clear() {
		percent = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (percent >= 0) {
			// The mask height is height times (1 - percent); for example, 0.25 on a 200 px view
			// covers the top 150 px.
			canvas.drawRect(0, 0, getWidth(), getHeight() * (1 - percent), paint);
		}
	}
}
