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
 * 借款期限拖动条：刻度取自array/seekbar_2，位置从1数起；只能拖到前maxPeriod个刻度
 */
public class CusSeekBar2 extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

	private String[] values;
	private SeekBar seekBar;
	private ValueSelectListener callBack;
	private int curPro = 1;
	private int maxPeriod;

	public CusSeekBar2(Context context) {
		this(context, null);
	}

	public CusSeekBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		values = getResources().getStringArray(R.array.seekbar_2);
		maxPeriod = values.length;
		seekBar = new SeekBar(context);
		seekBar.setMax(values.length - 1);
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

	/**
	 * 可选的刻度数，如2即只能选前两期
	 */
	public void setMaxPeriod(int maxPeriod) {
		this.maxPeriod = maxPeriod;
	}

	public int getCurPro() {
		return curPro;
	}

	/**
	 * 回到第一个刻度，并通知回调
	 */
	public void initProgress() {
		seekBar.setProgress(0);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (progress >= maxPeriod) {
			bar.setProgress(maxPeriod - 1);
			return;
		}
		if (progress + 1 != curPro) {
			curPro = progress + 1;
			if (callBack != null) {
				callBack.onValueSelected(this, values[progress]);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
