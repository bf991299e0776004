/*
 * Outer wrapper whose single property is written as the "request" object around ITLRequestData.
 */
package com.sylavik.lib.http.entity;

/**
 * 请求报文：{"request":{"params":{…}}}
 */
public class ITLRequest {
	private ITLRequestData request;

	public ITLRequestData getRequest() {
		return request;
	}

	public void setRequest(ITLRequestData request) {
		this.request = request;
	}
}
