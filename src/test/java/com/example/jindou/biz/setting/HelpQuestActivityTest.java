/*
 * Checks the help screen's three tabs, whose question lists load from the StubServer into adapter1
 * to adapter3, and how a single question expands and is marked. The tests wait for an adapter
 * field to become non-null to know that a tab's reply was applied.
 */
package com.example.jindou.biz.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.example.jindou.R;
import com.example.jindou.TestServer;
import com.nhaarman.listviewanimations.BaseAdapterDecorator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 帮助：三个分页各自的问题，展开答案，勾选答案
 */
@RunWith(RobolectricTestRunner.class)
public class HelpQuestActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	private static HelpQuestActivity help() {
		return Robolectric.buildActivity(HelpQuestActivity.class).setup().get();
	}

	/** 分页里显示这个问题列表的那个 ListView */
	private static ListView listOf(HelpQuestActivity activity, QuestionAdapter adapter) {
		// Each pager page holds its own list, and the match is made through the wrapped adapter,
		// because each list shows its adapter through a BaseAdapterDecorator; a list with any
		// other adapter would fail the cast.
		for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
			ListView list = (ListView) activity.viewPager.getChildAt(i).findViewById(R.id.LV_hotpoint);
			if (list.getAdapter() != null && ((BaseAdapterDecorator) list.getAdapter()).getDecoratedBaseAdapter() == adapter) {
				return list;
			}
		}
		throw new AssertionError("no list shows the adapter");
	}

	@Test
	public void questionsExpandToAnswersThatCanBeMarked() {
		HelpQuestActivity activity = help();
		TestServer.waitFor(() -> activity.adapter1 != null);
		// The server supplies four questions for the first tab.
		assertEquals(4, activity.adapter1.getCount());
		assertEquals("申请借款需要什么条件？", activity.adapter1.getItem(0).get("QUESTION_CONTENT"));
		ListView list = listOf(activity, activity.adapter1);
		// Waits for the list to lay out rows so that the title and content views exist to be
		// clicked.
		TestServer.waitFor(() -> list.getChildCount() > 0);
		View question = activity.adapter1.getTitleView(0);
		question.performClick();
		assertTrue(activity.adapter1.isExpanded(0));
		View answer = activity.adapter1.getContentView(0);
		// Visibility is checked on the answer's parent, the container that expanding shows.
		assertEquals(View.VISIBLE, ((View) answer.getParent()).getVisibility());
		// Clicking the answer toggles index 0 in firstSelection, so a second click removes it.
		answer.performClick();
		assertTrue(activity.firstSelection.contains(0));
		answer.performClick();
		assertFalse(activity.firstSelection.contains(0));
		// Clicking the title again collapses the question.
		question.performClick();
		assertFalse(activity.adapter1.isExpanded(0));
	}

	@Test
	public void eachTabLoadsItsOwnQuestions() {
		HelpQuestActivity activity = help();
		TestServer.waitFor(() -> activity.adapter1 != null);
		// 回复到达前又回到已载入的第一页：回复不进第一页，第二页下次再载入
		activity.findViewById(R.id.TV_tab2).performClick();
		activity.findViewById(R.id.TV_tab1).performClick();
		// Waits until the loading dialog closes, so the pending reply has been handled before tab
		// 3 is requested.
		TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		activity.findViewById(R.id.TV_tab3).performClick();
		TestServer.waitFor(() -> activity.adapter3 != null);
		assertEquals("收不到短信验证码怎么办？", activity.adapter3.getItem(0).get("QUESTION_CONTENT"));
		// 在回复到达前再点一次当前的分页，回复仍归这一页
		activity.findViewById(R.id.TV_tab2).performClick();
		activity.findViewById(R.id.TV_tab2).performClick();
		TestServer.waitFor(() -> activity.adapter2 != null);
		assertEquals("每月什么时候还款？", activity.adapter2.getItem(0).get("QUESTION_CONTENT"));
		// The first tab still holds its own questions, so no later reply went into it.
		assertEquals("申请借款需要什么条件？", activity.adapter1.getItem(0).get("QUESTION_CONTENT"));
	}
}
