package com.sylavik.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.jindou.TestServer;
import com.example.jindou.base.BizBaseActivity;
import com.sylavik.lib.config.AppConfig;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;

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
		AppConfig.serverUrl = "http://127.0.0.1:1/";
		activity.requestData("api/banner/queryIndexBanner.do", new HashMap<String, String>(), false);
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(activity.response);
	}
}
