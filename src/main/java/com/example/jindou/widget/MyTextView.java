/*
 * A TextView that draws a gray, anti-aliased diagonal line across its area before drawing its
 * text.
 */
package com.example.jindou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView{

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint=new Paint();
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		canvas.save();
		// The line runs from x=8 at a quarter of the height to the right edge at four fifths,
		// using integer math: a height of 33 gives y from 8 to 33/5*4 = 24.
		canvas.drawLine(8, getHeight()/4, getWidth(), getHeight()/5*4, paint);
		canvas.restore();
		// The text is drawn after the line, so it appears on top of it.
		super.onDraw(canvas);
	}


}
