/*
 * Switches the bottom tab of FragmentControlerActivity. It reads the tab index from the clicked
 * view's tag and changes the activity's selection fields and fragment stack directly.
 */
package com.example.jindou.base;

import android.view.View;

import com.example.jindou.R;
import com.example.jindou.biz.home.HomeMainView;
import com.example.jindou.biz.user.PersonalCenterView;

/**
 * FragmentControlerActivity的底部标签点击处理
 */
class TabClickListener implements View.OnClickListener {
	final FragmentControlerActivity activity;

	TabClickListener(FragmentControlerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (activity.selectedIndex != index) {
			// lastIndex keeps the previous selectedIndex, so it is copied before setButtonSelected
			// runs.
			activity.lastIndex = activity.selectedIndex;
			activity.setButtonSelected(v);
			activity.hideTopFragment();
			activity.getStack(activity.selectedIndex);

			// An empty stack gets its first fragment created by view id; an id other than the two
			// tabs adds nothing.
			if (activity.fragmentStack.size() == 0) {
				switch (v.getId()) {
				case R.id.tab_home:
					HomeMainView hmv = new HomeMainView();
					activity.addFragment(hmv);
					break;
				case R.id.tab_check:
					PersonalCenterView psv = new PersonalCenterView();
					activity.addFragment(psv);
					break;
				default:
					break;
				}
			} else {
				activity.showTopFragment();
			}

		} else {
			// Clicking the current tab only re-checks its button.
			activity.tabButtons[activity.selectedIndex].setChecked(true);
		}
	}

}
