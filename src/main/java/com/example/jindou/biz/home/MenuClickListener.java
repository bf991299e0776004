/*
 * Handles the four home menu items: message and share open their own activities, while repay guide
 * and contact show a dialog built by owner.createItemView, whose inner layout closes the dialog
 * when tapped.
 */
package com.example.jindou.biz.home;

import android.content.Intent;
import android.view.View;

import com.example.jindou.R;
import com.example.jindou.dialog.DialogHelper;
import com.example.jindou.biz.user.ShareActivity;
import com.example.jindou.biz.user.TsMessageActivity;

class MenuClickListener implements View.OnClickListener {
	final HomeMainView owner;
	MenuClickListener(HomeMainView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 消息
		case R.id.menu_message:
			owner.startActivity(new Intent(owner.getActivity(), TsMessageActivity.class));
			break;
		// 还款指南
		case R.id.menu_repay_guide:
			// Each tap inflates a fresh view, so no dialog content is reused between showings.
			DialogHelper.getInstance().showViewDialog(owner.getActivity(), owner.createItemView(R.layout.fragement_repayguide));
			break;
		// 联系我们
		case R.id.menu_contact:
			DialogHelper.getInstance().showViewDialog(owner.getActivity(), owner.createItemView(R.layout.fragment_contact));
			break;
		// 分享
		case R.id.menu_share:
			owner.startActivity(new Intent(owner.getActivity(), ShareActivity.class));
			break;
		default:
			break;
		}
	}
}
