/*
 * Builds a vertical list of rows from TimeViewInfo pairs. Callers wrap each item's views with
 * createMiddleView and createRightView, then pass the pairs to setTimeInfos. Weights and rules are
 * read when those methods run, so setWeight must come before setTimeInfos, and addMiddleRule or
 * addRightRule before the create calls. Cells already built keep their earlier rules.
 */
package com.example.jindou.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直的时间轴：每行左边是中间列（序号，由竖线上下相连），右边是说明列，两列按权重分宽
 */
public class TimeLineView extends LinearLayout {

	private float middleWeight = 1;
	private float rightWeight = 1;
	private List<Integer> middleRules = new ArrayList<Integer>();
	private List<Integer> rightRules = new ArrayList<Integer>();

	public TimeLineView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public TimeLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * 中间列与右列的宽度权重
	 */
	public void setWeight(float middle, float right) {
		middleWeight = middle;
		rightWeight = right;
	}

	/**
	 * 中间列内容在格子里的位置（RelativeLayout的规则）
	 */
	public void addMiddleRule(int verb) {
		// Rules only accumulate, so each call affects every later middle cell.
		middleRules.add(verb);
	}

	/**
	 * 右列内容在格子里的位置（RelativeLayout的规则）
	 */
	public void addRightRule(int verb) {
		rightRules.add(verb);
	}

	/**
	 * 把序号视图放进中间列的格子，格子里有一条贯穿的竖线
	 */
	public View createMiddleView(Context context, View view) {
		RelativeLayout cell = new RelativeLayout(context);
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				(int) (2 * context.getResources().getDisplayMetrics().density), RelativeLayout.LayoutParams.MATCH_PARENT);
		lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cell.addView(line, lineParams);
		// The line is added first, so the item view draws on top of it.
		cell.addView(view, buildParams(middleRules));
		return cell;
	}

	/**
	 * 把说明视图放进右列的格子
	 */
	public View createRightView(Context context, View view) {
		RelativeLayout cell = new RelativeLayout(context);
		cell.addView(view, buildParams(rightRules));
		return cell;
	}

	/**
	 * 按顺序排出各行，替换原有的行
	 */
	public void setTimeInfos(List<TimeViewInfo> infos) {
		// Old rows are dropped. The given views must not already belong to another parent, or
		// addView throws IllegalStateException.
		removeAllViews();
		for (TimeViewInfo info : infos) {
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(HORIZONTAL);
			// Zero widths with weights split the row, e.g. 1 and 3 give the middle a quarter. The
			// middle cell matches the row height, which the wrap-content right cell sets, so its
			// line spans the whole row.
			row.addView(info.middleView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, middleWeight));
			row.addView(info.rightView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, rightWeight));
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private RelativeLayout.LayoutParams buildParams(List<Integer> rules) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		for (int verb : rules) {
			// Each verb is added with addRule(int), the form without an anchor view id.
			params.addRule(verb);
		}
		return params;
	}
}
