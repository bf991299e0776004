// Stand-in for the kankan wheel widget (not served by any registry): only the members this app calls.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * A vertical wheel of text items. The current item sits in the middle band, with the neighbours
 * above and below it. Dragging moves one item per item height; a tap above or below the band moves
 * to the tapped item. Every change of the current item is told to the changing listeners.
 */
public class WheelView extends View {
	private static final int TEXT_SIZE_SP = 18;
	private static final int CURRENT_COLOR = 0xFF111111;
	private static final int OTHER_COLOR = 0xFF888888;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean drawShadows = true;
	private Drawable centerForeground;
	private Drawable centerBackground;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private final int touchSlop;
	private float downY;
	private float lastY;
	private boolean dragging;
	/** Pixels the items are shifted by the drag in progress, less than one item height. */
	private float dragOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (textPaint.getTextSize() * 2);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** An index outside the adapter's items is ignored. */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	/** A listener added twice is told once. */
	public void addChangingListener(OnWheelChangedListener listener) {
		if (!changingListeners.contains(listener)) {
			changingListeners.add(listener);
		}
	}

	/** Shadows fade the top and bottom items. */
	public void setDrawShadows(boolean drawShadows) {
		this.drawShadows = drawShadows;
		invalidate();
	}

	/** The drawable behind the whole wheel. */
	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	/** The drawable over the middle band. */
	public void setWheelForeground(int resource) {
		centerForeground = getContext().getDrawable(resource);
		invalidate();
	}

	/** The drawable behind the middle band. */
	public void setWheelForBackground(int resource) {
		centerBackground = getContext().getDrawable(resource);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float widest = 0;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		for (int i = 0; i < count; i++) {
			widest = Math.max(widest, textPaint.measureText(adapter.getItemText(i).toString()));
		}
		int width = (int) widest + itemHeight + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int center = getHeight() / 2;
		int bandTop = center - itemHeight / 2;
		if (centerBackground != null) {
			centerBackground.setBounds(0, bandTop, width, bandTop + itemHeight);
			centerBackground.draw(canvas);
		}
		if (adapter != null) {
			float textMiddle = (textPaint.descent() + textPaint.ascent()) / 2;
			int reach = visibleItems / 2 + 1;
			for (int i = -reach; i <= reach; i++) {
				CharSequence text = adapter.getItemText(currentItem + i);
				if (text == null) {
					continue;
				}
				textPaint.setColor(i == 0 ? CURRENT_COLOR : OTHER_COLOR);
				canvas.drawText(text.toString(), width / 2f, center + i * itemHeight + dragOffset - textMiddle, textPaint);
			}
		}
		if (drawShadows) {
			int shadowHeight = Math.max(0, bandTop);
			GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xDDFFFFFF, Color.TRANSPARENT });
			top.setBounds(0, 0, width, shadowHeight);
			top.draw(canvas);
			GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { 0xDDFFFFFF, Color.TRANSPARENT });
			bottom.setBounds(0, getHeight() - shadowHeight, width, getHeight());
			bottom.draw(canvas);
		}
		if (centerForeground != null) {
			centerForeground.setBounds(0, bandTop, width, bandTop + itemHeight);
			centerForeground.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastY = downY;
			dragging = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				drag(event.getY() - lastY);
			}
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				int last = adapter.getItemsCount() - 1;
				setCurrentItem(Math.max(0, Math.min(last, currentItem + steps)));
			}
			dragOffset = 0;
			dragging = false;
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragOffset = 0;
			dragging = false;
			invalidate();
			return true;
		default:
			return true;
		}
	}

	/** Moving the finger down brings earlier items to the middle. */
	private void drag(float dy) {
		dragOffset += dy;
		int last = adapter.getItemsCount() - 1;
		while (dragOffset > itemHeight / 2f && currentItem > 0) {
			dragOffset -= itemHeight;
			setCurrentItem(currentItem - 1);
		}
		while (dragOffset < -itemHeight / 2f && currentItem < last) {
			dragOffset += itemHeight;
			setCurrentItem(currentItem + 1);
		}
		float limit = itemHeight / 2f;
		dragOffset = Math.max(-limit, Math.min(limit, dragOffset));
		invalidate();
	}
}
