/*
 * Shows referral orders on two swipeable pages, in-progress and completed, each a pull-to-refresh
 * list loaded page by page from api/order/queryReferralOrders.do. onRefresh and onLastItemVisible
 * write the state and page number for currentTab into the shared requestParams, and
 * requestReferralOrders captures that tab so its callback sets responseTab before passing the
 * response to doSucess. doSucess picks onRefreshDone or onLoadMoreDone from that tab's refreshing
 * flag, then handleQueryResult appends the rows and creates or updates the tab's adapter.
 * Selecting a page slides the cursor under the tabs and refreshes a tab whose list is empty.
 * onCreate must call initCursor before initViewPager, and initViewPager before the first
 * onRefresh.
 */
package com.example.jindou.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.order.adapter.MyPagerAdapter;
import com.example.jindou.order.adapter.ReferrerOrderListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavik.base.BaseApplication;
import com.lidroid.xutils.exception.HttpException;
import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐订单管理，两个页面，进行中的，已完成的
 */
public class ReferralOrderActivity extends CommBizBaseActivity implements
		OnLastItemVisibleListener, OnRefreshListener<ListView> {
	/**
	 * Package-private so ReferralTabClickListener can change the page.
	 */
	ViewPager viewPager;
	private List<View> pageViews;
	ImageView cursorImage;
	private TextView finishedTab;
	private TextView unfinishedTab;
	/**
	 * Pixel margin that centres the cursor image inside the left half of the screen; initCursor
	 * sets it.
	 */
	int cursorOffset = 0;
	int cursorWidth;
	/**
	 * 0 is the in-progress page and 1 the completed page. Refresh and load-more apply to the tab
	 * current when they run; a response goes to the tab that its request was sent for.
	 */
	int currentTab = 0;
	/** 正在处理的回复所属的tab */
	private int responseTab = 0;

	private ReferrerOrderListAdapter unfinishedAdapter; // 进行中订单数据源
	private ReferrerOrderListAdapter finishedAdapter; // 已完成订单数据源

	PullToRefreshListView unfinishedListView;
	PullToRefreshListView finishedListView;

	List<Map<String, Object>> unfinishedOrders = new ArrayList<Map<String, Object>>(); // 进行中订单数据源
	List<Map<String, Object>> finishedOrders = new ArrayList<Map<String, Object>>(); // 已完成订单数据源

	/**
	 * Filled from page_count of each tab's last response; load-more sends a request only while the
	 * next page number does not exceed it, and it is 0 until the first response.
	 */
	private int unfinishedPageCount, finishedPageCount;
	/**
	 * Next page to request; a refresh response sets it to 2 and every load-more response adds one.
	 */
	private int unfinishedPageNum = 1, finishedPageNum = 1;

	private boolean unfinishedRefreshing; // 进行中刷新标记
	private boolean unfinishedLoadingMore;

	private boolean finishedRefreshing; // 已完成刷新标记
	private boolean finishedLoadingMore;

	private MyPagerAdapter pagerAdapter;

	/**
	 * A single map is reused for all queries: ORDER_STATES and CURR_PAGE_NUM are overwritten
	 * before each request, and USER_ID comes from the session once, at construction.
	 */
	private Map<String, String> requestParams = new HashMap<String, String>() {
		{
			put("USER_ID", UserSession.getInstance().getUserId());
			put("ORDER_NO", "");
			put("PER_PAGE_SIZE", "10");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.order_main_);
		setTitle("推荐订单");

		initCursor();
		initTabs();
		initViewPager();
		// With currentTab still 0, this fetches page 1 of the in-progress referral list.
		onRefresh(unfinishedListView);
	}

	@Override
	public boolean doSucess(ITLResponse response, String action) {
		LoadingHelper.getInstance().dismiss();

		if (action.equals("api/order/queryReferralOrders.do")) {
			// The refresh flag of the response's tab means this is page 1. Otherwise the response
			// counts as a load-more page.
			if (responseTab == 0 ? unfinishedRefreshing : finishedRefreshing) {
				onRefreshDone();
			} else {
				onLoadMoreDone();
			}
			// Called after the paging step so a refresh empties the old rows before page 1 is
			// added; swapping the two would drop the new rows.
			handleQueryResult(response, action);
		}

		return super.doSucess(response, action);
	}

	@SuppressWarnings({ "unchecked" })
	private void handleQueryResult(ITLResponse response, String action) {
		// Expects main_data to contain a data list and page_count as a decimal string.
		Map<String, Object> mainData = (Map<String, Object>) StringUtil
				.getValue(response.getResult(), "main_data");

		List<Map<String, Object>> orders = (List<Map<String, Object>>) mainData
				.get("data");

		// A non-null empty list is still processed, so a refresh with no results shows the cleared
		// list and stores the page count; a null list returns here and the adapter keeps its old
		// state.
		if (StringUtil.isEmpty(orders)) {
			ToastHelper.getInstance().show(this, "暂无订单");
			if (orders == null) {
				return;
			}
		}

		// Results go to the tab that the request was sent for.
		switch (responseTab) {
		case 0:
			unfinishedPageCount = Integer.parseInt((String) mainData
					.get("page_count"));
			// Adds to the list: a refresh has already cleared it, while a load-more page goes
			// after the rows already shown.
			unfinishedOrders.addAll(orders);
			setupUnfinishedList();
			break;
		case 1:

			finishedPageCount = Integer.parseInt((String) mainData
					.get("page_count"));

			finishedOrders.addAll(orders);
			setupFinishedList();
			break;

		}
	}

	private void requestReferralOrders() {
		// Read at send time since currentTab may change before the reply comes back.
		final int tab = currentTab;
		requestData("api/order/queryReferralOrders.do", requestParams, false, new HttpCallBack() {
			@Override
			public boolean doSucess(ITLResponse response, String action) {
				// 回复归入发出请求时的tab，而不是回复到来时的currentTab
				responseTab = tab;
				return ReferralOrderActivity.this.doSucess(response, action);
			}

			@Override
			public boolean doFailure(HttpException error, String msg, String tag) {
				return ReferralOrderActivity.this.doFailure(error, msg, tag);
			}

			@Override
			public boolean httpCallBackPreFilter(String result, String tag) {
				return ReferralOrderActivity.this.httpCallBackPreFilter(result, tag);
			}
		});
	}

	/**
	 * After a page-1 response, resets the tab's paging: clears both flags so a stuck load-more can
	 * run again, removes the old rows and ends the pull-to-refresh indicator.
	 */
	private void onRefreshDone() {

		switch (responseTab) {
		case 0:
			unfinishedRefreshing = false;
			unfinishedLoadingMore = false;
			// 刷新加载的是第1页，下一页为第2页
			unfinishedPageNum = 2;
			unfinishedOrders.clear();
			unfinishedListView.onRefreshComplete();
			break;
		case 1:
			finishedRefreshing = false;
			finishedLoadingMore = false;
			// 刷新加载的是第1页，下一页为第2页
			finishedPageNum = 2;
			finishedOrders.clear();
			finishedListView.onRefreshComplete();
			break;
		}

	}

	/**
	 * Example: with page_count 2, a refresh leaves the page number at 2; the response for page 2
	 * raises it to 3, after which onLastItemVisible requests nothing.
	 */
	private void onLoadMoreDone() {

		switch (responseTab) {
		case 0:
			unfinishedPageNum++;
			unfinishedLoadingMore = false;
			break;
		case 1:
			finishedPageNum++;
			finishedLoadingMore = false;
			break;
		}

	}

	/**
	 * 已完成的订单列表
	 */
	private void setupFinishedList() {

		// The first result creates the adapter on the tab's list and attaches refresh and
		// last-item listeners, so those gestures reach this activity only after a first result for
		// the tab; later results call setOrders with the same list.
		if (finishedAdapter == null) {
			finishedAdapter = new ReferrerOrderListAdapter(finishedOrders,
					this, this);
			finishedListView.setAdapter(finishedAdapter);
			finishedListView.setOnRefreshListener(this);
			finishedListView.setOnLastItemVisibleListener(this);
		} else {
			finishedAdapter.setOrders(finishedOrders);
		}

	}

	/**
	 * 进行中的订单列表
	 */
	private void setupUnfinishedList() {

		if (unfinishedAdapter == null) {
			unfinishedAdapter = new ReferrerOrderListAdapter(unfinishedOrders,
					this, this);
			unfinishedListView.setAdapter(unfinishedAdapter);
			unfinishedListView.setOnRefreshListener(this);
			unfinishedListView.setOnLastItemVisibleListener(this);
		} else {
			unfinishedAdapter.setOrders(unfinishedOrders);
		}

	}

	/**
	 * 初始化tabs并且给tabs加上tab点击事件
	 */
	private void initTabs() {
		finishedTab = (TextView) findViewById(R.id.finished_order);
		unfinishedTab = (TextView) findViewById(R.id.unfinished_order);
		// The index matches the ViewPager page: 0 in-progress, 1 completed.
		finishedTab.setOnClickListener(new ReferralTabClickListener(this, 1));
		unfinishedTab.setOnClickListener(new ReferralTabClickListener(this, 0));
	}

	/**
	 * viewpager的页卡内容
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();

		View unfinishedOrderPage = inflater.inflate(
				R.layout.listview_with_footer, null);
		View finishedOrderPage = inflater.inflate(
				R.layout.listview_with_footer, null);

		unfinishedListView = (PullToRefreshListView) unfinishedOrderPage
				.findViewById(R.id.refreshable_view);
		finishedListView = (PullToRefreshListView) finishedOrderPage
				.findViewById(R.id.refreshable_view);

		// 将要分页显示的View装入数组中
		pageViews.add(unfinishedOrderPage);
		pageViews.add(finishedOrderPage);

		// 数据适配器
		pagerAdapter = new MyPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// The listener's constructor uses cursorOffset and cursorWidth, so initCursor must have
		// run before this method.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	private void initCursor() {
		cursorImage = (ImageView) findViewById(R.id.cursor);
		Bitmap cursorBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.tabbar_selected_bg);
		cursorWidth = cursorBmp.getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		// Example: a 720 px screen and a 160 px bitmap give (360 - 160) / 2 = 100, centring the
		// cursor under the left tab.
		cursorOffset = ((width / 2) - cursorWidth) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);

		cursorImage.setImageMatrix(matrix);

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		int pageOffset;

		public MyOnPageChangeListener() {
			// Shift from the left tab's cursor spot to the right tab's; with the numbers above,
			// 100 * 2 + 160 = 360, half the screen width.
			pageOffset = cursorOffset * 2 + cursorWidth;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// currentTab changes before any refresh here, so onRefresh requests data for the page
			// now selected; an empty tab loads page 1 when it is selected.
			Animation animation = null;
			switch (position) {
			case 0:
				if (currentTab == 1) {
					animation = new TranslateAnimation(pageOffset, 0, 0, 0);
					currentTab = position;
				}

				if (StringUtil.isEmpty(unfinishedOrders)) {
					onRefresh(unfinishedListView);
				}
				break;
			case 1:
				if (currentTab == 0) {
					animation = new TranslateAnimation(0,
							pageOffset, 0, 0);
					currentTab = position;
				}

				if (StringUtil.isEmpty(finishedOrders)) {
					onRefresh(finishedListView);
				}
				break;
			}
			// Fill-after leaves the cursor where the 300 ms slide ends rather than snapping back.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	@Override
	public void onLastItemVisible() {

		switch (currentTab) {
		case 0:
			// This flag blocks repeated requests while the last row stays visible. onLoadMoreDone
			// and onRefreshDone clear it.
			if (!unfinishedLoadingMore) {
				unfinishedLoadingMore = true;

				// When the next page number is beyond the page count nothing is sent and the flag
				// remains set, blocking load-more on this tab until a refresh completes.
				if (unfinishedPageNum <= unfinishedPageCount) {

					requestParams.put("CURR_PAGE_NUM",
							String.valueOf(unfinishedPageNum));
					requestParams.put("ORDER_STATES", "UNFINISHED");
					requestReferralOrders();
				}

			}
			break;
		case 1:
			if (!finishedLoadingMore) {
				finishedLoadingMore = true;

				if (finishedPageNum <= finishedPageCount) {
					requestParams.put("CURR_PAGE_NUM",
							String.valueOf(finishedPageNum));
					requestParams.put("ORDER_STATES", "FINISHED");
					requestReferralOrders();
				}

			}
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sets the current date and time as the last-updated label of the given view.
		String label = DateUtils.formatDateTime(
				BaseApplication.getContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// The tab is taken from currentTab rather than refreshView; setting the refreshing flag
		// makes doSucess treat the reply as page 1.
		switch (currentTab) {
		case 0:
			unfinishedRefreshing = true;
			requestParams.put("ORDER_STATES", "UNFINISHED");
			requestParams.put("CURR_PAGE_NUM", "1");
			requestReferralOrders();
			break;
		case 1:
			finishedRefreshing = true;
			requestParams.put("ORDER_STATES", "FINISHED");
			requestParams.put("CURR_PAGE_NUM", "1");
			requestReferralOrders();
			break;
		}

	}

}
