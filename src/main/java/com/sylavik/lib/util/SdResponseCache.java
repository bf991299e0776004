/*
 * Maps each endpoint path to one file under the external "itlresponse" directory. save overwrites
 * that file, and read returns its UTF-8 text.
 */
package com.sylavik.lib.util;

import android.os.Environment;

import com.sylavik.lib.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 按接口路径把响应保存在SD卡上，并可读回
 */
public class SdResponseCache {

	private static File fileOf(String url) {
		File dir = new File(Environment.getExternalStorageDirectory(), "itlresponse");
		dir.mkdirs();
		// Slashes become underscores: "api/banner/queryIndexBanner.do" is stored as
		// "api_banner_queryIndexBanner.do".
		return new File(dir, url.replace('/', '_'));
	}

	public static void save(String response, String url) {
		try (FileOutputStream out = new FileOutputStream(fileOf(url))) {
			out.write(response.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}

	/**
	 * 没有保存过时返回""
	 */
	public static String read(String url) {
		File file = fileOf(url);
		if (!file.exists()) {
			return "";
		}
		try (FileInputStream in = new FileInputStream(file)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Read errors are logged as warnings and treated like a missing file.
			LogUtil.logException(e);
			return "";
		}
	}
}
