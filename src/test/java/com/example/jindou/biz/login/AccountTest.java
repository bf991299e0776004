/*
 * Exercises registration, login and password reset through the real screens and the app's HTTP
 * classes against the StubServer. Each test gets a fresh random number in setUp. Screens are
 * chained by building the next activity from the intent the previous one started, and the SMS code
 * is read from the server with lastSmsCode rather than received.
 */
package com.example.jindou.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.TestServer;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.setting.GetPassActivity;
import com.example.jindou.biz.setting.UseProtocolActivity;
import com.example.jindou.biz.user.InfoPerfectMainActivity;
import com.example.jindou.http.LoginHttp;
import com.sylavik.base.BaseApplication;

import java.util.Objects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * 账户：注册、登录、找回密码
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private StubServer server;
	private String mobile;

	@Before
	public void setUp() {
		server = TestServer.start();
		// Math.random() × 1e8 cast to int gives 0 to 99999999, padded to eight digits after 137.
		mobile = "137" + String.format("%08d", (int) (Math.random() * 1e8));
	}

	@Test
	public void registerFromLoginScreenAndLandLoggedInOnProfileCompletion() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The right-hand title view opens registration, and the next screen is built from the
		// intent actually started.
		login.findViewById(R.id.right).performClick();
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		regist.findViewById(R.id.regist_protocal).performClick();
		UseProtocolActivity protocol = Robolectric.buildActivity(UseProtocolActivity.class,
				shadowOf(regist).getNextStartedActivity()).setup().get();
		assertEquals("file:///android_asset/regist_protocal.htm",
				shadowOf((WebView) protocol.findViewById(R.id.user_protocol_webview)).getLastLoadedUrl());

		fillRegistration(regist, mobile, "abc123", "abc123", true);
		// Registration ends by starting the profile-completion screen, which is awaited as the
		// sign that the request returned.
		TestServer.waitFor(() -> shadowOf(regist).peekNextStartedActivity() != null);
		assertEquals(InfoPerfectMainActivity.class.getName(),
				shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
		// Registration alone fills the session, with the phone number as its alias.
		assertEquals(mobile, UserSession.getInstance().getAlias());
		assertFalse(UserSession.getInstance().getUserId().isEmpty());
		assertTrue(BaseApplication.getContext().isLogin());
	}

	@Test
	public void registrationRulesAndRefusals() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// A seven-digit number is refused before any request is made, so the toast is checked
		// right away.
		type(regist, R.id.phone, "1380013");
		regist.findViewById(R.id.verify_btn).performClick();
		assertEquals("手机号码格式不正确，请输入11位手机号码", ShadowToast.getTextOfLatestToast());

		// The mismatch and unticked-agreement refusals are asserted without waiting, so both come
		// before any request.
		fillRegistration(regist, mobile, "abc123", "abc124", true);
		assertEquals("密码输入不匹配", ShadowToast.getTextOfLatestToast());
		fillRegistration(regist, mobile, "abc123", "abc123", false);
		assertEquals("请勾选《金豆分期用户注册协议》", ShadowToast.getTextOfLatestToast());
		String code = server.lastSmsCode(mobile);
		// Picks a six-digit code that is certain to differ from the one the server sent.
		type(regist, R.id.captcha, code.equals("111111") ? "222222" : "111111");
		((CheckBox) regist.findViewById(R.id.check_agreement)).setChecked(true);
		regist.findViewById(R.id.signup_button).performClick();
		TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		// 已注册的号码取不到验证码
		RegistActivity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// Registering the number after this screen opened makes its next code request hit an
		// existing account.
		TestServer.register(mobile, "abc123");
		type(again, R.id.phone, mobile);
		again.findViewById(R.id.verify_btn).performClick();
		TestServer.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the send button is enabled again, unlike after a successful send, as
		// fillRegistration asserts.
		assertTrue(again.findViewById(R.id.verify_btn).isEnabled());
	}

	@Test
	public void loginRefusesWrongPasswordThenRemembersTheForm() {
		TestServer.register(mobile, "abc123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_name, mobile);
		type(login, R.id.password, "abc999");
		login.findViewById(R.id.login_button).performClick();
		TestServer.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		type(login, R.id.password, "abc123");
		// Tapping the label toggles the remember box, which the next screen shows as ticked.
		login.findViewById(R.id.remember_psw_text).performClick();
		login.findViewById(R.id.login_button).performClick();
		// A successful login sets RESULT_OK, which is awaited instead of the finishing flag.
		TestServer.waitFor(() -> shadowOf(login).getResultCode() == Activity.RESULT_OK);
		assertEquals(mobile, UserSession.getInstance().getAlias());

		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Opening the login screen clears the session user id, while the form is refilled with the
		// remembered number and password.
		assertEquals("", UserSession.getInstance().getUserId());
		assertEquals(mobile, text(next, R.id.login_name));
		assertEquals("abc123", text(next, R.id.password));
		assertTrue(((CheckBox) next.findViewById(R.id.remember_psw)).isChecked());
		next.findViewById(R.id.forget_password_link).performClick();
		assertEquals(GetPassActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordIsResetForRegisteredNumbersOnly() {
		GetPassActivity getPass = Robolectric.buildActivity(GetPassActivity.class).setup().get();
		type(getPass, R.id.ET_mobile, mobile);
		getPass.findViewById(R.id.sms_button).performClick();
		TestServer.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

		TestServer.register(mobile, "abc123");
		// The code left by register is noted so that the wait below ends only once a new code has
		// been sent.
		String old = server.lastSmsCode(mobile);
		getPass.findViewById(R.id.sms_button).performClick();
		TestServer.waitFor(() -> !Objects.equals(old, server.lastSmsCode(mobile)));
		type(getPass, R.id.ET_code, server.lastSmsCode(mobile));
		type(getPass, R.id.ET_newpwd, "new456");
		type(getPass, R.id.ET_confirmpwd, "new456");
		getPass.findViewById(R.id.BT_submit).performClick();
		TestServer.waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		// Each password is tried through the app's login request, and its raw status is compared
		// with a fixed value, so the old and the new password must now get different statuses.
		assertEquals("10000001", loginStatus("abc123"));
		assertEquals("00000000", loginStatus("new456"));
	}

	private void fillRegistration(RegistActivity regist, String phone, String pwd, String confirm, boolean agree) {
		type(regist, R.id.phone, phone);
		// A code is requested only when the server has none for this number, so repeated calls in
		// one test reuse the first code instead of clicking the disabled button.
		if (server.lastSmsCode(phone) == null) {
			regist.findViewById(R.id.verify_btn).performClick();
			TestServer.waitFor(() -> server.lastSmsCode(phone) != null);
			// The send button stays disabled after a successful send.
			assertFalse(regist.findViewById(R.id.verify_btn).isEnabled());
		}
		type(regist, R.id.captcha, server.lastSmsCode(phone));
		type(regist, R.id.password, pwd);
		type(regist, R.id.confirm, confirm);
		((CheckBox) regist.findViewById(R.id.check_agreement)).setChecked(agree);
		regist.findViewById(R.id.signup_button).performClick();
	}

	private String loginStatus(String pwd) {
		TestServer.Reply reply = new TestServer.Reply();
		LoginHttp.login(mobile, pwd, reply);
		// Waits only for a success callback, so a failure would end in the timeout.
		TestServer.waitFor(() -> reply.response != null);
		return reply.response.getStatus();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
