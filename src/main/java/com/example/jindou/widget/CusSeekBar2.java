/*
 * Reuses CusSeekBar1's layout with another array and adds a cap. Any move past the allowed count
 * is pushed back to the last allowed position, and only changed 1-based positions reach the
 * callback.
 */
package com.example.jindou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.example.jindou.R;

/**
 * 借款期限拖动条：刻度取自array/seekbar_2，位置从1数起；只能拖到前maxPeriod个刻度
 */
public class CusSeekBar2 extends CusSeekBar1 {

	private int maxPeriod;

	public CusSeekBar2(Context context) {
		this(context, null);
	}

	public CusSeekBar2(Context context, AttributeSet attrs) {
		super(context, attrs, R.array.seekbar_2);
		maxPeriod = values.length;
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
			// This re-enters the method with the capped value, which is then reported. For
			// example, with maxPeriod 2 a drag to index 2 ends at index 1.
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
}
