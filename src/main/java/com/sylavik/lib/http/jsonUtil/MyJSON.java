/*
 * Thin static pass-through to fastjson for writing and parsing JSON.
 */
package com.sylavik.lib.http.jsonUtil;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * JSON转换
 */
public class MyJSON {

	public static String toJSONString(Object object) {
		return JSON.toJSONString(object);
	}

	public static <T> T parseObject(String text, Class<T> clazz) {
		return JSON.parseObject(text, clazz);
	}

	public static Map<String, Object> parseObject(String text) {
		// fastjson returns a JSONObject here, which is itself a Map<String, Object>.
		return JSON.parseObject(text);
	}
}
