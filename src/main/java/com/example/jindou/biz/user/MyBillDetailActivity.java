/*
 * Shows the bill list for one order. onCreate reads the order number from the launching intent,
 * and each onResume posts that number with the session user id to the bill-list endpoint. doSucess
 * then swaps in the returned rows and rebuilds the list adapter.
 */
package com.example.jindou.biz.user;

import android.os.Bundle;
import android.widget.ListView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.user.adapter.RepayAdapter;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBillDetailActivity extends CommBizBaseActivity {
	@ViewInject(R.id.listView)
	private ListView listView;
	private RepayAdapter adapter;
 
	String ordersNo;
	/**
	 * Starts empty. A successful response replaces the whole list rather than appending to it.
	 */
	private List<Map<String, String>> bills = new ArrayList<Map<String,String>>();

	private void bindAdapter() {
		adapter = new RepayAdapter(this, bills);
		listView.setAdapter(adapter);
	}
	@Override
	public boolean doSucess(ITLResponse response, String apiname) {
		super.doSucess(response, apiname);
		String status = response.getStatus();
		LoadingHelper.getInstance().dismissDialog();
		Map<String, Object> result;
		List<Map<String, String>> list;
		// Only this endpoint with status "00000000" updates the list. Any other api name or status
		// just dismisses the loading dialog.
		if (apiname.equals("api/bill/queryBillListInfo.do") && status.equals("00000000")) {
			result = response.getResult();
			list = StringUtil.getStringDataList((Map<String, Object>)StringUtil.getValue(result, "main_data"));
			// An empty main_data list leaves the previously shown rows in place instead of
			// clearing them.
			if(!StringUtil.isEmpty(list)){
				bills = list;
				// A new adapter is built because bills now points to a different list object.
				bindAdapter();
			}
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_bill_detail_list);
		ViewUtils.inject(this);
		setTitleText(R.string.bill_detail_title);
		ordersNo = getIntent().getStringExtra("ORDERS_NO");
	}

	@Override
	protected void onResume() {
		HashMap<String, String> map = new HashMap<String, String>() {
			{
				put("USER_ID", UserSession.getInstance().getUserId());
				put("ORDERS_NO", ordersNo);
			}
		};
		// Sent on every resume, so returning from another screen fetches the bills again.
		this.sendRequest("api/bill/queryBillListInfo.do", map, true);
		super.onResume();
	}
}
