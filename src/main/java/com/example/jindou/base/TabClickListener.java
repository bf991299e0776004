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
		if (activity.currentIndex != index) {
			if (!activity.leftCurrentTab) {
				activity.leaveCurrentTab();
			}
			activity.previousIndex = activity.currentIndex;
			activity.setButtonSelected(v);
			activity.hideAllFragments();
			activity.loadTabFragments(activity.currentIndex);

			if (activity.tabFragments.size() == 0) {
				switch (v.getId()) {
				case R.id.rb_mainHome:
					HomeMainView hmv = new HomeMainView();
					activity.addFragment(hmv);
					break;
				case R.id.rb_setting:
					PersonalCenterView psv = new PersonalCenterView();
					activity.addFragment(psv);
					break;
				default:
					break;
				}
			} else {
				activity.showTabFragment();
			}

		} else {
			activity.tabButtons[activity.currentIndex].setChecked(true);
		}
	}

}
