/*
 * Shows the user's bills as a paged list with pull-to-refresh and load-more. All requests share
 * requestParams, whose CURR_PAGE_NUM is rewritten before each send, and doSucess matches replies
 * by msgCode and status. currentPage is the next page to fetch and totalPages is the server's page
 * count. isRefreshing makes the next good page replace the list, and hasMore blocks a second
 * load-more while one is in flight. The failure and refusal paths restore both flags and end the
 * refresh spinner.
 */
package com.example.jindou.biz.user;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.user.adapter.BillAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavik.base.BaseApplication;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBillActivity extends CommBizBaseActivity implements OnLastItemVisibleListener, OnRefreshListener<ListView>
{
	@ViewInject(R.id.stu_bill_list)
	private PullToRefreshListView billListView;

	private BillAdapter billAdapter;

	/**
	 * totalPages stays 0 until the first success, so load-more does nothing before then (1 <= 0 is
	 * false).
	 */
	private int totalPages = 0;     
	private int currentPage = 1;    
	private boolean isRefreshing = false;
	private boolean hasMore = true;

	private List<Map<String, String>> bills = new ArrayList<>();
	/**
	 * USER_ID is read once when the activity is built, and each page asks for 10 bills.
	 */
	private Map<String, String>requestParams =new HashMap<String, String>(){{
		put("USER_ID", UserSession.getInstance().getUserId());
		put("CURR_PAGE_NUM", "1");
		put("PER_PAGE_SIZE", "10");
	}};
	View.OnClickListener clickListener = new MyBillGuideListener(this);

	/**
	 * 初始化列表
	 */
	private void initList()
	{
		billListView.setOnRefreshListener(this);
		billListView.setOnLastItemVisibleListener(this);
		sendRequest("api/bill/queryBillListById.do", requestParams, true);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(BaseApplication.getContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		isRefreshing = true;
		requestParams.put("CURR_PAGE_NUM", 1+"");
		sendRequest("api/bill/queryBillListById.do", requestParams, false);
	}

	@Override
	public void onLastItemVisible()
	{
		// Example: with 3 pages, after page 1 loads currentPage is 2 and page 2 is requested;
		// after page 3 it is 4 and loading stops. hasMore is cleared first, so repeated scroll
		// events send no duplicate request.
		if (currentPage<=totalPages&&hasMore)
		{
			hasMore = false;
			requestParams.put("CURR_PAGE_NUM", currentPage+"");
			sendRequest("api/bill/queryBillListById.do", requestParams, false);
		}

	}

	public void showBills(BillAdapter adapter, List<Map<String, String>> bills)
	{
		// The first page builds and keeps the adapter. Later pages tell it that the shared list
		// changed, so the list stays where it was scrolled.
		if (adapter == null)
		{
			billAdapter = new BillAdapter(this, bills);
			billListView.setAdapter(billAdapter);
		}else
		{
			adapter.notifyDataSetChanged();
		}

	}

	//失败的情况
	@Override
	public boolean doFailure(HttpException error, String msg, String msgCode)
	{
		super.doFailure(error, msg, msgCode);
		// Restores hasMore so the next scroll can retry the same page, and stops the spinner of a
		// failed refresh.
		if (!hasMore)
		{
			hasMore = true;
		}
		if (isRefreshing)
		{
			isRefreshing = false;
			billListView.onRefreshComplete();
		}
		return false;
	}

	//服务器拒绝的情况：基类已提示消息，doSucess不会再来
	@Override
	public boolean httpCallBackPreFilter(String resp, String url)
	{
		boolean refused = super.httpCallBackPreFilter(resp, url);
		if (refused)
		{
			hasMore = true;
			if (isRefreshing)
			{
				isRefreshing = false;
				billListView.onRefreshComplete();
			}
		}
		return refused;
	}

	@Override
	public boolean doSucess(ITLResponse response, String msgCode)
	{
		super.doSucess(response, msgCode);
		LoadingHelper.getInstance().dismiss();
		String code = response.getStatus();
		if (msgCode.equals("api/bill/queryBillListById.do")&&code.equals("00000000"))
		{
			if (!hasMore)
			{
				hasMore = true;
			}

			Map<String, Object> data = (Map<String, Object>) StringUtil.getValue(response.getResult(), "main_data");
			
			
			List<Map<String, String>> billList = StringUtil.getStringDataList(data);
			
			// An empty page keeps the current bills and counters; on a refresh, the old list stays
			// on screen.
			if (StringUtil.isEmpty(billList))
			{
				ToastHelper.getInstance().show(this, "暂没有可查看账单");
				if (isRefreshing)
				{
					isRefreshing = false;
					billListView.onRefreshComplete();
				}
			}else
			{

				// page_count must be a numeric string, or Integer.valueOf throws
				// NumberFormatException.
				int page_count = Integer.valueOf((String) data.get("page_count"));

				// A refresh resets paging so page 1 replaces the old list; after the increment
				// below, currentPage is 2.
				if (isRefreshing)
				{
					currentPage = 1;
					bills.clear();
				}

				bills.addAll(billList);
				totalPages = page_count;
				currentPage++;

				if (isRefreshing)
				{
					isRefreshing = false;
					billListView.onRefreshComplete();
					showBills(billAdapter, bills);
				}else 
				{
					showBills(billAdapter, bills);
				}

			}
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.user_my_account);
		ViewUtils.inject(this);
		setTitleText(R.string.user_bill_title);
		setRightButton(R.string.help_huankuan, clickListener);
		initList();
	}
}
