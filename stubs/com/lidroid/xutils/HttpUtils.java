// Stand-in for xUtils 2 (not served by any registry): only the members this app calls.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests and downloads with HttpURLConnection on background threads; the callbacks arrive
 * on the main thread. All instances share one cookie store (see HttpHandler).
 */
public class HttpUtils {
	private static final int DEFAULT_TIMEOUT = 15 * 1000;
	/**
	 * This pool is unbounded, so every request starts at once. xUtils runs three at a time by
	 * default.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "HttpUtils");
		thread.setDaemon(true);
		return thread;
	});

	private final int timeout;

	public HttpUtils() {
		this(DEFAULT_TIMEOUT);
	}

	/** The timeout, in milliseconds, applies to connecting and to each read. */
	public HttpUtils(int timeout) {
		this.timeout = timeout;
	}

	/** The reply body is delivered as a UTF-8 String. */
	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		HttpHandler<T> handler = new HttpHandler<T>(method, url, params, timeout, callBack);
		EXECUTOR.execute(handler);
		return handler;
	}

	public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
		return download(url, target, false, false, callBack);
	}

	/**
	 * autoResume continues an existing partial file with a Range request; autoRename renames the
	 * file to the name the server sends in Content-Disposition.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), autoResume, autoRename, timeout, callBack);
		EXECUTOR.execute(handler);
		return handler;
	}
}
