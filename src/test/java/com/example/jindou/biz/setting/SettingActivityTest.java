/*
 * Exercises the settings screen and the screens it reaches, against the stub server started before
 * each test. It covers the version line, clearing the image disk cache, checking for and
 * downloading an update, sharing, the WeChat callback, customer service actions and the photo
 * viewer. The version line reads the remark held in UserSession, so versionLine sets that remark
 * before building a fresh SettingActivity. Update tests follow the dialog's OK button to a started
 * DownLoadService, run that service by hand, and wait for the install intent it starts on the
 * application.
 */
package com.example.jindou.biz.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.TestServer;
import com.example.jindou.biz.SharePicUtil;
import com.example.jindou.biz.buy.PhotoViewActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.user.ShareActivity;
import com.example.jindou.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.example.jindou.MainNewActivity;

import java.io.File;
import java.nio.file.Files;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import uk.co.senab.photoview.PhotoView;

/**
 * 设置页：版本行、清除缓存、检查更新与下载；分享、客服、活动图片
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * Kept so a test can change the latest version the server reports.
	 * manualCheckOnTheLatestVersionSaysSo restores "1.1.0" in finally, so the other tests still
	 * find an update available.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	private static SettingActivity settings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/**
	 * Sets the reported version before building the screen, because the line is filled when the
	 * activity is set up.
	 */
	private static String versionLine(String reported) {
		UserSession.getInstance().setRemark(reported);
		return ((TextView) settings().findViewById(R.id.version)).getText().toString();
	}

	/**
	 * Clicks a view and returns the class of the activity it started; getNextStartedActivity
	 * consumes that intent, so each call sees only its own click.
	 */
	private static String opens(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void settingsShowNewVersionAfterLoginAndOpenTheirScreens() {
		// After login, the session holds the server's reported version, which is newer than the
		// installed one.
		TestServer.login("13760000001", "abc123");
		SettingActivity activity = settings();
		assertEquals("有新版本", ((TextView) activity.findViewById(R.id.version)).getText().toString());
		assertEquals(FeedBackActivity.class.getName(), opens(activity, R.id.feedback_ll));
		assertEquals(HelpQuestActivity.class.getName(), opens(activity, R.id.question_ll));
		assertEquals(SafeManageActivity.class.getName(), opens(activity, R.id.safe_manage_ll));
		assertEquals(ShareActivity.class.getName(), opens(activity, R.id.share_ll));
	}

	@Test
	public void versionLineComparesTheReportedVersionWithTheInstalledOne() {
		// Only a reported version above the installed 1.0.0 shows the new-version text; an equal,
		// lower, empty or null version falls back to "version" plus the installed name.
		assertEquals("有新版本", versionLine("1.0.1"));
		assertEquals("version1.0.0", versionLine("1.0.0"));
		assertEquals("version1.0.0", versionLine("0.9.9"));
		assertEquals("version1.0.0", versionLine(""));
		assertEquals("version1.0.0", versionLine(null));
	}

	@Test
	public void clearCacheEmptiesTheImageDiskCache() throws Exception {
		// Writes a one-byte file into the loader's disk cache directory, so clearing has something
		// observable to delete.
		File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached");
		Files.write(cached.toPath(), new byte[] { 1 });
		SettingActivity activity = settings();
		activity.findViewById(R.id.clear_cache).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The confirm button in this dialog has the id call_phone; clicking it clears the cache,
		// toasts and dismisses the dialog.
		dialog.findViewById(R.id.call_phone).performClick();
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void updateDownloadsTheNewVersionAndAsksToInstallIt() throws Exception {
		SettingActivity activity = settings();
		activity.findViewById(R.id.update_ll).performClick();
		// Waits until the latest dialog is the upgrade prompt with a title view, because the
		// version check is a server round trip.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_message_title) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("升级提示", ((TextView) dialog.findViewById(R.id.txt_message_title)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.txt_message_detail)).getText().toString().contains("新增合作商家分期"));
		dialog.findViewById(R.id.btn_ok).performClick();
		assertFalse(dialog.isShowing());
		// OK dismisses the prompt and starts DownLoadService instead of downloading inside the
		// activity.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());

		// Robolectric does not run started services by itself, so the test creates one from the
		// same intent and delivers a single start command.
		Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
		TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The install intent carries the APK MIME type and a file URI; reading that file confirms
		// what was downloaded.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		String apk = new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8");
		assertTrue(apk.startsWith("jindou stand-in update 1.1.0"));

		// 下载中服务被销毁（如取消下载）：下载随之停止，不再装
		Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1).destroy();
		// Waits two full seconds, enough time for a second download to finish if destroy had not
		// stopped it; no install intent may appear in that window.
		long until = System.currentTimeMillis() + 2000;
		TestServer.waitFor(() -> System.currentTimeMillis() > until);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void manualCheckOnTheLatestVersionSaysSo() {
		// With the server reporting 1.0.0, equal to the installed version, a manual check only
		// toasts.
		server.setLatestVersion("1.0.0", false);
		try {
			settings().findViewById(R.id.update_ll).performClick();
			TestServer.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			server.setLatestVersion("1.1.0", false);
		}
	}

	@Test
	public void shareSendsEachTargetToItsPlatform() {
		// Each share row maps by index to a platform name. The test checks the platform and text
		// that OnekeyShare recorded last, and that the share picture file was written with
		// content.
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
		int[] items = { R.id.wechatItem, R.id.momentsItem, R.id.weiboItem, R.id.tencentWeiboItem, R.id.renrenItem,
				R.id.qqItem, R.id.qzoneItem };
		String[] platforms = { "Wechat", "WechatMoments", "SinaWeibo", "TencentWeibo", "Renren", "QQ", "QZone" };
		for (int i = 0; i < items.length; i++) {
			activity.findViewById(items[i]).performClick();
			assertEquals(platforms[i], OnekeyShare.lastSharedPlatform);
			assertEquals(ShareActivity.shareText, OnekeyShare.lastSharedText);
		}
		assertTrue(new File(SharePicUtil.sharePicPath).length() > 0);
	}

	@Test
	public void weChatCallbackShowsItsMessageOrOpensTheApp() {
		// A show-message request toasts the extInfo of the app-extend payload; a get-message
		// request opens MainNewActivity.
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		WXMediaMessage message = new WXMediaMessage();
		WXAppExtendObject payload = new WXAppExtendObject();
		payload.extInfo = "来自微信";
		message.mediaObject = payload;
		activity.onShowMessageFromWXReq(message);
		assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
		activity.onGetMessageFromWXReq(message);
		assertEquals(MainNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void customServiceOpensQqDialsAndCopiesTheWeChatName() {
		// The QQ button opens an mqqwpa chat URI. The phone button needs confirmation in a dialog
		// before it fires ACTION_CALL. The WeChat button copies the account name to the clipboard
		// and toasts.
		CustomServiceActivity activity = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
		activity.findViewById(R.id.BT_service_qq).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("mqqwpa://im/chat"));
		activity.findViewById(R.id.BT_service_telphone).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		activity.findViewById(R.id.BT_service_weixin).performClick();
		assertEquals("成功复制至剪贴板", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("示例应用", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void photoDetailShowsThePictureOfItsUrl() {
		// The picture path comes in the url extra; the test waits until the image loader has put a
		// bitmap drawable into the PhotoView.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class).putExtra("url",
				"img/banner1.png");
		PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
		PhotoView photo = (PhotoView) activity.findViewById(R.id.photoView);
		TestServer.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
	}
}
