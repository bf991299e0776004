/*
 * Holds the endpoint path and the parameter map for one call.
 */
package com.sylavik.lib.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求数据：只有params进入JSON，接口路径由setUrl/readUrl保存
 */
public class ITLRequestData {
	private String url;
	private Map<String, String> params = new HashMap<String, String>();

	public void setUrl(String url) {
		this.url = url;
	}

	public String readUrl() {
		return url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	/**
	 * Writes into whatever map setParams last stored, without copying it. A null map makes this
	 * throw.
	 */
	public void putParam(String key, String value) {
		params.put(key, value);
	}
}
