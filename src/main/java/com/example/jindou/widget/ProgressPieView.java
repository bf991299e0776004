/*
 * Draws a wedge in the largest centred square, starting at the top and sweeping clockwise in
 * proportion to progress. The percentage text is drawn over it when showText is set.
 */
package com.example.jindou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饼状进度：按百分比画出扇形，可在中间显示百分数
 */
public class ProgressPieView extends View {

	private int progress;
	private boolean showText = true;
	private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressPieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		piePaint.setColor(0x992B8FE0);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
	}

	/**
	 * @param progress 0到100
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setShowText(boolean showText) {
		this.showText = showText;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		// Largest centred square: on a 200×100 view this gives (50, 0, 150, 100).
		bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
		// Starts at -90°, which is 12 o'clock. Progress 25 sweeps 25*360/100 = 90°, and useCenter
		// closes the arc into a pie slice.
		canvas.drawArc(bounds, -90, progress * 360 / 100f, true, piePaint);
		if (showText) {
			// Adding a third of the text size lowers the baseline so the digits sit roughly on the
			// centre.
			canvas.drawText(progress + "%", bounds.centerX(), bounds.centerY() + textPaint.getTextSize() / 3, textPaint);
		}
	}
}
