/*
 * Checks HttpManager's request and download paths with Robolectric against TestServer. A
 * ProbeActivity, a BizBaseActivity that keeps whatever reaches doSucess, is built fresh before
 * each test and sends requests through requestData. A good reply lands in doSucess, while an error
 * status or a failed connection ends in a toast and doSucess never runs. The download test gives
 * each download a callback that records its finished file in its own array slot.
 */
package com.sylavik.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.jindou.TestServer;
import com.example.jindou.base.BizBaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.sylavik.lib.config.AppConfig;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

	/** 记下回到doSucess的响应 */
	public static class ProbeActivity extends BizBaseActivity {
		/**
		 * Null until doSucess runs; tests check null to show no reply was delivered.
		 */
		ITLResponse response;

		@Override
		public boolean doSucess(ITLResponse response, String url) {
			this.response = response;
			return false;
		}
	}

	private ProbeActivity activity;

	@Before
	public void setUp() {
		TestServer.start();
		activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
	}

	@Test
	public void replyReachesDoSucess() {
		activity.requestData("api/banner/queryIndexBanner.do", new HashMap<String, String>(), false);
		TestServer.waitFor(() -> activity.response != null);
		// main_data is taken from the result map, and getDataList turns it into rows.
		List<Map<String, Object>> banners = StringUtil.getDataList(
				(Map<String, Object>) StringUtil.getValue(activity.response.getResult(), "main_data"));
		assertEquals("00000000", activity.response.getStatus());
		assertEquals(true, banners.size() > 0);
	}

	@Test
	public void errorStatusIsToastedAndSkipsDoSucess() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("LOGIN_CODE", "13900000001");
		params.put("PASSWORD", "wrong1");
		activity.requestData("api/login/stuUserLogin.do", params, true);
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(activity.response);
	}

	@Test
	public void closedPortEndsInFailureToast() {
		// Points requests at port 1 on loopback, so the connection fails before any reply.
		AppConfig.serverUrl = "http://127.0.0.1:1/";
		activity.requestData("api/banner/queryIndexBanner.do", new HashMap<String, String>(), false);
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(activity.response);
	}

	/** 记下下载完成时收到的文件 */
	private static HttpCallBackDownLoad probe(File[] done, int i) {
		// Only onSucess records anything: it stores the delivered object, cast to File, in slot i.
		return new HttpCallBackDownLoad() {
			public void onStar() {
			}

			public boolean onSucess(Object object, String fileName) {
				done[i] = (File) object;
				return false;
			}

			public boolean onFailure(HttpException error, String msg) {
				return false;
			}

			public void onLoading(long total, long current, boolean isUploading) {
			}
		};
	}

	@Test
	public void downloadTellsItsFileAndStopCancelsIt() throws Exception {
		String url = AppConfig.serverUrl + "download/jindou.apk";
		// Slot 0 is for the download that gets stopped, slot 1 for the one allowed to finish.
		File[] done = new File[2];
		// Stopping a url before any download runs must not keep the later downloads from working.
		HttpManager.stopDownLoad(url);
		HttpManager.downloadFile(activity, url, "first.apk", probe(done, 0));
		// The first download is stopped right after it starts, then a second one to the same url
		// runs to completion.
		HttpManager.stopDownLoad(url);
		HttpManager.downloadFile(activity, url, "second.apk", probe(done, 1));
		TestServer.waitFor(() -> done[1] != null);
		assertTrue(new String(Files.readAllBytes(done[1].toPath()), "UTF-8").startsWith("jindou stand-in update"));
		// The stopped download never reports success.
		assertNull(done[0]);
	}
}
