/*
 * Null-tolerant helpers for reading response sections and for testing or defaulting strings. A
 * null map or response gives null instead of throwing.
 */
package com.sylavik.lib.utils;

import com.sylavik.lib.http.entity.ITLResponse;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 字符串与响应数据的工具方法。响应的数据段是一个map，其"data"为行的列表。
 */
public class StringUtil {

	/** getData取出的数据类型 */
	public enum DATATYPE {
		MAP
	}

	/**
	 * 响应中与result并列的平铺数据
	 */
	public static Object getData(ITLResponse response, DATATYPE type) {
		return response == null ? null : response.getData();
	}

	public static Object getValue(Map<String, Object> map, String key) {
		return map == null ? null : map.get(key);
	}

	/**
	 * 数据段的行列表，数据段为空时返回null
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getDataList(Map<String, Object> section) {
		// Unchecked cast. The row elements are not inspected, so a wrong shape shows up as
		// ClassCastException only where a row is used. A section without "data" also gives null.
		return section == null ? null : (List<Map<String, Object>>) section.get("data");
	}

	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> getStringDataList(Map<String, Object> section) {
		return section == null ? null : (List<Map<String, String>>) section.get("data");
	}

	/**
	 * null、空白字符串、空集合与空map都算空
	 */
	public static boolean isEmpty(Object object) {
		if (object == null) {
			return true;
		}
		if (object instanceof String) {
			// A whitespace-only string counts as empty; objects of any other type are never empty.
			return ((String) object).trim().length() == 0;
		}
		if (object instanceof Collection) {
			return ((Collection<?>) object).isEmpty();
		}
		if (object instanceof Map) {
			return ((Map<?, ?>) object).isEmpty();
		}
		return false;
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isNullOrEmpty(String string) {
		return string == null || string.trim().length() == 0;
	}

	/**
	 * 两者都不为空且相等
	 */
	public static boolean equalsNotEmpty(String first, String second) {
		// If first is non-blank and equal, second is non-blank too; (" ", " ") gives false.
		return !isNullOrEmpty(first) && first.equals(second);
	}

	/**
	 * 标志位："1"、"true"、"Y"为真
	 */
	public static boolean isTrue(String flag) {
		// "1" must match exactly, while "true" and "Y" ignore case; null gives false.
		return "1".equals(flag) || "true".equalsIgnoreCase(flag) || "Y".equalsIgnoreCase(flag);
	}

	public static String orDash(String string) {
		return isNullOrEmpty(string) ? "-" : string;
	}

	public static String orEmpty(String string) {
		return string == null ? "" : string;
	}

	public static String toStringOrZero(Object object) {
		// For example, 12 gives "12", and null or " " gives "0".
		return object == null || isNullOrEmpty(object.toString()) ? "0" : object.toString();
	}
}
