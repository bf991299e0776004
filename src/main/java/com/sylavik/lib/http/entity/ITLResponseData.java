/*
 * Outer wrapper that unwraps the "response" object into ITLResponse.
 */
package com.sylavik.lib.http.entity;

/**
 * 响应报文：{"response":{…}}
 */
public class ITLResponseData {
	private ITLResponse response;

	public ITLResponse getResponse() {
		return response;
	}

	public void setResponse(ITLResponse response) {
		this.response = response;
	}
}
