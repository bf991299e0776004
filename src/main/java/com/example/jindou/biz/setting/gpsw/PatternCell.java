/*
 * Immutable row and column of one grid cell. It defines no equals, so two cells with the same
 * coordinates are different objects.
 */
package com.example.jindou.biz.setting.gpsw;

/**
 * 手势面板上的一个点：3×3 中的行与列
 */
public class PatternCell {

	private final int row;
	private final int column;

	public PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
}
