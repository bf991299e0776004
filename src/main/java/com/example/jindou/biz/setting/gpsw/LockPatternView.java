/*
 * Draws a centered square grid of nine circles and tracks one touch gesture over it. Each touch
 * event maps finger points to cells through addCellAt, which records new cells in both pattern and
 * selected, and clearPattern empties both. Each event ends with invalidate, so onDraw repaints the
 * lines and circles from that state. The listener gets a start call on the first cell, a copy of
 * the list after each added cell, a copy on release, and a cleared call on every reset.
 */
package com.example.jindou.biz.setting.gpsw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3×3 手势密码面板：手指经过的点按顺序连成手势，抬起时交给 PatternListener
 */
public class LockPatternView extends View {

	private static final int SIZE = 3;

	/**
	 * Drawing order of cells; selected marks the same cells by row and column so a cell already
	 * used is rejected.
	 */
	private final List<PatternCell> pattern = new ArrayList<PatternCell>();
	private final boolean[][] selected = new boolean[SIZE][SIZE];
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PatternListener listener;
	// 绘制中手指的位置，连线的末端
	private float touchX;
	private float touchY;
	/**
	 * True between ACTION_DOWN and ACTION_UP; only then is the trailing line to the finger drawn.
	 */
	private boolean inProgress = false;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(3);
		circlePaint.setColor(Color.GRAY);
		selectedPaint.setStyle(Paint.Style.FILL);
		selectedPaint.setColor(0xFF2B8FE0);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(8);
		linePaint.setColor(0xFF2B8FE0);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	/**
	 * 清除已绘制的手势
	 */
	public void clearPattern() {
		pattern.clear();
		for (int row = 0; row < SIZE; row++) {
			for (int column = 0; column < SIZE; column++) {
				selected[row][column] = false;
			}
		}
		inProgress = false;
		invalidate();
		// Fires on every call, including the reset at the start of each new touch.
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	// 九个点所在的正方形：边长、左上角
	private float cellSize() {
		// Cells are square and sized from the shorter side. For example, a 900x1200 view gives
		// 300, with left() 0 and top() 150 centering the grid vertically.
		return Math.min(getWidth(), getHeight()) / (float) SIZE;
	}

	private float left() {
		return (getWidth() - cellSize() * SIZE) / 2;
	}

	private float top() {
		return (getHeight() - cellSize() * SIZE) / 2;
	}

	private float centerX(int column) {
		return left() + cellSize() * column + cellSize() / 2;
	}

	private float centerY(int row) {
		return top() + cellSize() * row + cellSize() / 2;
	}

	/**
	 * 手指落在某点的圆内且该点还未选中时，把它加进手势
	 */
	private void addCellAt(float x, float y) {
		float cellSize = cellSize();
		// Uses floor rather than an int cast, so a point just left of or above the grid gives -1
		// and is rejected instead of truncating to cell 0.
		int column = (int) Math.floor((x - left()) / cellSize);
		int row = (int) Math.floor((y - top()) / cellSize);
		if (row < 0 || row >= SIZE || column < 0 || column >= SIZE || selected[row][column]) {
			return;
		}
		float dx = x - centerX(column);
		float dy = y - centerY(row);
		// A hit must lie within 0.4 cell of the center, since 0.16 is 0.4 squared. For a 300 px
		// cell that is 120 px, wider than the drawn 90 px circle; touches in cell corners are
		// ignored.
		if (dx * dx + dy * dy > cellSize * cellSize * 0.16f) {
			return;
		}
		selected[row][column] = true;
		pattern.add(new PatternCell(row, column));
		if (listener != null) {
			if (pattern.size() == 1) {
				listener.onPatternStart();
			}
			// A copy is passed so later additions or a clear don't change the list the listener
			// holds.
			listener.onPatternCellAdded(new ArrayList<PatternCell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every new press starts from an empty pattern, so the previous result stays on screen
			// only until the next touch.
			clearPattern();
			inProgress = true;
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			// Batched intermediate points are checked too, so a fast swipe that crosses a cell
			// between two reported events still selects it. Cells in between are never filled in
			// automatically: going from 0 to 2 skips 1 unless the finger enters its circle.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			inProgress = false;
			// The finished pattern is reported but not cleared; it stays selected and drawn until
			// clearPattern or the next ACTION_DOWN.
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		}
		invalidate();
		// Returning true keeps this view receiving the rest of the gesture's events.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = cellSize() * 0.3f;
		// Lines are drawn before circles, so the circles and dots paint over the line ends.
		for (int i = 1; i < pattern.size(); i++) {
			PatternCell from = pattern.get(i - 1);
			PatternCell to = pattern.get(i);
			canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
					centerX(to.getColumn()), centerY(to.getRow()), linePaint);
		}
		if (inProgress && !pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, linePaint);
		}
		for (int row = 0; row < SIZE; row++) {
			for (int column = 0; column < SIZE; column++) {
				canvas.drawCircle(centerX(column), centerY(row), radius, circlePaint);
				if (selected[row][column]) {
					canvas.drawCircle(centerX(column), centerY(row), radius / 2, selectedPaint);
				}
			}
		}
	}
}
