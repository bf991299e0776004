/*
 * Holds the two views of one timeline row; setting and reading them is left to callers.
 */
package com.example.jindou.view;

import android.view.View;

/**
 * 时间轴的一行：中间列（序号）与右列（说明）
 */
public class TimeViewInfo {
	public View middleView;
	public View rightView;
}
