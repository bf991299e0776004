/*
 * Opens the system message list. Before that, it clears the unread flag in the session cache and
 * removes the banner view's background resource.
 */
package com.example.jindou.biz.user;

import android.content.Intent;
import android.view.View;

import com.example.jindou.biz.promo.core.SessionCache;

class PersonalCenterMessageListener implements View.OnClickListener {

	final PersonalCenterView view;

	PersonalCenterMessageListener(PersonalCenterView view) {
		this.view = view;
	}

	@Override
	/* 点击系统消息栏 */
	public void onClick(View v) {
		SessionCache.getInstance().setUnread(false);
		view.bannerView.setBackgroundResource(0);
		view.startActivity(new Intent(view.getActivity(), TsMessageActivity.class));
	}

}
