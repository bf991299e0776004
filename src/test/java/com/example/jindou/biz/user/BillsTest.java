/*
 * Tests bills and repayment against the stub server: the paged bill list, the per-term detail
 * screen, paying a term through a web page, coupons, and the repayment guide. Each test uses a
 * fresh mobile number, logs in, and places cash orders through the app's own HttpManager, so its
 * bills are the orders it placed itself. Screens are driven by finding rows in ListViews, clicking
 * them, and building the started intents into new activities. Payment is completed by fetching the
 * pay page over HTTP, following its success link, and handing that URL to the WebView client.
 */
package com.example.jindou.biz.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.TestServer;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.setting.HuankuanGuideActivity;
import com.example.jindou.biz.user.pay.AliPayActivity;
import com.example.jindou.biz.user.pay.JDPayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavik.lib.config.AppConfig;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;
import com.sylavik.lib.utils.PreferenceUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * 账单与还款：账单列表、账单详情、网页还款、还款指南，对着替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

	/**
	 * Static, so the counter carries across the per-test instances JUnit creates; each test gets
	 * the prefix plus a four-digit suffix, for example 0003 for the third setUp.
	 */
	private static int nextMobile = 0;
	private StubServer server;
	private String mobile;

	@Before
	public void setUp() {
		server = TestServer.start();
		mobile = "1772455" + String.format("%04d", ++nextMobile);
	}

	/** 经应用自己的HttpManager下一张现金借款单（月供350.00，其中服务费20.00），返回订单号 */
	private String placeOrder(String period) {
		// Fixed amounts make every term show 350.00, and 330.00 when a coupon waives the 20.00
		// service fee.
		ITLRequestData data = new ITLRequestData();
		data.setUrl("api/order/addOrder.do");
		String[] params = { "IS_PROD_URL", "1", "USER_ID", UserSession.getInstance().getUserId(), "PRODUCT", "现金",
				"PRICE", "1000", "DOWN_PAYMENT", "0", "PERIOD", period, "MONTH_PAYMENT", "350.00", "MONTH_AMT", "330.00",
				"SERFEE", "20.00", "TOTAL_PRICE", "1050", "MOBILE", mobile, "LOAN_USE", "学习" };
		// Steps by two because params[i] is a key and params[i+1] its value, so the array must
		// have an even length.
		for (int i = 0; i < params.length; i += 2) {
			data.putParam(params[i], params[i + 1]);
		}
		TestServer.Reply reply = new TestServer.Reply();
		HttpManager.requestITL(data, reply);
		// Stops waiting on either outcome, a response or a failure.
		TestServer.waitFor(() -> reply.response != null || reply.failed);
		assertEquals("00000000", reply.response.getStatus());
		// Reads the order number back from the server's records for this mobile;
		// billsListedAndPaged relies on entry 0 being the most recently placed order.
		return server.ordersOf(mobile).get(0).get("ORDERS_NO");
	}

	private static ListView billList(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.stu_bill_list)).getRefreshableView();
	}

	/**
	 * Unwraps the header adapter the pull-to-refresh list may add, so only bill rows are counted.
	 * No adapter yet counts as zero, which lets waits begin before the first load.
	 */
	private static int count(ListView list) {
		Adapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	private static View row(ListView list, int position) {
		// Converts an adapter position into a child index, with headers first and only visible
		// rows having children; for example, one header, first visible 0 and position 2 give child
		// 3. A row scrolled out of view yields null.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static MyBillActivity openBills(int expected) {
		// The wait needs exactly the expected count; the first page holds ten bills.
		MyBillActivity activity = Robolectric.buildActivity(MyBillActivity.class).setup().get();
		TestServer.waitFor(() -> count(billList(activity)) == expected);
		return activity;
	}

	/** 在账单行上点“还款”，打开它请求的详情页 */
	private static ActivityController<MyBillDetailActivity> openDetail(MyBillActivity bills, int terms) {
		// Clicks the button of the first row only. The wait then also requires more than one
		// laid-out child, so rows exist before tests read them.
		row(billList(bills), 0).findViewById(R.id.bill_repayment).performClick();
		Intent intent = shadowOf(bills).getNextStartedActivity();
		assertEquals(MyBillDetailActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<MyBillDetailActivity> detail = Robolectric.buildActivity(MyBillDetailActivity.class, intent).setup();
		ListView list = detail.get().findViewById(R.id.listView);
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == terms && list.getChildCount() > 1);
		return detail;
	}

	/** 在某期上点“支付”，再选支付方式（ali_layout / jd_layout），返回还款页的Intent */
	private static Intent choosePayment(MyBillDetailActivity detail, int term, int layoutId) {
		// A term's button opens the payment-method dialog; the chosen layout decides which pay
		// activity is started.
		row(detail.findViewById(R.id.listView), term).findViewById(R.id.bill_repayment).performClick();
		ShadowDialog.getLatestDialog().findViewById(layoutId).performClick();
		return shadowOf(detail).getNextStartedActivity();
	}

	private static String get(String url) throws Exception {
		// try-with-resources closes the stream even if reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** 如用户在还款页点“确认支付”：服务器记下还款，WebView开始打开成功页时页面关闭 */
	private static void payOnPage(Activity pay, String page) throws Exception {
		WebView webView = pay.findViewById(R.id.webview_repay);
		String url = shadowOf(webView).getLastLoadedUrl();
		// The loaded URL must begin with the base URL, the page and this user's id; the assertion
		// message shows the actual URL.
		assertTrue(url, url.startsWith(AppConfig.baseUrl + page + "?USER_ID=" + UserSession.getInstance().getUserId()));
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(get(url));
		assertTrue(link.find());
		// The page's first href is the success link. It is unescaped from &amp; and resolved
		// against the page URL, and fetching it makes the server record the repayment.
		String success = new URL(new URL(url), link.group(1).replace("&amp;", "&")).toString();
		assertTrue(get(success).contains("还款成功"));
		// Reporting the success URL as starting to load is what closes the pay screen; the short
		// idle lets posted work run before finishing and RESULT_OK are checked.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, success, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
	}

	/** 网页有可后退的历史时按返回键：网页后退，还款页不关 */
	private static void backInPage(Activity pay) {
		WebView webView = pay.findViewById(R.id.webview_repay);
		// Marking history as available sends the back key to the web view, so exactly one goBack
		// and no finish are expected.
		shadowOf(webView).setCanGoBack(true);
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(pay.isFinishing());
	}

	/** 手指在视图上慢慢划过一屏：up为从下往上（看后面的行），否则从上往下（下拉） */
	private static void drag(View view, boolean up) {
		long t = SystemClock.uptimeMillis();
		// Twenty moves, 100 ms apart, cross from 10 px inside one edge to 10 px inside the other;
		// for example, height 1000 going up runs from 990 to 10 in 49 px steps.
		int x = view.getWidth() / 2, from = up ? view.getHeight() - 10 : 10, to = up ? 10 : view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 20; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, from + i * (to - from) / 20, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, x, to, 0));
		// An always-true condition is passed only so that queued work can run before the caller
		// checks the list.
		TestServer.waitFor(() -> true);
	}

	@Test
	public void billsListedAndPaged() {
		// Twelve orders give one full page of ten plus two more. Coupons go only on the newest
		// order, so every other row must show 0 coupons, even when reused views scroll into place.
		TestServer.login(mobile, "pw123456");
		String newest = null;
		for (int i = 0; i < 12; i++) {
			newest = placeOrder("3");
		}
		server.setCoupons(newest, 2);
		MyBillActivity activity = openBills(10);
		ListView list = billList(activity);
		View first = row(list, 0);
		// The bill number is the order number with its first two characters replaced by DB.
		assertEquals("账单号：DB" + newest.substring(2), text(first, R.id.bill_number));
		assertEquals("350.00", text(first, R.id.bill_periods));
		assertEquals("3期", text(first, R.id.bill_repayment_periods));
		assertEquals("还款", text(first, R.id.bill_repayment));

		// 划到底，加载第二页，列表停在原处；复用的行显示自己的券数
		for (int i = 0; i < 20 && count(list) == 10; i++) {
			// Drags up at most twenty times until the second page arrives; after each drag, every
			// visible row past the first must show zero coupons.
			drag(list, true);
			for (int p = 1; p < count(list); p++) {
				assertTrue(row(list, p) == null || "0张".equals(text(row(list, p), R.id.bill_coupon_coupon)));
			}
		}
		TestServer.waitFor(() -> count(list) == 12);
		// Appending the second page must not jump the list back to the top.
		assertTrue(list.getFirstVisiblePosition() > 5);

		// 标题右边的按钮打开还款指南
		activity.findViewById(R.id.right).performClick();
		assertEquals(HuankuanGuideActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void detailShowsTerms() {
		TestServer.login(mobile, "pw123456");
		placeOrder("2");
		// A two-term order gives two rows. Term n is due n months after today, shows 350.00 with a
		// ￥20.00 fee, is enabled, and has no coupon box because this bill has no coupons.
		MyBillDetailActivity detail = openDetail(openBills(1), 2).get();
		ListView list = detail.findViewById(R.id.listView);
		LocalDate today = LocalDate.now();
		for (int term = 0; term < 2; term++) {
			View row = row(list, term);
			assertEquals(String.valueOf(term + 1), row.findViewById(R.id.bill_repayinfo_item_count).getContentDescription());
			assertEquals("还款日：" + today.plusMonths(term + 1), text(row, R.id.bill_repayinfo_item_duedate));
			assertEquals("350.00", text(row, R.id.bill_repayinfo_item_waiting));
			assertEquals("￥20.00", text(row, R.id.bill_repayinfo_item_thisterm));
			assertTrue(row.findViewById(R.id.bill_repayment).isEnabled());
			assertEquals(View.GONE, row.findViewById(R.id.bill_repayinfo_item_box).getVisibility());
		}
	}

	@Test
	public void termPaidThroughPayPage() throws Exception {
		TestServer.login(mobile, "pw123456");
		placeOrder("2");
		ActivityController<MyBillDetailActivity> detail = openDetail(openBills(1), 2);
		// Alipay is chosen for term 1 (index 0); the pay URL must end with the amount, no coupon,
		// and term 1.
		Intent intent = choosePayment(detail.get(), 0, R.id.ali_layout);
		assertEquals(AliPayActivity.class.getName(), intent.getComponent().getClassName());
		AliPayActivity pay = Robolectric.buildActivity(AliPayActivity.class, intent).setup().get();
		String url = shadowOf((WebView) pay.findViewById(R.id.webview_repay)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("&TRADE_AMOUNT=350.00&USE_COUPON=0&REPAY_TERM=1"));
		backInPage(pay);
		payOnPage(pay, "api/bill/goAliPay.do");

		// 回到详情页，重新读取：第一期已还
		detail.pause().resume();
		ListView list = detail.get().findViewById(R.id.listView);
		// Waits for the reload: term 1 is marked as paid and disabled, and term 2's button shows
		// the pay label.
		TestServer.waitFor(() -> "已还款".equals(text(row(list, 0), R.id.bill_repayment)));
		assertFalse(row(list, 0).findViewById(R.id.bill_repayment).isEnabled());
		assertEquals("　支付　", text(row(list, 1), R.id.bill_repayment));
	}

	@Test
	public void guideFirstTimeButton() {
		HuankuanGuideActivity guide = Robolectric.buildActivity(HuankuanGuideActivity.class).setup().get();
		ViewGroup timeLine = guide.findViewById(R.id.time_line_view);
		// The guide's time line has eight steps, and the last step's index image is labelled 8.
		assertEquals(8, timeLine.getChildCount());
		assertEquals("8", timeLine.getChildAt(7).findViewById(R.id.index_img).getContentDescription());
		// 第4步没有示意图
		assertEquals(null, timeLine.getChildAt(3).findViewById(R.id.explain_img).getBackground());
		assertNotNull(timeLine.getChildAt(4).findViewById(R.id.explain_img).getBackground());

		TextView right = guide.findViewById(R.id.right);
		assertEquals("去还款", right.getText().toString());
		// The first-time button clears the firstRepay flag, opens the bill list and finishes after
		// a short idle. A second guide then hides the button because the flag is false.
		right.performClick();
		assertFalse(PreferenceUtil.getBoolean(guide, "firstRepay", true));
		assertEquals(MyBillActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertTrue(guide.isFinishing());

		// 以后再看指南，不再有这个按钮
		guide = Robolectric.buildActivity(HuankuanGuideActivity.class).setup().get();
		assertEquals(View.GONE, guide.findViewById(R.id.right).getVisibility());
	}

	@Test
	public void termPayableOnlyAfterPrevious() throws Exception {
		TestServer.login(mobile, "pw123456");
		placeOrder("2");
		ActivityController<MyBillDetailActivity> detail = openDetail(openBills(1), 2);
		ListView list = detail.get().findViewById(R.id.listView);
		// Paying term 2 before term 1 only toasts; either no dialog exists or it is not showing.
		row(list, 1).findViewById(R.id.bill_repayment).performClick();
		assertEquals("您上一期的账单还未还款哟", ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog == null || !dialog.isShowing());

		// 网银还第一期后，第二期可以付
		Intent intent = choosePayment(detail.get(), 0, R.id.jd_layout);
		assertEquals(JDPayActivity.class.getName(), intent.getComponent().getClassName());
		JDPayActivity jd = Robolectric.buildActivity(JDPayActivity.class, intent).setup().get();
		backInPage(jd);
		payOnPage(jd, "api/bill/goPay.do");
		// After the JD payment the detail screen reloads, and once term 1 is disabled, term 2
		// reaches the payment dialog.
		detail.pause().resume();
		TestServer.waitFor(() -> !row(list, 0).findViewById(R.id.bill_repayment).isEnabled());
		intent = choosePayment(detail.get(), 1, R.id.ali_layout);
		assertEquals(AliPayActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void couponSwapsAmountAndFee() throws Exception {
		TestServer.login(mobile, "pw123456");
		// Two coupons on a six-term bill show as 2 on the list and give the first term a coupon
		// box.
		server.setCoupons(placeOrder("6"), 2);
		MyBillActivity bills = openBills(1);
		assertEquals("2张", text(row(billList(bills), 0), R.id.bill_coupon_coupon));
		MyBillDetailActivity detail = openDetail(bills, 6).get();
		ListView list = detail.findViewById(R.id.listView);
		View row = row(list, 0);
		CheckBox box = row.findViewById(R.id.bill_repayinfo_item_box);
		assertEquals(View.VISIBLE, box.getVisibility());

		// Ticking swaps the amount to 330.00 and the fee to ￥0; unticking restores 350.00 and
		// ￥20.00.
		box.performClick();
		assertEquals("330.00", text(row, R.id.bill_repayinfo_item_waiting));
		assertEquals("￥0", text(row, R.id.bill_repayinfo_item_thisterm));
		box.performClick();
		assertEquals("350.00", text(row, R.id.bill_repayinfo_item_waiting));
		assertEquals("￥20.00", text(row, R.id.bill_repayinfo_item_thisterm));

		// 用券还款：金额是不含服务费的那一项
		box.performClick();
		Intent intent = choosePayment(detail, 0, R.id.ali_layout);
		AliPayActivity pay = Robolectric.buildActivity(AliPayActivity.class, intent).setup().get();
		String url = shadowOf((WebView) pay.findViewById(R.id.webview_repay)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("&TRADE_AMOUNT=330.00&USE_COUPON=1&REPAY_TERM=1"));

		// 往下划：复用的行不带着第一期的勾，勾与金额一致
		for (int k = 0; k < 3; k++) {
			// Three upward drags bring later terms into view; rows are checked by child index,
			// whatever positions they happen to show.
			drag(list, true);
			for (int i = 0; i < list.getChildCount(); i++) {
				View r = list.getChildAt(i);
				CheckBox b = r.findViewById(R.id.bill_repayinfo_item_box);
				assertEquals(b.isChecked() ? "330.00" : "350.00", text(r, R.id.bill_repayinfo_item_waiting));
			}
		}

		// 用券还了这一期，账单上的券少一张
		payOnPage(pay, "api/bill/goAliPay.do");
		// Reopening the list reloads the coupon count, which drops from 2 to 1.
		assertEquals("1张", text(row(billList(openBills(1)), 0), R.id.bill_coupon_coupon));
	}

	@Test
	public void finishedBillButtonDisabled() throws Exception {
		TestServer.login(mobile, "pw123456");
		String order = placeOrder("1");
		// 还清唯一的一期（如还款页的链接）
		get(AppConfig.baseUrl + "api/bill/paySuccess.do?USER_ID=" + UserSession.getInstance().getUserId()
				+ "&ORDERS_NO=" + order + "&DUEBILL_NO=DB" + order.substring(2) + "&TRADE_AMOUNT=350.00&USE_COUPON=0&REPAY_TERM=1");
		MyBillActivity bills = openBills(1);
		View button = row(billList(bills), 0).findViewById(R.id.bill_repayment);
		assertEquals("已完成", ((TextView) button).getText().toString());
		// The finished button is not clickable, so clicking it starts nothing.
		assertFalse(button.isClickable());
		button.performClick();
		assertEquals(null, shadowOf(bills).getNextStartedActivity());
	}

	@Test
	public void emptyListThenRefresh() {
		TestServer.login(mobile, "pw123456");
		MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class).setup().get();
		// With no orders, the first load toasts and leaves zero rows.
		TestServer.waitFor(() -> "暂没有可查看账单".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, count(billList(bills)));

		// 下单后下拉刷新
		placeOrder("3");
		PullToRefreshListView pull = bills.findViewById(R.id.stu_bill_list);
		// A downward drag on the pull view refreshes it; the wait also requires the refresh to
		// have ended.
		drag(pull, false);
		TestServer.waitFor(() -> count(billList(bills)) == 1 && !pull.isRefreshing());
	}

	@Test
	public void refusedRefreshEnds() {
		// Resetting the session leaves no user, so the server refuses both the first load and the
		// pull refresh. Each refusal adds one toast, and the refresh header must still collapse.
		UserSession.getInstance().reset();
		MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class).setup().get();
		TestServer.waitFor(() -> ShadowToast.shownToastCount() == 1);
		// 下拉刷新被服务器拒绝：提示，刷新头收起
		PullToRefreshListView pull = bills.findViewById(R.id.stu_bill_list);
		drag(pull, false);
		TestServer.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(pull.isRefreshing());
	}
}
