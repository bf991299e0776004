/*
 * Drives the safety settings screens under Robolectric against the test server: the gesture switch
 * and its set-up flow, drawing and confirming a gesture, changing a gesture, changing the login
 * password and sending feedback. Gesture tests build GestPsdSetActivity with a boolean "modi"
 * extra and feed it touches through draw. They then check the tip text, the latest toast, and the
 * stored preferences gest_psd_key and isOpenGesture. The password and feedback tests click submit
 * and then wait on the latest toast, because the server's replies arrive after the click returns.
 */
package com.example.jindou.biz.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.TestServer;
import com.example.jindou.biz.setting.gpsw.GestPsdSetActivity;
import com.example.jindou.biz.setting.gpsw.LockPatternView;
import com.example.jindou.http.LoginHttp;
import com.sylavik.lib.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * 安全管理与手势密码、修改密码、意见反馈
 */
@RunWith(RobolectricTestRunner.class)
public class SafeManageActivityTest {

	@Before
	public void setUp() {
		// Started before every test, because the password and feedback screens send their requests
		// to it.
		TestServer.start();
	}

	/**
	 * Reads a stored string from the application's preferences; a key that was never written comes
	 * back as the empty default.
	 */
	private static String pref(String key) {
		return PreferenceUtil.getString(RuntimeEnvironment.getApplication(), key, "");
	}

	/**
	 * A missing flag reads as false, so a gesture lock that was never opened looks the same as one
	 * switched off.
	 */
	private static boolean flag(String key) {
		return PreferenceUtil.getBoolean(RuntimeEnvironment.getApplication(), key, false);
	}

	/**
	 * Builds and fully sets up the gesture screen; modify=true puts it in change mode, where it
	 * asks for the old pattern first.
	 */
	private static GestPsdSetActivity gesture(boolean modify) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestPsdSetActivity.class).putExtra("modi", modify);
		return Robolectric.buildActivity(GestPsdSetActivity.class, intent).setup().get();
	}

	/** 依次划过九宫格中的点（0～8，行×3＋列）后抬起 */
	private static void draw(Activity activity, int... cells) {
		LockPatternView view = (LockPatternView) activity.findViewById(R.id.gest_psd_pattern_view);
		// Treats the grid as a centred square of 3×3 cells sized by the shorter side; for example,
		// a 900×1200 view gives side 300, left 0 and top 150.
		float side = Math.min(view.getWidth(), view.getHeight()) / 3f;
		float left = (view.getWidth() - side * 3) / 2;
		float top = (view.getHeight() - side * 3) / 2;
		long time = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < cells.length; i++) {
			// Cell index maps to column index%3 and row index/3, and each touch lands on the
			// cell's centre; cell 5 is column 2, row 1, so x = left + 2.5·side and y = top +
			// 1.5·side.
			x = left + side * (cells[i] % 3 + 0.5f);
			y = top + side * (cells[i] / 3 + 0.5f);
			// The first cell is sent as a press and each later cell as a move, all with one
			// timestamp.
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Lifting at the last touched point ends the gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static String tip(Activity activity) {
		return ((TextView) activity.findViewById(R.id.gest_psd_set_tip)).getText().toString();
	}

	/**
	 * Sets the field text directly, without any key events.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void switchWithoutGestureAsksForOneAndCancellingTurnsItOff() {
		// While no gesture exists, tapping the gesture row only toasts. Checking the switch starts
		// set-up for a result, and a cancelled result must uncheck the switch and leave the flag
		// false.
		SafeManageActivity activity = Robolectric.buildActivity(SafeManageActivity.class).setup().get();
		activity.findViewById(R.id.gesture_ll).performClick();
		assertEquals("请先开启并设置手势密码", ShadowToast.getTextOfLatestToast());
		CheckBox gestureSwitch = (CheckBox) activity.findViewById(R.id.gasture_ckBtn);
		gestureSwitch.setChecked(true);
		ShadowActivity.IntentForResult setUp = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GestPsdSetActivity.class.getName(), setUp.intent.getComponent().getClassName());
		// Feeding RESULT_CANCELED back through the shadow delivers it to the settings screen's
		// activity result handling.
		shadowOf(activity).receiveResult(setUp.intent, Activity.RESULT_CANCELED, null);
		assertFalse(gestureSwitch.isChecked());
		assertFalse(flag("isOpenGesture"));
		activity.findViewById(R.id.psw_manage_ll).performClick();
		assertEquals(EdtPassActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gestureDrawnTwiceIsStoredAndSwitchingOffKeepsIt() {
		// The first drawing asks for confirmation. The matching second drawing stores the cells as
		// digits in order (0,1,2,5 becomes "0125"), turns the flag on and returns RESULT_OK.
		GestPsdSetActivity set = gesture(false);
		draw(set, 0, 1, 2, 5);
		assertEquals("请再次绘制手势密码", tip(set));
		draw(set, 0, 1, 2, 5);
		assertEquals("手势密码设置生效", ShadowToast.getTextOfLatestToast());
		assertEquals("0125", pref("gest_psd_key"));
		assertTrue(flag("isOpenGesture"));
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

		// A fresh settings screen reads the flag on start, so the switch comes up checked.
		// Switching it off clears only the flag, and the row then opens the setter in change mode.
		SafeManageActivity activity = Robolectric.buildActivity(SafeManageActivity.class).setup().get();
		CheckBox gestureSwitch = (CheckBox) activity.findViewById(R.id.gasture_ckBtn);
		assertTrue(gestureSwitch.isChecked());
		gestureSwitch.setChecked(false);
		assertFalse(flag("isOpenGesture"));
		assertEquals("0125", pref("gest_psd_key"));
		activity.findViewById(R.id.gesture_ll).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("modi", false));
	}

	@Test
	public void twoDifferentDrawingsStartOver() {
		// Two drawings that differ only in their last cell reset the screen to the first prompt,
		// and nothing is saved.
		GestPsdSetActivity set = gesture(false);
		draw(set, 0, 1, 2, 5);
		draw(set, 0, 1, 2, 4);
		assertEquals("两次绘制不一致，请重新绘制", ShadowToast.getTextOfLatestToast());
		assertEquals("请绘制手势密码", tip(set));
		assertEquals("", pref("gest_psd_key"));
	}

	@Test
	public void changingTheGestureFirstChecksTheOldOne() {
		// Seeding the stored pattern gives change mode something to check. A wrong old pattern
		// keeps asking, the right one moves on to the new pattern, and the new pattern is saved
		// after two equal drawings.
		PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "gest_psd_key", "0125");
		GestPsdSetActivity set = gesture(true);
		assertEquals("请绘制旧密码", tip(set));
		draw(set, 0, 1, 2, 4);
		assertEquals("您绘制的密码有误，请重新绘制", tip(set));
		draw(set, 0, 1, 2, 5);
		assertEquals("请绘制新的手势密码", tip(set));
		draw(set, 3, 4, 5, 8);
		draw(set, 3, 4, 5, 8);
		assertEquals("3458", pref("gest_psd_key"));
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
	}

	@Test
	public void changePasswordChecksTheCurrentOneAndStoresTheNewOne() {
		// The server rejects a wrong current password first. The second submit changes only the
		// old-password field; the new ones stay filled.
		TestServer.login("13760000101", "abc123");
		EdtPassActivity activity = Robolectric.buildActivity(EdtPassActivity.class).setup().get();
		type(activity, R.id.ET_oldpwd, "wrong1");
		type(activity, R.id.ET_newpwd, "xyz789");
		type(activity, R.id.ET_passagain, "xyz789");
		activity.findViewById(R.id.BT_submit).performClick();
		TestServer.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(activity, R.id.ET_oldpwd, "abc123");
		activity.findViewById(R.id.BT_submit).performClick();
		TestServer.waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.isFinishing());
		// Logging in with the new password through the app's LoginHttp shows the server stored it;
		// status "00000000" is what these tests treat as success.
		TestServer.Reply reply = new TestServer.Reply();
		LoginHttp.login("13760000101", "xyz789", reply);
		TestServer.waitFor(() -> reply.response != null);
		assertEquals("00000000", reply.response.getStatus());
	}

	@Test
	public void feedbackNeedsTextThenIsSent() {
		// Submit is the title bar's right view. With an empty feedback field it only toasts; once
		// both fields are filled, the success toast is followed by the screen finishing.
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		TextView submit = (TextView) activity.findViewById(R.id.right);
		submit.performClick();
		assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.ET_feedback, "希望支持更多银行");
		type(activity, R.id.ET_contact, "13760000201");
		submit.performClick();
		TestServer.waitFor(() -> "意见反馈成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.isFinishing());
	}
}
