/*
 * Moves the help activity's pager to a fixed page when clicked.
 */
package com.example.jindou.biz.setting;

import android.view.View;

public class GuidePageClickListener implements View.OnClickListener {
	final HelpQuestActivity activity;
	private int position = 0;

	public GuidePageClickListener(HelpQuestActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// currentPage is one-based: position 0 shows pager item 0 and records page 1.
		activity.currentPage = position + 1;
		activity.viewPager.setCurrentItem(position);
	}

}
