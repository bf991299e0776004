/*
 * On top of whatever ImageView draws, paints a filled circle or rectangle and then one centred
 * string. The setters store their state and invalidate, so the next onDraw uses the new values.
 */
package com.example.jindou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带底色的文字图标：圆形或方形底色，中间画一个字（序号、期数）
 */
public class LetterImageView extends ImageView {

	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String letter;
	private boolean oval;

	public LetterImageView(Context context) {
		super(context);
		init();
	}

	public LetterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		backgroundPaint.setColor(Color.parseColor("#FF35A3EA"));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		invalidate();
	}

	public void setLetter(String letter) {
		this.letter = letter;
		setContentDescription(letter);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// 底色
		if (oval) {
			// The circle uses the shorter side: on a 100×60 view it is centred at (50, 30) with
			// radius 30.
			canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, backgroundPaint);
		} else {
			canvas.drawRect(0, 0, width, height, backgroundPaint);
		}
		// 文字居中
		if (letter != null) {
			textPaint.setTextSize(Math.min(width, height) / 2f);
			// ascent is negative, so this moves the baseline down to centre the glyphs. For
			// example, ascent -40 and descent 10 on a 100px-tall view give 50 + 15 = 65.
			float y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
			canvas.drawText(letter, width / 2f, y, textPaint);
		}
	}
}
