/*
 * Robolectric tests that drive the main screen and the activities it hands off to. Each test
 * builds a MainNewActivity or another activity and acts on it through clicks, touch events,
 * activity results or broadcasts. It then checks the started intents, toasts, tab state and saved
 * preferences. Preferences and TestServer accounts are set up before an activity is built, so its
 * setup sees them. setUp resets shared static state, so no test depends on the order the tests run
 * in.
 */
package com.example.jindou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.jindou.base.PushReceiver;
import com.example.jindou.biz.InputGestPsdActivity;
import com.example.jindou.biz.borrow.BorrowMoneySubmitNewActivity;
import com.example.jindou.biz.buy.PhotoViewActivity;
import com.example.jindou.biz.home.HomeMainView;
import com.example.jindou.biz.login.LoginActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.setting.SettingActivity;
import com.example.jindou.biz.setting.gpsw.LockPatternView;
import com.example.jindou.biz.user.InfoPerfectMainActivity;
import com.example.jindou.biz.user.PersonalCenterView;
import com.example.jindou.biz.user.TsMessageActivity;
import com.example.jindou.dialog.DialogHelper;
import com.example.jindou.widget.CropParams;
import com.sylavik.base.BaseApplication;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.PreferenceUtil;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Application context used for preferences and broadcasts; its preferences file is the same
	 * one PreferenceUtil opens for the app code.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestServer.start();
		// Static flag set by the first back press. It is cleared here so
		// firstBackPressAsksForASecond starts from a first press.
		BaseApplication.isExit = false;
		// UserSession is a shared instance, so each test starts from a reset session rather than
		// the previous test's state.
		UserSession.getInstance().reset();
	}

	private static MainNewActivity main(Intent intent) {
		// setup() takes the activity through create, start and resume, so its views and first
		// fragment exist when it returns.
		return Robolectric.buildActivity(MainNewActivity.class, intent).setup().get();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Passes a condition that holds at once. The tests make the same call after a broadcast
		// and after a direct doSucess.
		TestServer.waitFor(() -> true);
	}

	private static Intent next(Activity activity) {
		// Returns and removes the oldest started intent, or null when none is queued, so each call
		// checks a new start.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** 依次划过九宫格中的点（行×3＋列）后抬起 */
	private static void draw(Activity activity, int... cells) {
		LockPatternView view = (LockPatternView) activity.findViewById(R.id.lockView);
		// Assumes a square 3×3 grid on the shorter side, centred in the view. Cell k sits at
		// column k % 3 and row k / 3.
		float side = Math.min(view.getWidth(), view.getHeight()) / 3f;
		float left = (view.getWidth() - side * 3) / 2, top = (view.getHeight() - side * 3) / 2, x = 0, y = 0;
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			x = left + side * (cells[i] % 3 + 0.5f);
			// Cell centres: on a 300×450 view, side is 100 and top is 75, so cell 5 (row 1, column
			// 2) is at (250, 225).
			y = top + side * (cells[i] / 3 + 0.5f);
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The UP event reuses the last cell's point, so a single-cell call gives a DOWN and an UP
		// at the same spot.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void startsOnHomeTabWithBannersThatOpenThePhoto() {
		MainNewActivity main = main(new Intent());
		assertTrue(main.getTopFragment() instanceof HomeMainView);
		assertTrue(((RadioButton) main.findViewById(R.id.tab_home)).isChecked());
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.viewGroup);
		// Polls until the indicator row holds three dots, and only then inspects the pager.
		TestServer.waitFor(() -> dots.getChildCount() == 3);
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.viewPager);
		assertTrue(pager.getChildAt(0) instanceof ImageView);
		pager.getChildAt(0).performClick();
		Intent photo = next(main);
		assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
		assertTrue(photo.getStringExtra("url").startsWith("img/banner"));

		// 只有两张时，当前页两边也各有一张图
		ITLResponse two = new ITLResponse();
		two.setStatus("00000000");
		// "00000000" is the success status per ITLResponse. The rows sit under result → main_data
		// → data, which is the shape StringUtil.getDataList reads.
		two.setResult(Map.of("main_data", Map.of("data", List.of(Map.of("FILE_PATH", "img/banner1.png"), Map.of("FILE_PATH", "img/banner2.png")))));
		((HomeMainView) main.getTopFragment()).doSucess(two, "api/banner/queryIndexBanner.do");
		TestServer.waitFor(() -> true);
		assertEquals(2, dots.getChildCount());
		assertEquals(3, pager.getChildCount());
	}

	@Test
	public void autoLoginUsesTheSavedAccount() {
		// The account is registered on TestServer and saved as loginName and loginPwd before the
		// activity is built with autoLogin.
		TestServer.register("13700000101", "abc123");
		PreferenceUtil.putString(app, "loginName", "13700000101");
		PreferenceUtil.putString(app, "loginPwd", "abc123");
		main(new Intent().putExtra("autoLogin", true));
		TestServer.waitFor(() -> BaseApplication.getContext().isLogin());
		assertEquals("13700000101", UserSession.getInstance().getAlias());
	}

	@Test
	public void gestureLockGoesFirstAndUnlocksWithTheRightPattern() {
		// With gestures on and the saved key "0125", the main screen hands off to the lock screen
		// and finishes. Drawing cells 0, 1, 2, 5 then matches that key.
		PreferenceUtil.putBoolean(app, "isOpenGesture", true);
		PreferenceUtil.putString(app, "loginPwd", "abc123");
		PreferenceUtil.putString(app, "gest_psd_key", "0125");
		MainNewActivity main = main(new Intent());
		assertEquals(InputGestPsdActivity.class.getName(), next(main).getComponent().getClassName());
		assertTrue(main.isFinishing());

		InputGestPsdActivity lock = Robolectric.buildActivity(InputGestPsdActivity.class).setup().get();
		draw(lock, 0, 1, 2, 5);
		Intent unlocked = next(lock);
		assertEquals(MainNewActivity.class.getName(), unlocked.getComponent().getClassName());
		// A correct pattern reopens the main screen with the autoLogin flag that
		// autoLoginUsesTheSavedAccount exercises.
		assertTrue(unlocked.getBooleanExtra("autoLogin", false));

		// A fresh lock activity is built here; its login link opens LoginActivity.
		lock = Robolectric.buildActivity(InputGestPsdActivity.class).setup().get();
		click(lock, R.id.tv_login);
		assertEquals(LoginActivity.class.getName(), next(lock).getComponent().getClassName());
	}

	@Test
	public void fiveWrongPatternsClearThePasswordAndOpenTheMainScreen() {
		PreferenceUtil.putString(app, "loginPwd", "abc123");
		PreferenceUtil.putString(app, "gest_psd_key", "0125");
		InputGestPsdActivity lock = Robolectric.buildActivity(InputGestPsdActivity.class).setup().get();
		// Cells 3, 4, 5 never match "0125". Each miss lowers the remaining count, from 4 down to
		// 1, and starts nothing.
		for (int i = 4; i >= 1; i--) {
			draw(lock, 3, 4, 5);
			assertEquals("密码错误，您还有" + i + "次机会输入密码", ((TextView) lock.findViewById(R.id.tip_inputPsd_gpsw)).getText().toString());
		}
		assertNull(next(lock));
		// The fifth miss opens the main screen without autoLogin and blanks the saved password.
		draw(lock, 3, 4, 5);
		Intent intent = next(lock);
		assertEquals(MainNewActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(intent.getBooleanExtra("autoLogin", false));
		assertEquals("", PreferenceUtil.getString(app, "loginPwd", null));
	}

	@Test
	public void borrowCardIsGatedByLoginAndVerification() {
		MainNewActivity main = main(new Intent());
		// Three gates in turn. When logged out, it opens login. When logged in but unverified, it
		// shows a toast, switches to the personal tab and opens the profile steps. When verified,
		// it opens the loan form.
		click(main, R.id.borrow_layout);
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

		TestServer.login("13700000102", "abc123");
		click(main, R.id.borrow_layout);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Duang!"));
		assertTrue(((RadioButton) main.findViewById(R.id.tab_check)).isChecked());
		assertEquals(InfoPerfectMainActivity.class.getName(), next(main).getComponent().getClassName());

		UserSession.getInstance().setVerified(true);
		// Goes back to the home tab first, because the unverified click left the personal tab
		// checked.
		click(main, R.id.tab_home);
		click(main, R.id.borrow_layout);
		assertEquals(BorrowMoneySubmitNewActivity.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void personalTabAsksForLoginAndCancelGoesBackHome() {
		MainNewActivity main = main(new Intent());
		click(main, R.id.tab_check);
		Intent login = next(main);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Cancelling the login result puts the home tab back.
		shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertTrue(((RadioButton) main.findViewById(R.id.tab_home)).isChecked());
	}

	@Test
	public void personalTabShowsTheUserItsRowsAndExits() {
		TestServer.login("13700000103", "abc123");
		MainNewActivity main = main(new Intent());
		HomeMainView home = (HomeMainView) main.getTopFragment();
		click(main, R.id.tab_check);
		PersonalCenterView personal = (PersonalCenterView) main.getTopFragment();
		assertEquals("账号：13700000103", ((TextView) main.findViewById(R.id.accountText)).getText().toString());
		click(main, R.id.menuRow5);
		assertEquals(SettingActivity.class.getName(), next(main).getComponent().getClassName());

		click(main, R.id.tab_home);
		// assertSame shows that switching tabs keeps the same fragment instances instead of
		// rebuilding them.
		assertSame(home, main.getTopFragment());
		click(main, R.id.tab_check);
		assertSame(personal, main.getTopFragment());

		// menuRow7 logs out: it shows a toast, ends the session and checks the home tab.
		click(main, R.id.menuRow7);
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertFalse(BaseApplication.getContext().isLogin());
		assertTrue(((RadioButton) main.findViewById(R.id.tab_home)).isChecked());
	}

	@Test
	public void headPictureIsCroppedUploadedAndShown() throws Exception {
		TestServer.login("13700000104", "abc123");
		MainNewActivity main = main(new Intent());
		click(main, R.id.tab_check);
		click(main, R.id.headImage);
		ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
		Intent gallery = next(main);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// The result Intent is empty, so the image reaches the app only through the file every
		// CropParams points at. A 40×40 JPEG is written there first.
		try (FileOutputStream out = new FileOutputStream(new CropParams().uri.getPath())) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent());
		// Polls the headChange preference until it is 1, then checks the head url and the image.
		TestServer.waitFor(() -> PreferenceUtil.getInt(app, "headChange", 0) == 1);
		assertTrue(BaseApplication.getContext().getHeadUrl().startsWith("upload/"));
		assertNotNull(((ImageView) main.findViewById(R.id.headImage)).getDrawable());
	}

	@Test
	public void pushedMessageRaisesTheBannerAndIsListed() {
		TestServer.login("13700000105", "abc123");
		// The push is delivered straight to PushReceiver before the main screen is built, so the
		// banner is checked on a screen created afterwards.
		app.sendBroadcast(new Intent(app, PushReceiver.class).putExtra("action", 10001).putExtra("payload", "您的借款已到账".getBytes()));
		TestServer.waitFor(() -> true);
		MainNewActivity main = main(new Intent());
		click(main, R.id.tab_check);
		View banner = main.findViewById(R.id.top_layout);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		Intent intent = next(main);
		assertEquals(TsMessageActivity.class.getName(), intent.getComponent().getClassName());
		TsMessageActivity messages = Robolectric.buildActivity(TsMessageActivity.class, intent).setup().get();
		// The first row of the message list shows the pushed text.
		ViewGroup row = (ViewGroup) ((ViewGroup) messages.findViewById(R.id.messageList)).getChildAt(0);
		assertEquals("您的借款已到账", ((TextView) row.findViewById(R.id.msg_item_content)).getText().toString());
	}

	@Test
	public void firstBackPressAsksForASecond() {
		MainNewActivity main = main(new Intent());
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// isExit stays set and the activity keeps running, waiting for a second press.
		assertTrue(BaseApplication.isExit);
		assertFalse(main.isFinishing());
	}

	@Test
	public void aSecondMenuDialogClosesTheFirst() {
		MainNewActivity main = main(new Intent());
		click(main, R.id.menu_contact);
		Dialog contact = ShadowDialog.getLatestDialog();
		// Opening a second menu dialog closes the first one; the final dismiss closes the one
		// still showing.
		click(main, R.id.menu_repay_guide);
		assertFalse(contact.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		DialogHelper.getInstance().dismiss();
	}
}
