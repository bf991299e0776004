/*
 * Help page with three tabs, each a ViewPager page holding its own question list of type 01, 02 or
 * 03. onCreate sets up the sliding cursor, the tab clicks and the pager, then queries type 01 for
 * the first page. Selecting a page drops any pending request, slides the cursor, and queries that
 * page's type if its list is still empty. doSucess has no type in the response to go by, so it
 * fills the list and adapter chosen by currentPage; currentPage must therefore match the page
 * whose request is still pending.
 */
package com.example.jindou.biz.setting;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.order.adapter.MyPagerAdapter;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * 帮助首页-热点问题Activity
 */
public class HelpQuestActivity extends CommBizBaseActivity {

	ViewPager viewPager;
	private List<View> pageViews;
	ImageView cursorImage;
	private TextView tabOne, tabTwo, tabThree;
	int cursorWidth;
	private MyPagerAdapter pagerAdapter;
	private ListView listView1, listView2, listView3;
	QuestionAdapter adapter1, adapter2, adapter3;
	/**
	 * Left margin that centers the cursor image inside one third of the screen width.
	 */
	int offset = 0;
	int currentIndex = 0;
	List<Map<String, String>> typeOneList = new ArrayList<Map<String, String>>();
	List<Map<String, String>> typeTwoList = new ArrayList<Map<String, String>>();
	List<Map<String, String>> typeThreeList = new ArrayList<Map<String, String>>();
	/**
	 * Reused for every query; only QUESTION_TYPE is set, and it is overwritten each time.
	 */
	Map<String, String> params = new HashMap<String, String>();
	/**
	 * 1-based page number that doSucess reads to pick which list a result fills.
	 */
	int currentPage = 1;
	// 各页答案的勾选标记（按位置）
	Set<Integer> firstSelection = new HashSet<Integer>();
	Set<Integer> secondSelection = new HashSet<Integer>();
	Set<Integer> thirdSelection = new HashSet<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_help);
		ViewUtils.inject(this);
		setTitleText(getResources().getString(R.string.help_hotpoint));
		initCursor();
		initTabs();
		initPager();
		// currentPage starts at 1, so this first result fills typeOneList.
		queryList("01");
	}

	private void queryList(String questType) {
		params.put("QUESTION_TYPE", questType);
		sendRequest("api/help/queryHelpQaList.do", params, true);
	}

	/**
	 * 初始化游标
	 */
	private void initCursor() {
		cursorImage = (ImageView) findViewById(R.id.IV_cursor);
		// The cursor width is taken from the guide_tips bitmap's pixel width.
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.guide_tips).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Example: 1080 px wide and a 120 px cursor give (360 − 120) / 2 = 120 px on each side.
		offset = (width / 3 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursorImage.setImageMatrix(matrix);
	}

	private void initTabs() {
		tabOne = (TextView) findViewById(R.id.TV_tab1);
		tabTwo = (TextView) findViewById(R.id.TV_tab2);
		tabThree = (TextView) findViewById(R.id.TV_tab3);
		tabOne.setOnClickListener(new GuidePageClickListener(this, 0));
		tabTwo.setOnClickListener(new GuidePageClickListener(this, 1));
		tabThree.setOnClickListener(new GuidePageClickListener(this, 2));
	}

	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.Pager_help);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// Each page inflates its own copy of the layout, so the three LV_hotpoint lists are
		// separate views even though they share the id.
		View view1 = inflater.inflate(R.layout.layout_hotpoint, null);
		View view2 = inflater.inflate(R.layout.layout_hotpoint, null);
		View view3 = inflater.inflate(R.layout.layout_hotpoint, null);
		listView1 = (ListView) view1.findViewById(R.id.LV_hotpoint);
		listView2 = (ListView) view2.findViewById(R.id.LV_hotpoint);
		listView3 = (ListView) view3.findViewById(R.id.LV_hotpoint);
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);
		pagerAdapter = new MyPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	public void setupListView(QuestionAdapter adapter, ListView listView) {
		// Wraps the adapter so rows fade in; the wrapper is given the list view before it is set
		// as that list's adapter.
		AlphaInAnimationAdapter animatorAdapter = new AlphaInAnimationAdapter(
				adapter);
		animatorAdapter.setAbsListView(listView);
		listView.setAdapter(animatorAdapter);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Computed when initPager creates the listener, after initCursor has set offset and
		 * cursorWidth. One step is the width of one tab: with offset 120 and cursor 120, stepOne =
		 * 360 and stepTwo = 720.
		 */
		int stepOne = offset * 2 + cursorWidth;
		int stepTwo = stepOne * 2;
		int stepThree = stepOne * 3;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// 离开的一页若还在等回复，回复作废（列表仍空，回到该页时再查），其加载框一并关掉
			HttpManager.stopCurrentRequest();
			LoadingHelper.getInstance().dismissLoading();
			TranslateAnimation animation = null;
			// The animation starts from the cursor's current tab, taken from currentIndex, and
			// ends at the position of the selected tab.
			switch (position) {
			case 0:
				if (currentIndex == 1) {
					animation = new TranslateAnimation(stepOne, 0, 0, 0);
				} else if (currentIndex == 2) {
					animation = new TranslateAnimation(stepTwo, 0, 0, 0);
				}
				// Only an empty list triggers a query, so a page whose response was dropped is
				// queried again the next time it is selected.
				if (StringUtil.isEmptyList(typeOneList)) {
					queryList("01");
				}
				break;
			case 1:
				if (currentIndex == 0) {
					animation = new TranslateAnimation(offset, stepOne, 0, 0);
				} else if (currentIndex == 2) {
					animation = new TranslateAnimation(stepTwo, stepOne, 0, 0);
				}

				if (StringUtil.isEmptyList(typeTwoList)) {
					queryList("02");
				}
				break;
			case 2:
				if (currentIndex == 0) {
					animation = new TranslateAnimation(offset, stepTwo, 0, 0);
				} else if (currentIndex == 1) {
					animation = new TranslateAnimation(stepOne, stepTwo, 0, 0);
				}

				if (StringUtil.isEmptyList(typeThreeList)) {
					queryList("03");
				}
				break;
			}
			// doSucess reads currentPage when the response arrives, so the new page number set
			// here decides which list that response fills.
			currentIndex = position;
			currentPage = currentIndex + 1;
			// setFillAfter keeps the cursor at its end position after the 300 ms slide instead of
			// snapping back.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
		}
	}

	@Override
	public boolean doSucess(ITLResponse response, String methodUrl) {
		// The base handler runs first, and the result is ignored because this method always
		// returns false.
		super.doSucess(response, methodUrl);
		String status = response.getStatus();
		LoadingHelper.getInstance().dismissLoading();
		if (methodUrl.equals("api/help/queryHelpQaList.do")) {
			// Only the status string 00000000 fills a list; any other status leaves the lists
			// unchanged.
			if (status.equals("00000000")) {
				Map<String, Object> mainData = (Map<String, Object>) StringUtil
						.getValue(response.getResult(), "main_data");
				// Each result replaces the page's list and builds a new adapter, so a repeated
				// query rebuilds that page's rows from scratch.
				switch (currentPage) {
				case 1:
					typeOneList = StringUtil.getStringDataList(mainData);
					adapter1 = new QuestionAdapter(this, this, typeOneList, 1);
					setupListView(adapter1, listView1);
					break;
				case 2:
					typeTwoList = StringUtil.getStringDataList(mainData);
					adapter2 = new QuestionAdapter(this, this, typeTwoList, 2);
					setupListView(adapter2, listView2);
					break;
				case 3:
					typeThreeList = StringUtil.getStringDataList(mainData);
					adapter3 = new QuestionAdapter(this, this, typeThreeList, 3);
					setupListView(adapter3, listView3);
					break;
				}
			}
		}
		return false;
	}
}
