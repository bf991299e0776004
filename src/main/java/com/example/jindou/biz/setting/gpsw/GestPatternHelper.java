/*
 * Turns a drawn pattern into a string with one digit per cell. For example, cells (0,0), (1,0),
 * (2,0), (2,1) give "0367".
 */
package com.example.jindou.biz.setting.gpsw;

import java.util.List;

/**
 * 手势密码与保存用字符串之间的转换
 */
public class GestPatternHelper {

	/**
	 * 按绘制顺序把每个点写成它的序号（行×3＋列，0～8）
	 */
	public static String patternToString(List<PatternCell> pattern) {
		StringBuilder builder = new StringBuilder();
		for (PatternCell cell : pattern) {
			builder.append(cell.getRow() * 3 + cell.getColumn());
		}
		return builder.toString();
	}
}
