/*
 * Dispatches taps in the personal center by view id. The head image opens the photo popup, and
 * menu rows one to five each start a screen with no result: profile completion, video check,
 * loans, referral orders and settings. Row six shows the service number dialog, and row seven logs
 * out.
 */
package com.example.jindou.biz.user;

import android.content.Intent;
import android.view.View;

import com.example.jindou.R;
import com.example.jindou.biz.setting.SettingActivity;
import com.example.jindou.dialog.DialogHelper;
import com.example.jindou.order.OrderMainActivity;
import com.example.jindou.order.ReferralOrderActivity;
import com.sylavik.base.BaseApplication;
import com.sylavik.lib.ui.ToastHelper;

class PersonalCenterClickListener implements View.OnClickListener {

	final PersonalCenterView view;

	PersonalCenterClickListener(PersonalCenterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.headImage:
			view.showPopup();
			break;
		case R.id.menuRow1:
			intent.setClass(view.getActivity(), InfoPerfectMainActivity.class); // 资料完善
			view.startActivity(intent);
			break;
		case R.id.menuRow2:
			intent.setClass(view.getActivity(), VideoAuthenticationActivity.class); // 视频认证
			view.startActivity(intent);
			break;
		case R.id.menuRow3:
			intent.setClass(view.getActivity(), OrderMainActivity.class); // 借款
			view.startActivity(intent);
			break;
		case R.id.menuRow4:
			intent.setClass(view.getActivity(), ReferralOrderActivity.class);
			view.startActivity(intent);
			break;
		case R.id.menuRow5:
			intent.setClass(view.getActivity(), SettingActivity.class); // 系统设置
			view.startActivity(intent);
			break;
		case R.id.menuRow6:
			// The dialog only displays the number; the call is made by callClickListener.
			DialogHelper.getInstance().showTwoLineDialog(view.getActivity(), "400-0000-000", "呼叫", view.callClickListener);
			break;
		case R.id.menuRow7:
			// Logout first switches the controller back to tab 0, then marks the app as logged out
			// and resets the token code to a fixed default string rather than emptying it.
			view.controller.selectTab(0);
			ToastHelper.getInstance().show(view.getActivity(), "退出成功");
			BaseApplication.getContext().setLogin(false);
			BaseApplication.getContext().setTokenCode("default");
			break;
		default:
			break;
		}
	}
}
