// Stand-in for xUtils 2 (not served by any registry): only the members this app calls.
package com.lidroid.xutils.http.client;

/**
 * Holds only the request method names.
 */
public class HttpRequest {

	public enum HttpMethod {
		GET, POST, PUT, DELETE
	}
}
