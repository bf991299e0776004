/*
 * Stacks a SeekBar above an evenly split row of labels, with one step for each string in the given
 * array. A move is reported only when the position changes. The bar first updates the linked
 * period bar's limit and then passes the selected string to the ValueSelectListener. The protected
 * constructor lets CusSeekBar2 reuse this layout with its own array, and its override of
 * onProgressChanged is the one the bar calls.
 */
package com.example.jindou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.biz.borrow.ValueSelectListener;

/**
 * 借款金额拖动条：刻度取自array/seekbar_1。前两档金额只可借前两期，选定金额时先限定期限拖动条，再通知回调
 */
public class CusSeekBar1 extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

	protected String[] values;
	protected SeekBar seekBar;
	protected ValueSelectListener callBack;
	private CusSeekBar2 childWidget;
	/**
	 * 1-based position last reported. Because it starts at 1, position 0 is not reported until the
	 * thumb has left it and come back.
	 */
	protected int curPro = 1;

	public CusSeekBar1(Context context) {
		this(context, null);
	}

	public CusSeekBar1(Context context, AttributeSet attrs) {
		this(context, attrs, R.array.seekbar_1);
	}

	/**
	 * 拖动条及其下方的刻度文字，刻度取自给定的数组
	 */
	protected CusSeekBar1(Context context, AttributeSet attrs, int valuesId) {
		super(context, attrs);
		setOrientation(VERTICAL);
		values = getResources().getStringArray(valuesId);
		seekBar = new SeekBar(context);
		seekBar.setMax(values.length - 1);
		// The listener is attached after setMax, so setting the range cannot call
		// onProgressChanged before a subclass such as CusSeekBar2 has set its own fields.
		seekBar.setOnSeekBarChangeListener(this);
		addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// 刻度文字
		LinearLayout labels = new LinearLayout(context);
		for (String value : values) {
			TextView label = new TextView(context);
			label.setText(value);
			label.setGravity(Gravity.CENTER);
			labels.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setCallBack(ValueSelectListener callBack) {
		this.callBack = callBack;
	}

	public void setChildWidget(CusSeekBar2 childWidget) {
		this.childWidget = childWidget;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (progress + 1 == curPro) {
			return;
		}
		curPro = progress + 1;
		if (childWidget != null) {
			childWidget.setMaxPeriod(progress < 2 ? 2 : 3);
		}
		if (callBack != null) {
			callBack.onValueSelected(this, values[progress]);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
