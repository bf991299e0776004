/*
 * Drives the cash-loan and partner-instalment screens against the StubServer. The helpers open
 * each screen and wait for its first load, fill fields through the same widgets a user touches,
 * and submit through the agreement dialog. Tests that place orders first log in a fresh number and
 * then read the stored order back with ordersOf; the others check on-screen figures and the order
 * of validation toasts.
 */
package com.example.jindou.biz.borrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.TestServer;
import com.example.jindou.biz.login.LoginActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.dialog.DateUtil;
import com.example.jindou.dialog.DialogHelper;
import com.example.jindou.http.StuUserInfoHttp;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * 借款：现金借款与合作商家分期，对着替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class BorrowTest {

	/**
	 * Added to the time-based value so that two logins within the same microsecond still get
	 * different numbers.
	 */
	private static int next = 0;
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	private String login() {
		// Eight zero-padded digits after 139 give an 11-digit number; for example, a value of
		// 12345 yields 13900012345.
		String mobile = "139" + String.format("%08d", (System.nanoTime() / 1000 + next++) % 100000000);
		TestServer.login(mobile, "abc123");
		return mobile;
	}

	private BorrowMoneySubmitNewActivity cash() {
		BorrowMoneySubmitNewActivity a = Robolectric.buildActivity(BorrowMoneySubmitNewActivity.class).setup().get();
		// The screen shows a dialog while its first data loads, and the wait ends once the latest
		// dialog is closed; if no dialog had been shown, getLatestDialog would return null.
		TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return a;
	}

	private CooperativeBusinessActivity partner() {
		CooperativeBusinessActivity a = Robolectric.buildActivity(CooperativeBusinessActivity.class).setup().get();
		// Waits until the period picker has a click listener, which is taken as the sign that the
		// screen has finished loading.
		TestServer.waitFor(() -> a.periodView.hasOnClickListeners());
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** 拖动金额或期限条到第index个刻度 */
	private static void drag(Activity a, int id, int index) {
		((SeekBar) ((ViewGroup) a.findViewById(id)).getChildAt(0)).setProgress(index);
	}

	/** 点开选择器，选中名为value的一项并确定 */
	private static void pick(Activity a, int id, String value) {
		a.findViewById(id).performClick();
		// The picker is the application's most recent popup window, so this must run right after
		// the click.
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView wheel = content.findViewById(R.id.province_wheel);
		// The expected list comes from the activity's own arrays, so the wheel index matches what
		// the activity reads back.
		List<String> items = Arrays.asList(itemsOf(a, id));
		assertTrue(value, items.contains(value));
		wheel.setCurrentItem(items.indexOf(value));
		content.findViewById(R.id.btn_datetime_sure).performClick();
	}

	private static String[] itemsOf(Activity a, int id) {
		if (a instanceof BorrowMoneySubmitNewActivity) {
			return ((BorrowMoneySubmitNewActivity) a).loanPurposes;
		}
		CooperativeBusinessActivity c = (CooperativeBusinessActivity) a;
		// Any id other than partner, product or period falls through to the down-payment options.
		return id == R.id.partner_view ? c.partnerNames : id == R.id.product_view ? c.productNames
				: id == R.id.period_view ? c.periodNames : c.downPaymentOptions;
	}

	/** 提交；出协议框时按never勾选“不再提示”后同意，返回是否出了协议框 */
	private static boolean submit(Activity a, int button, int box, int check, boolean never) {
		// Comparing the latest dialog before and after the click separates a newly shown dialog
		// from a leftover one. A dialog without the box view, such as a loading dialog, does not
		// count.
		Dialog before = ShadowDialog.getLatestDialog();
		a.findViewById(button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		boolean shown = dialog != before && dialog.findViewById(box) != null;
		if (shown) {
			((CheckBox) dialog.findViewById(check)).setChecked(never);
			dialog.findViewById(box).performClick();
		}
		return shown;
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void cashLoanIsPlacedAndFoundByServer() {
		String mobile = login();
		BorrowMoneySubmitNewActivity a = cash();
		// Index 2 on both bars gives the 2500 amount and the 6 periods asserted below.
		drag(a, R.id.account_amount_bar, 2);
		drag(a, R.id.account_repay_term_bar, 2);
		pick(a, R.id.purpose_tv, "旅游");
		type(a, R.id.account, "pay@example.com");
		type(a, R.id.referrals, "13800000000");
		assertTrue(submit(a, R.id.money_commit_btn, R.id.never_make_tips, R.id.never_cb, false));
		// The activity finishing is the sign that the order request went through.
		TestServer.waitFor(a::isFinishing);
		assertEquals("您已成功下单，请耐心等待...", toast());

		// This number is fresh, so its single order is at index 0.
		Map<String, String> order = server.ordersOf(mobile).get(0);
		assertEquals("1", order.get("IS_PROD_URL"));
		assertEquals("2500", order.get("PRICE"));
		assertEquals("6", order.get("PERIOD"));
		// The monthly payment is the total divided by the periods and rounded to cents: 2650.0 / 6
		// = 441.666… → 441.67.
		assertEquals("441.67", order.get("MONTH_PAYMENT"));
		assertEquals("2650.0", order.get("TOTAL_PRICE"));
		assertEquals("0.12", order.get("PERIOD_RATE"));
		assertEquals("旅游", order.get("LOAN_USE"));
		assertEquals("pay@example.com", order.get("APLIPAY"));
		assertEquals("13800000000", order.get("REFERRAL_PHONE"));
		assertEquals("现金借款", order.get("PRODUCT_NAME"));
	}

	/** 填好一张合作商家分期单 */
	private static void fillPartnerOrder(CooperativeBusinessActivity a) {
		pick(a, R.id.partner_view, "优品数码");
		pick(a, R.id.product_view, "平板电脑");
		type(a, R.id.price_input, "3000");
		pick(a, R.id.down_payment_rate_view, "10%");
		pick(a, R.id.period_view, "6");
		type(a, R.id.description_view, "银色 64G");
		type(a, R.id.alipay_view, "pay@example.com");
	}

	@Test
	public void partnerPurchaseIsPlaced() {
		String mobile = login();
		CooperativeBusinessActivity a = partner();
		fillPartnerOrder(a);
		assertTrue(submit(a, R.id.submit_btn, R.id.alert_box, R.id.alert_checkbox, false));
		TestServer.waitFor(a::isFinishing);
		assertEquals("您已成功下单，请耐心等待...", toast());

		Map<String, String> order = server.ordersOf(mobile).get(0);
		assertEquals("3", order.get("IS_PROD_URL"));
		assertEquals("优品数码@平板电脑", order.get("SHIP_PROD"));
		assertEquals("银色 64G", order.get("DESCRIBE"));
		assertEquals("3000", order.get("PRICE"));
		// 10% of 3000 gives the 300.0 down payment.
		assertEquals("300.0", order.get("DOWN_PAYMENT"));
		assertEquals("6", order.get("PERIOD"));
		assertEquals("0.12", order.get("PERIOD_RATE"));
	}

	@Test
	public void notLoggedInOpensLoginFirstThenOrders() {
		CooperativeBusinessActivity c = partner();
		// Without a login, the partner screen starts the login screen directly, while the cash
		// screen starts it for a result with request code 200.
		c.findViewById(R.id.submit_btn).performClick();
		Intent toLogin = shadowOf(c).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		BorrowMoneySubmitNewActivity a = cash();
		a.findViewById(R.id.money_commit_btn).performClick();
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(200, started.requestCode);
		// The login happens only now, so both screens were opened before any session existed.
		String mobile = login();
		// 登录后资料又有变动：回到页面时重新取回的资料随订单发出
		rename("张三");
		// Delivering RESULT_OK makes the screen reload the user's data, shown by the loading
		// dialog that is awaited next.
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
		TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		pick(a, R.id.purpose_tv, "购物");
		type(a, R.id.account, "pay@example.com");
		submit(a, R.id.money_commit_btn, R.id.never_make_tips, R.id.never_cb, false);
		TestServer.waitFor(a::isFinishing);
		assertEquals(1, server.ordersOf(mobile).size());
		assertEquals("张三", server.ordersOf(mobile).get(0).get("RECIPIENTS"));

		rename("李四");
		shadowOf(c).receiveResult(toLogin, Activity.RESULT_OK, null);
		TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		fillPartnerOrder(c);
		submit(c, R.id.submit_btn, R.id.alert_box, R.id.alert_checkbox, false);
		TestServer.waitFor(c::isFinishing);
		// With two orders for this number, the assertion expects the partner order, placed last,
		// at index 0 with the second name.
		assertEquals("李四", server.ordersOf(mobile).get(0).get("RECIPIENTS"));
	}

	/** 在服务器上改当前用户的资料（如在别处改过） */
	private static void rename(String name) {
		TestServer.Reply reply = new TestServer.Reply();
		StuUserInfoHttp.updateStuUser(UserSession.getInstance().getUserId(), UserSession.getInstance().getAlias(), name,
				"110101200001010011", "10001", "2018", "1号楼", "", "", "", reply);
		// Waits only for a response, so a failed update would run into the ten-second timeout.
		TestServer.waitFor(() -> reply.response != null);
	}

	@Test
	public void cashChecksToastInOrder() {
		login();
		BorrowMoneySubmitNewActivity a = cash();
		// Each blanked field exposes a check that runs before the one reported just before it:
		// purpose comes first, then account once purpose is set; period is checked ahead of
		// account, and amount ahead of period.
		a.findViewById(R.id.money_commit_btn).performClick();
		assertEquals("请选择借款用途", toast());
		pick(a, R.id.purpose_tv, "培训");
		a.findViewById(R.id.money_commit_btn).performClick();
		assertEquals("请输入支付宝账号", toast());
		a.period = "";
		a.findViewById(R.id.money_commit_btn).performClick();
		assertEquals("请选择贷款期限", toast());
		a.price = "";
		a.findViewById(R.id.money_commit_btn).performClick();
		assertEquals("请选择贷款金额", toast());
	}

	@Test
	public void partnerChecksToastInOrder() {
		login();
		CooperativeBusinessActivity a = partner();
		String[] toasts = { "请选择合作商家", "请选择产品", "请选择产品", "请输入商品价格", "请选择首付比例", "请选择分期数",
				"请输入描述详情", "请输入支付宝账号" };
		// Step i fixes the field that toast i complained about. toasts has one entry more than
		// steps, so the last click only checks the final toast.
		Runnable[] steps = { () -> pick(a, R.id.partner_view, "启航教育"), () -> {
			pick(a, R.id.product_view, "考研辅导课程");
			// 换了商家：产品须重选
			pick(a, R.id.partner_view, "蓝天驾校");
		}, () -> pick(a, R.id.product_view, "C1驾照培训"), () -> type(a, R.id.price_input, "4000"),
				() -> pick(a, R.id.down_payment_rate_view, "0%"), () -> pick(a, R.id.period_view, "3"),
				() -> type(a, R.id.description_view, "C1") };
		// The toast text is read right after each click, so every check here is answered on screen
		// without a server round trip.
		for (int i = 0; i < toasts.length; i++) {
			a.findViewById(R.id.submit_btn).performClick();
			assertEquals(toasts[i], toast());
			if (i < steps.length) {
				steps[i].run();
			}
		}
	}

	@Test
	public void cashFeeTierFollowsAmountAndPeriodsFollowTier() {
		// No login is needed, because these checks read only figures computed on screen.
		BorrowMoneySubmitNewActivity a = cash();
		// At the starting position the screen shows one period with a monthly payment of 1010.0.
		assertEquals("1010.0", text(a, R.id.money_amount_single_total_tv_2));
		assertEquals("元（月供1010.0元*1期）", text(a, R.id.bottom2));
		assertTrue(text(a, R.id.bottom3).startsWith("800.00元（风险保证金100元，综合服务费100元"));
		assertEquals(DateUtil.formatDateAfterTwoDays(new Date()), text(a, R.id.bottom2_3));

		// Term index 2 means 3 periods at this amount tier but 6 periods at the tier reached by
		// amount index 3, so the period choices follow the amount.
		drag(a, R.id.account_repay_term_bar, 2);
		assertEquals("3期", text(a, R.id.money_amount_single_tv));
		drag(a, R.id.account_amount_bar, 1);
		assertTrue(text(a, R.id.bottom3).startsWith("1200.00元（风险保证金150元，综合服务费150元"));
		drag(a, R.id.account_amount_bar, 3);
		drag(a, R.id.account_repay_term_bar, 2);
		assertEquals("6期", text(a, R.id.money_amount_single_tv));
		assertTrue(text(a, R.id.bottom3).startsWith("2800.00元（风险保证金400元，综合服务费300元"));
		assertEquals("元（月供618.33元*6期）", text(a, R.id.bottom2));
		// Dragging the amount back to 0 also resets the term to 1 period.
		drag(a, R.id.account_amount_bar, 0);
		assertEquals("1期", text(a, R.id.money_amount_single_tv));
		assertEquals("1000元", text(a, R.id.money_amount_tv));
	}

	@Test
	public void partnerFiguresWithAndWithoutDownPaymentAndAtZeroRate() {
		CooperativeBusinessActivity a = partner();
		type(a, R.id.price_input, "1000");
		pick(a, R.id.down_payment_rate_view, "0%");
		pick(a, R.id.period_view, "12");
		assertEquals("0.0元", text(a, R.id.down_payment_view));
		// The figures match rounding the monthly sum to cents before multiplying: 1000 / 12 =
		// 83.333, plus a 13.333 fee, is 96.667 → 96.67, and 96.67 × 12 = 1160.04.
		assertEquals("1160.04元", text(a, R.id.installment_view));
		assertEquals("(本金83.33+服务费13.33)x12", text(a, R.id.principal_formula_view));
		assertEquals("1160.04元", text(a, R.id.total_view));
		pick(a, R.id.down_payment_rate_view, "30%");
		assertEquals("300.0元", text(a, R.id.down_payment_view));
		// With 30% down, 700 is financed: 58.333 + 9.333 = 67.667 → 67.67, times 12 is 812.04, and
		// adding the 300 down payment gives 1112.04.
		assertEquals("812.04元", text(a, R.id.installment_view));
		assertEquals("(本金58.33+服务费9.33)x12", text(a, R.id.principal_formula_view));
		assertEquals("1112.04元", text(a, R.id.total_view));
		type(a, R.id.price_input, "2000");
		// At 2000 the same steps give 600 down and 135.33 × 12 = 1623.96, for a total of 2223.96.
		assertEquals("2223.96元", text(a, R.id.total_view));

		// With a zero last argument no fee is added: 1000 less 30% down leaves an instalment total
		// of 700.0, and the grand total stays at 1000.0.
		a.calculatePayment("1000", "30", "3", "0");
		assertEquals("700.0元", text(a, R.id.installment_view));
		assertEquals("1000.0元", text(a, R.id.total_view));
	}

	@Test
	public void neverAgainSkipsTheAgreement() {
		String mobile = login();
		// The first pass ticks never-again while agreeing, so the second pass, on a new screen,
		// submits without the dialog; both orders must reach the server.
		for (boolean expectDialog : new boolean[] { true, false }) {
			BorrowMoneySubmitNewActivity a = cash();
			pick(a, R.id.purpose_tv, "创业");
			type(a, R.id.account, "pay@example.com");
			assertEquals(expectDialog, submit(a, R.id.money_commit_btn, R.id.never_make_tips, R.id.never_cb, true));
			TestServer.waitFor(a::isFinishing);
		}
		assertEquals(2, server.ordersOf(mobile).size());
	}

	@Test
	public void aSecondAgreementDialogClosesTheFirst() {
		login();
		BorrowMoneySubmitNewActivity a = cash();
		pick(a, R.id.purpose_tv, "创业");
		type(a, R.id.account, "pay@example.com");
		// Submitting twice without answering the dialog must replace the agreement dialog rather
		// than stack a second one.
		a.findViewById(R.id.money_commit_btn).performClick();
		Dialog first = ShadowDialog.getLatestDialog();
		a.findViewById(R.id.money_commit_btn).performClick();
		assertFalse(first.isShowing());
		// Closes the remaining dialog through the shared helper so it does not outlive this test.
		DialogHelper.getInstance().dismiss();
	}

	@Test
	public void partnerFiguresUnderACommaDecimalLocale() {
		Locale locale = Locale.getDefault();
		// A German default locale formats decimals with a comma, yet the assertion expects a point
		// in 1001 × 30% = 300.3.
		Locale.setDefault(Locale.GERMANY);
		try {
			CooperativeBusinessActivity a = partner();
			type(a, R.id.price_input, "1001");
			pick(a, R.id.down_payment_rate_view, "30%");
			pick(a, R.id.period_view, "12");
			assertEquals("300.3元", text(a, R.id.down_payment_view));
		} finally {
			// Restored in finally so that later tests keep their locale even when this one fails.
			Locale.setDefault(locale);
		}
	}
}
