/*
 * Bean form of the response body, filled in by JSON parsing or by the setters.
 */
package com.sylavik.lib.http.entity;

import java.util.Map;

/**
 * 响应内容：status为"00000000"时成功，result按数据段存放列表，data为平铺数据
 */
public class ITLResponse {
	private String status;
	private String message;
	/**
	 * Keyed by section name, such as "main_data". Each section is a map whose "data" entry is the
	 * row list that StringUtil.getDataList reads.
	 */
	private Map<String, Object> result;
	private Map<String, Object> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Map<String, Object> getResult() {
		return result;
	}

	public void setResult(Map<String, Object> result) {
		this.result = result;
	}

	public Map<String, Object> getData() {
		return data;
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}
}
