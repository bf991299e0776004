/*
 * Copies a string list into an array of the same size and order.
 */
package com.example.jindou.dialog;

import java.util.List;

/**
 * 列表转为选择器用的数组
 */
public class ListHelper {

	public static String[] toStringArray(List<String> list) {
		return list.toArray(new String[list.size()]);
	}
}
