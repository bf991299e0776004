// Stand-in for xUtils 2 (not served by any registry): only the members this app calls.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * One request or download, run on a background thread by HttpUtils. Every callback is posted to
 * the main looper. After cancel() no callback runs, not even one already posted.
 */
public class HttpHandler<T> implements Runnable {
	/** One cookie store for the whole process, so the session cookie of the login goes with every later request. */
	private static final CookieManager COOKIES = new CookieManager();
	/**
	 * onLoading is throttled to once every 100 ms here. In xUtils 2 it is paced by the callback's
	 * rate, which is 1000 ms unless set.
	 */
	private static final long PROGRESS_INTERVAL_NANOS = 100_000_000L;

	private final String method;
	private final String url;
	private final RequestParams params;
	private final File target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final int timeout;
	private final RequestCallBack<T> callBack;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;
	private long lastProgress;

	/** A request whose reply body is delivered as a String. */
	public HttpHandler(HttpMethod method, String url, RequestParams params, int timeout, RequestCallBack<T> callBack) {
		this(method.name(), url, params, null, false, false, timeout, callBack);
	}

	/** A GET whose reply body is written to target and delivered as the File. */
	public HttpHandler(String url, File target, boolean autoResume, boolean autoRename, int timeout, RequestCallBack<T> callBack) {
		this("GET", url, null, target, autoResume, autoRename, timeout, callBack);
	}

	private HttpHandler(String method, String url, RequestParams params, File target, boolean autoResume,
			boolean autoRename, int timeout, RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.timeout = timeout;
		this.callBack = callBack;
	}

	/** Stops the transfer; the callback hears nothing more. */
	public void cancel() {
		cancelled = true;
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		deliver(() -> callBack.onStart());
		try {
			Object result = target == null ? request() : download();
			ResponseInfo<T> info = new ResponseInfo<T>((T) result);
			deliver(() -> callBack.onSuccess(info));
		} catch (HttpException e) {
			deliver(() -> callBack.onFailure(e, e.getMessage()));
		} catch (IOException | RuntimeException e) {
			HttpException error = new HttpException(e);
			deliver(() -> callBack.onFailure(error, error.getMessage()));
		} finally {
			connection = null;
		}
	}

	private String request() throws IOException, HttpException {
		URI uri = toUri();
		HttpURLConnection conn = open(uri);
		writeBody(conn);
		checkStatus(conn, uri);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			copy(in, body, conn.getContentLengthLong(), 0, false);
		}
		return new String(body.toByteArray(), StandardCharsets.UTF_8);
	}

	private File download() throws IOException, HttpException {
		URI uri = toUri();
		HttpURLConnection conn = open(uri);
		long existing = autoResume && target.isFile() ? target.length() : 0;
		if (existing > 0) {
			conn.setRequestProperty("Range", "bytes=" + existing + "-");
		}
		if (existing > 0 && conn.getResponseCode() == 416) {
			// The file is already complete.
			return rename(conn, target);
		}
		checkStatus(conn, uri);
		boolean append = existing > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
		long start = append ? existing : 0;
		long length = conn.getContentLengthLong();
		File parent = target.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target, append)) {
			copy(in, out, length < 0 ? -1 : start + length, start, false);
		}
		return rename(conn, target);
	}

	/** With autoRename, the file takes the name the server gives in Content-Disposition. */
	private File rename(HttpURLConnection conn, File file) {
		String disposition = conn.getHeaderField("Content-Disposition");
		if (!autoRename || disposition == null) {
			return file;
		}
		int at = disposition.indexOf("filename=");
		if (at < 0) {
			return file;
		}
		String name = disposition.substring(at + "filename=".length()).split(";")[0].trim().replace("\"", "");
		name = new File(name).getName();
		if (name.isEmpty()) {
			return file;
		}
		File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
		return file.renameTo(renamed) ? renamed : file;
	}

	private URI toUri() throws IOException {
		try {
			return new URL(url).toURI();
		} catch (URISyntaxException e) {
			throw new IOException("bad url " + url, e);
		}
	}

	private HttpURLConnection open(URI uri) throws IOException {
		if (cancelled) {
			throw new IOException("cancelled");
		}
		HttpURLConnection conn = (HttpURLConnection) uri.toURL().openConnection();
		connection = conn;
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod(method);
		// Cookies kept from any earlier reply in the process go out with this request, whichever
		// HttpUtils instance sent it. In xUtils 2, each HttpUtils has its own client and cookie
		// store unless one is configured.
		List<String> cookies = COOKIES.get(uri, Collections.<String, List<String>>emptyMap()).get("Cookie");
		if (cookies != null && !cookies.isEmpty()) {
			conn.setRequestProperty("Cookie", String.join("; ", cookies));
		}
		return conn;
	}

	/** Keeps the reply's cookies, then turns a non-2xx status into an HttpException with that code. */
	private void checkStatus(HttpURLConnection conn, URI uri) throws IOException, HttpException {
		int code = conn.getResponseCode();
		for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
			if (header.getKey() == null || !header.getKey().equalsIgnoreCase("Set-Cookie")) {
				continue;
			}
			for (String value : header.getValue()) {
				try {
					for (HttpCookie cookie : HttpCookie.parse(value)) {
						if (cookie.getPath() == null) {
							cookie.setPath("/");
						}
						COOKIES.getCookieStore().add(uri, cookie);
					}
				} catch (IllegalArgumentException ignored) {
					// An unreadable cookie is dropped.
				}
			}
		}
		if (code < 200 || code >= 300) {
			InputStream error = conn.getErrorStream();
			if (error != null) {
				error.close();
			}
			String message = conn.getResponseMessage();
			throw new HttpException(code, message != null ? message : "HTTP " + code);
		}
	}

	/** Sends the entity as it is, or the fields and files as multipart/form-data, reporting upload progress. */
	private void writeBody(HttpURLConnection conn) throws IOException {
		if (params == null) {
			return;
		}
		List<Object> pieces = new ArrayList<Object>();
		String contentType;
		if (params.bodyEntity != null) {
			ByteArrayOutputStream entity = new ByteArrayOutputStream();
			params.bodyEntity.writeTo(entity);
			pieces.add(entity.toByteArray());
			Header type = params.bodyEntity.getContentType();
			contentType = type != null ? type.getValue() : "application/octet-stream";
		} else if (!params.bodyParams.isEmpty()) {
			String boundary = "----xUtilsBoundary" + Long.toHexString(System.nanoTime());
			contentType = "multipart/form-data; boundary=" + boundary;
			for (Map.Entry<String, Object> param : params.bodyParams) {
				if (param.getValue() instanceof File) {
					File file = (File) param.getValue();
					pieces.add(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
							+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: " + fileType(file) + "\r\n\r\n"));
					pieces.add(file);
					pieces.add(utf8("\r\n"));
				} else {
					String value = param.getValue() == null ? "" : (String) param.getValue();
					pieces.add(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
							+ "\"\r\n\r\n" + value + "\r\n"));
				}
			}
			pieces.add(utf8("--" + boundary + "--\r\n"));
		} else {
			return;
		}
		long total = 0;
		for (Object piece : pieces) {
			total += piece instanceof File ? ((File) piece).length() : ((byte[]) piece).length;
		}
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		conn.setFixedLengthStreamingMode(total);
		long current = 0;
		try (OutputStream out = conn.getOutputStream()) {
			for (Object piece : pieces) {
				if (piece instanceof File) {
					try (InputStream in = new FileInputStream((File) piece)) {
						current = copy(in, out, total, current, true);
					}
				} else {
					out.write((byte[]) piece);
					current += ((byte[]) piece).length;
					progress(total, current, true, current == total);
				}
			}
		}
	}

	private static byte[] utf8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static String fileType(File file) {
		String name = file.getName().toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
	}

	/** Copies in to out, reporting progress from current on; returns the new position. */
	private long copy(InputStream in, OutputStream out, long total, long current, boolean uploading) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			if (cancelled) {
				throw new IOException("cancelled");
			}
			out.write(buffer, 0, read);
			current += read;
			progress(total, current, uploading, false);
		}
		progress(total, current, uploading, true);
		return current;
	}

	/** Posts onLoading at most every 100 ms, and always when force is set. */
	private void progress(long total, long current, boolean uploading, boolean force) {
		long now = System.nanoTime();
		if (!force && now - lastProgress < PROGRESS_INTERVAL_NANOS) {
			return;
		}
		lastProgress = now;
		deliver(() -> callBack.onLoading(total, current, uploading));
	}

	private void deliver(Runnable event) {
		if (cancelled) {
			return;
		}
		mainHandler.post(() -> {
			if (!cancelled) {
				event.run();
			}
		});
	}
}
