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
		case R.id.user_menu_user_info:
			view.showPopup();
			break;
		case R.id.info_perfect:
			intent.setClass(view.getActivity(), InfoPerfectMainActivity.class); // 资料完善
			view.startActivity(intent);
			break;
		case R.id.auth_menu:
			intent.setClass(view.getActivity(), VideoAuthenticationActivity.class); // 视频认证
			view.startActivity(intent);
			break;
		case R.id.loan_menu:
			intent.setClass(view.getActivity(), OrderMainActivity.class); // 借款
			view.startActivity(intent);
			break;
		case R.id.bind_menu:
			intent.setClass(view.getActivity(), ReferralOrderActivity.class);
			view.startActivity(intent);
			break;
		case R.id.setting_menu:
			intent.setClass(view.getActivity(), SettingActivity.class); // 系统设置
			view.startActivity(intent);
			break;
		case R.id.call_menu:
			// The dialog only displays the number; the call is made by menuClickListener.
			DialogHelper.getInstance().showTwoLineDialog(view.getActivity(), "400-0000-000", "呼叫", view.menuClickListener);
			break;
		case R.id.exit_menu:
			// Logging out returns to page 0, clears the login flag, and resets the token to
			// "default".
			view.pageSwitcher.switchPage(0);
			ToastHelper.getInstance().show(view.getActivity(), "退出成功");
			BaseApplication.getContext().setLogin(false);
			BaseApplication.getContext().setTokenCode("default");
			break;
		default:
			break;
		}
	}
}
