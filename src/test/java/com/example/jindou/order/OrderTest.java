/*
 * Exercises the my-orders and referral-orders screens against TestServer, with a new user logged
 * in for each test. Each test sets up its orders on the server before opening a screen, and
 * helpers then read the screen. They pick a list by tab, count data rows without headers and
 * footers, and find a row by its order-number text among laid-out children. Other helpers imitate
 * scrolling to the end, stopping and pulling down, which drive paging and refresh. The h2400dp
 * qualifier gives a tall screen, so a whole page of rows is laid out and row can find each one.
 */
package com.example.jindou.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.TestServer;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.promo.core.SessionCache;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * 我的订单、取消订单、确认收货、物流、推荐订单。订单经替身服务器的addOrder.do下单，后台用setOrderState推进
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class OrderTest {

	/**
	 * Static, so the numbers keep increasing across the tests of this class and every newMobile
	 * call gives an unused number.
	 */
	private static int next = 0;
	private StubServer server;
	private String mobile;

	@Before
	public void setUp() {
		server = TestServer.start();
		mobile = newMobile();
		TestServer.login(mobile, "abc123");
		// Clears old toasts, so open and the empty-list checks only see toasts from this test.
		ShadowToast.reset();
	}

	private static String newMobile() {
		// Seven fixed digits and a four-digit counter: the first call gives 13700060000, the next
		// 13700060001.
		return "1370006" + String.format("%04d", next++);
	}

	/** 以当前登录用户下单（IS_PROD_URL为kind），返回订单号 */
	private String placeOrder(String kind, String referralPhone) {
		ITLRequestData data = new ITLRequestData();
		data.setUrl("api/order/addOrder.do");
		data.putParam("IS_PROD_URL", kind);
		data.putParam("USER_ID", UserSession.getInstance().getUserId());
		data.putParam("PRODUCT", "手机");
		data.putParam("PRICE", "1000");
		data.putParam("PERIOD", "6");
		data.putParam("REFERRAL_PHONE", referralPhone);
		post(data);
		// post has waited for the reply, so the server's latest order number is this order's.
		return server.latestOrderNo();
	}

	private static void post(ITLRequestData data) {
		TestServer.Reply reply = new TestServer.Reply();
		HttpManager.requestITL(data, reply);
		// Returns only once the reply object is filled, so the server has handled the request.
		TestServer.waitFor(() -> reply.response != null);
	}

	private static <T extends Activity> T open(Class<T> type) {
		T activity = Robolectric.buildActivity(type).setup().get();
		// Opening waits until a toast appears, such as the empty-list one, or until the first tab
		// has rows.
		TestServer.waitFor(() -> ShadowToast.getLatestToast() != null || rows(list(activity, 0)) > 0);
		return activity;
	}

	private static PullToRefreshListView list(Activity activity, int tab) {
		// Tab 0 is the unfinished list and any other value the finished list; an activity of
		// another type fails the cast below.
		if (activity instanceof OrderMainActivity) {
			OrderMainActivity a = (OrderMainActivity) activity;
			return tab == 0 ? a.unfinishedListView : a.finishedListView;
		}
		ReferralOrderActivity a = (ReferralOrderActivity) activity;
		return tab == 0 ? a.unfinishedListView : a.finishedListView;
	}

	private static int rows(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// Counts data rows only: an adapter of 12 items with one header and one footer gives 10,
		// and no adapter yet counts as 0.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** 屏上显示该订单号的一行 */
	private static View row(PullToRefreshListView list, String orderNo) {
		// Runs pending main-thread work first, so the children match the list's latest data.
		ShadowLooper.idleMainLooper();
		ListView lv = list.getRefreshableView();
		// Only laid-out children are searched, so a row that is off screen is not found and the
		// helper throws.
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView no = (TextView) lv.getChildAt(i).findViewById(R.id.orderNo);
			if (no != null && no.getText().toString().equals("订单号：" + orderNo)) {
				return lv.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + orderNo);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean shown(View row, int id) {
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** 三步状态中某一步的颜色 */
	private static int step(View row, int id) {
		// The step's background is a GradientDrawable; the default color of its fill color list is
		// compared with a resolved color resource.
		return ((GradientDrawable) row.findViewById(id).getBackground()).getColor().getDefaultColor();
	}

	private static int color(View row, int id) {
		return row.getResources().getColor(id);
	}

	/** 滑到列表底部，最后一行露出 */
	private static ListView scrollToEnd(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// Selects the last data position: 11 rows, one header and one footer give a count of 13,
		// so position 11 is selected.
		lv.setSelection(lv.getCount() - 1 - lv.getFooterViewsCount());
		ShadowLooper.idleMainLooper();
		return lv;
	}

	/** 滑动停下 */
	private static void stop(PullToRefreshListView list, ListView lv) {
		// Delivers the idle scroll state straight to the list's scroll listener, which is how a
		// stop at the end loads the next page in these tests.
		list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** 在列表顶部下拉后松手 */
	private static void pull(PullToRefreshListView list) {
		// A drag from y 10 down to 1010 in ten moves of 100 px, all with the same timestamp, then
		// a release at 1010, enough to start a refresh from the top.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 110; y <= 1010; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1010, 0));
	}

	/** 等可能到来的回复 */
	private static void settle() {
		// Lets half a second of wall time pass through waitFor, so a reply that may still come is
		// handled before the next assertion.
		long end = System.currentTimeMillis() + 500;
		TestServer.waitFor(() -> System.currentTimeMillis() > end);
	}

	private static void confirmDialog(String message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The message is checked before OK is pressed, so an unexpected dialog fails here.
		assertEquals(message, ((TextView) dialog.findViewById(R.id.txt_message_detail)).getText().toString());
		dialog.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void myOrdersShowPageOneAndTheNextPageWhenTheLastRowShows() {
		// Eleven orders fill one page of 10 and put one row on page two.
		for (int i = 0; i < 11; i++) {
			placeOrder("1", "");
		}
		OrderMainActivity activity = open(OrderMainActivity.class);
		assertEquals("我的订单", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(10, rows(activity.unfinishedListView));
		View first = row(activity.unfinishedListView, server.latestOrderNo());
		// Kind 1 is shown as the cash-loan product, with price and period formatted from 1000 and
		// 6.
		assertEquals("现金借款", text(first, R.id.productName));
		assertEquals("￥1000", text(first, R.id.price));
		assertEquals("6期", text(first, R.id.peroid));

		stop(activity.unfinishedListView, scrollToEnd(activity.unfinishedListView));
		// Stopping at the end loads page two with the one remaining order.
		TestServer.waitFor(() -> rows(activity.unfinishedListView) == 11);

		// 最后一页之后不再请求
		stop(activity.unfinishedListView, scrollToEnd(activity.unfinishedListView));
		// After settle the count is still 11 and no toast has appeared, so no further page was
		// requested.
		settle();
		assertEquals(11, rows(activity.unfinishedListView));
		assertNull(ShadowToast.getLatestToast());

		// 下拉刷新后，滑到底部又能加载下一页
		placeOrder("1", "");
		// A twelfth order, then a refresh drops the list back to the first 10 rows, and the next
		// stop at the end reaches 12.
		activity.onRefresh(activity.unfinishedListView);
		TestServer.waitFor(() -> rows(activity.unfinishedListView) == 10);
		stop(activity.unfinishedListView, scrollToEnd(activity.unfinishedListView));
		TestServer.waitFor(() -> rows(activity.unfinishedListView) == 12);
	}

	@Test
	public void finishedTabLoadsEachPageOnce() {
		for (int i = 0; i < 11; i++) {
			// Each order is finished on the server, so all eleven belong to the finished tab.
			server.setOrderState(placeOrder("1", ""), "finished");
		}
		OrderMainActivity activity = open(OrderMainActivity.class);
		activity.findViewById(R.id.finished_order).performClick();
		TestServer.waitFor(() -> rows(activity.finishedListView) == 10);

		// 回复到来前，列表底部两次停下
		ListView lv = scrollToEnd(activity.finishedListView);
		// Two idle stops arrive before the page-two reply; the count ending at 11, not 12, shows
		// page two was added once.
		stop(activity.finishedListView, lv);
		stop(activity.finishedListView, lv);
		TestServer.waitFor(() -> rows(activity.finishedListView) > 10);
		settle();
		assertEquals(11, rows(activity.finishedListView));
	}

	@Test
	public void cancelTakesTheOrderOffTheListUnlessTheServerRefuses() {
		String shipped = placeOrder("1", "");
		String fresh = placeOrder("1", "");
		OrderMainActivity activity = open(OrderMainActivity.class);
		// The state changes after the list has loaded, so the row still offers cancel while the
		// server now refuses it.
		server.setOrderState(shipped, "send");

		row(activity.unfinishedListView, shipped).findViewById(R.id.cancelButton).performClick();
		confirmDialog("确认取消此订单吗？");
		TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("当前订单状态不能取消", ShadowToast.getTextOfLatestToast());
		// A refused cancel leaves both rows in place.
		assertEquals(2, rows(activity.unfinishedListView));

		row(activity.unfinishedListView, fresh).findViewById(R.id.cancelButton).performClick();
		confirmDialog("确认取消此订单吗？");
		// A successful cancel removes only that row; the shipped order is still found.
		TestServer.waitFor(() -> rows(activity.unfinishedListView) == 1);
		row(activity.unfinishedListView, shipped);
		assertEquals("cancel", server.ordersOf(mobile).get(0).get("ORDER_STATE"));
	}

	@Test
	public void confirmReceiptMovesTheOrderToTheFinishedTab() {
		String no = placeOrder("1", "");
		// Only shipped orders show the receipt button.
		server.setOrderState(no, "send");
		OrderMainActivity activity = open(OrderMainActivity.class);

		row(activity.unfinishedListView, no).findViewById(R.id.deliverButton).performClick();
		confirmDialog("确认收货吗？");
		// Confirming takes the order off the unfinished tab and sets it to finished on the server.
		TestServer.waitFor(() -> rows(activity.unfinishedListView) == 0);
		assertEquals("finished", server.ordersOf(mobile).get(0).get("ORDER_STATE"));

		activity.findViewById(R.id.finished_order).performClick();
		TestServer.waitFor(() -> rows(activity.finishedListView) == 1);
		View row = row(activity.finishedListView, no);
		assertEquals(false, shown(row, R.id.deliverButton));
	}

	@Test
	public void logisticsWithoutNumberToastsAndDetailKeepsTheRow() {
		// Kind 0 and kind 1 orders get different action buttons once shipped.
		String goods = placeOrder("0", "");
		server.setOrderState(goods, "send");
		String cash = placeOrder("1", "");
		server.setOrderState(cash, "send");
		OrderMainActivity activity = open(OrderMainActivity.class);

		View goodsRow = row(activity.unfinishedListView, goods);
		assertEquals("物流跟踪", text(goodsRow, R.id.actionButton));
		goodsRow.findViewById(R.id.actionButton).performClick();
		// This order has no logistics number, so the tap only toasts.
		assertEquals("物流信息尚未生成", ShadowToast.getTextOfLatestToast());

		View cashRow = row(activity.unfinishedListView, cash);
		assertEquals("查看订单", text(cashRow, R.id.actionButton));
		cashRow.findViewById(R.id.actionButton).performClick();
		// userData is private to SessionCache and is read by reflection; the tapped order's number
		// is kept there under ORDERS_NO.
		Map<?, ?> kept = ReflectionHelpers.getField(SessionCache.getInstance(), "userData");
		assertEquals(cash, kept.get("ORDERS_NO"));
	}

	@Test
	public void rowButtonsAndStepsFollowTheStateGroup() {
		// One order per state: new through send stay in the unfinished tab and the last three go
		// to the finished tab, which therefore holds 3 rows.
		String[] states = { "new", "check", "purchase", "send", "finished", "denied", "uneff" };
		String[] nos = new String[states.length];
		for (int i = 0; i < states.length; i++) {
			nos[i] = placeOrder("1", "");
			server.setOrderState(nos[i], states[i]);
		}
		OrderMainActivity activity = open(OrderMainActivity.class);
		activity.findViewById(R.id.finished_order).performClick();
		TestServer.waitFor(() -> rows(activity.finishedListView) == 3);

		// Expected values in the order of states: cancel for new, check and uneff; receipt only
		// for send; step two off only for new; step three on from purchase to finished and in the
		// error color for denied and uneff.
		boolean[] cancel = { true, true, false, false, false, false, true };
		boolean[] deliver = { false, false, false, true, false, false, false };
		int[] second = { R.color.order_state_off, R.color.order_state_on, R.color.order_state_on, R.color.order_state_on,
				R.color.order_state_on, R.color.order_state_on, R.color.order_state_on };
		int[] third = { R.color.order_state_off, R.color.order_state_off, R.color.order_state_on, R.color.order_state_on,
				R.color.order_state_on, R.color.order_state_error, R.color.order_state_error };
		for (int i = 0; i < states.length; i++) {
			View row = row(list(activity, i < 4 ? 0 : 1), nos[i]);
			// The state name is the assertion message, so a failure tells which state went wrong.
			assertEquals(states[i], cancel[i], shown(row, R.id.cancelButton));
			assertEquals(states[i], deliver[i], shown(row, R.id.deliverButton));
			assertEquals(states[i], color(row, second[i]), step(row, R.id.order_state2));
			assertEquals(states[i], color(row, third[i]), step(row, R.id.order_state3));
		}
	}

	@Test
	public void emptyListsSayNoOrders() {
		OrderMainActivity orders = open(OrderMainActivity.class);
		// A user with no orders gets the empty toast on both screens; the reset between them keeps
		// the first toast from passing the second check.
		assertEquals("暂无订单", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(orders.unfinishedListView));

		ShadowToast.reset();
		open(ReferralOrderActivity.class);
		assertEquals("暂无订单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void referralOrdersListTheRefereesOrdersReadOnly() {
		// A second user acts as referee: it fills a profile with a school code, places one order
		// naming the first user as referrer and one naming nobody.
		String referee = newMobile();
		TestServer.login(referee, "abc123");
		ITLRequestData profile = new ITLRequestData();
		profile.setUrl("api/stuUser/updateStuUser.do");
		profile.putParam("USER_ID", UserSession.getInstance().getUserId());
		profile.putParam("REAL_NAME", "张三");
		profile.putParam("IDENT_ID", "110101200001010011");
		profile.putParam("SHOOLE_CODE", "10001");
		profile.putParam("DORM_ADDRESS", "1号楼");
		profile.putParam("GRADE", "2018");
		post(profile);
		String no = placeOrder("1", mobile);
		placeOrder("1", "");
		// Back as the first user, only the referred order is listed.
		TestServer.login(mobile, "abc123");

		ReferralOrderActivity activity = open(ReferralOrderActivity.class);
		assertEquals("推荐订单", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(1, rows(activity.unfinishedListView));
		View row = row(activity.unfinishedListView, no);
		assertEquals("现金借款", text(row, R.id.packageName));
		assertEquals("￥1000", text(row, R.id.total));
		assertEquals("被推荐人：张三", text(row, R.id.refereeName));
		assertEquals("学　　校：北京大学", text(row, R.id.school));
		// Referral rows hide their action area, so no action can be taken from them.
		assertEquals(false, shown(row, R.id.actionLayout));
	}

	@Test
	public void aReplyGoesToTheTabItWasAskedForAfterTheTabChanges() {
		// The user refers their own orders, so every order shows on both screens: one finished and
		// one unfinished.
		server.setOrderState(placeOrder("1", mobile), "finished");
		placeOrder("1", mobile);
		for (Class<? extends Activity> type : Arrays.asList(OrderMainActivity.class, ReferralOrderActivity.class)) {
			Activity activity = open(type);
			// The unfinished count expected once the next order is added.
			int unfinished = rows(list(activity, 0)) + 1;
			placeOrder("1", mobile);
			// 进行中的刷新尚未回复时切到已完成
			((OnRefreshListener<ListView>) activity).onRefresh(list(activity, 0));
			activity.findViewById(R.id.finished_order).performClick();
			// Passes only if the refresh reply fills the unfinished list with the new count while
			// the finished list keeps its single row.
			TestServer.waitFor(() -> rows(list(activity, 0)) == unfinished && rows(list(activity, 1)) == 1);
		}
	}

	@Test
	public void referralListPullsAfterAnEmptyReplyAndEmptiesWhenNoOrderIsLeft() {
		// Opened with no orders, so the first reply is empty.
		ReferralOrderActivity activity = open(ReferralOrderActivity.class);
		String no = placeOrder("1", mobile);
		// A real pull gesture, not a direct onRefresh, must still refresh after that empty reply.
		pull(activity.unfinishedListView);
		TestServer.waitFor(() -> rows(activity.unfinishedListView) == 1);
		server.setOrderState(no, "finished");
		activity.onRefresh(activity.unfinishedListView);
		ListView lv = activity.unfinishedListView.getRefreshableView();
		// Once the only order is finished, a refresh leaves nothing in the list but header and
		// footer views.
		TestServer.waitFor(() -> lv.getCount() == lv.getHeaderViewsCount() + lv.getFooterViewsCount());
	}
}
