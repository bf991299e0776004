/*
 * Routes taps on the profile-completion menu to the step screens and makes the user do the steps
 * in order. A step opens only when the flags of every earlier step on the activity are true;
 * otherwise a toast asks the user to follow the order. The chain runs school info, contacts, bank
 * card, photos, student-status check, then mobile service password. jxlFlag is forwarded as the
 * finish extra, and most steps start for a result with request code 0.
 */
package com.example.jindou.biz.user;

import android.content.Intent;
import android.view.View;

import com.example.jindou.R;
import com.sylavik.lib.ui.ToastHelper;

/**
 * <dl>
 * <dt>InfoPerfectMenuListener</dt>
 * <dd>Description:资料完善点击监听器</dd>
 * </dl>
 */

class InfoPerfectMenuListener implements View.OnClickListener {

	final InfoPerfectMainActivity activity;

	InfoPerfectMenuListener(InfoPerfectMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iconSchoolInfo:
			intent.setClass(activity, EdtMyInfoActivity.class);
			intent.putExtra("finish", activity.jxlFlag);
			activity.startActivityForResult(intent, 0);
			break;
		case R.id.iconContract:
			if (activity.userInfoFlag) {
				intent.setClass(activity, ContactPersonActivity.class);
				intent.putExtra("finish", activity.jxlFlag);
				activity.startActivityForResult(intent, 0);
			} else {
				ToastHelper.getInstance().show(activity, "请按顺序完善信息");
			}
			break;
		case R.id.iconBankCard:
			if (activity.userInfoFlag && activity.contractFlag) {
				// For the bank step, the finished flag picks a different screen instead of being
				// passed as an extra. When it is set, BindBankCardOkActivity opens with no result
				// expected; otherwise the binding screen starts for a result.
				if (!activity.jxlFlag) {
					activity.startActivityForResult(new Intent(activity, BindBankCardActivity.class), 0);
				} else {
					activity.startActivity(new Intent(activity, BindBankCardOkActivity.class));
				}
			} else {
				ToastHelper.getInstance().show(activity, "请按顺序完善信息");
			}
			break;
		case R.id.iconPic:
			if (activity.userInfoFlag && activity.contractFlag && activity.bankFlag) {
				intent.setClass(activity, UploadImageActivity.class);
				intent.putExtra("finish", activity.jxlFlag);
				activity.startActivityForResult(intent, 0);
			} else {
				ToastHelper.getInstance().show(activity, "请按顺序完善信息");
			}
			break;
		case R.id.iconXueXin:
			if (activity.userInfoFlag && activity.contractFlag && activity.bankFlag && activity.picFlag) {
				intent.setClass(activity, RollAuthActivity.class);
				intent.putExtra("finish", activity.jxlFlag);
				activity.startActivityForResult(intent, 0);
			} else {
				ToastHelper.getInstance().show(activity, "请按顺序完善信息");
			}
			break;
		case R.id.iconSerPwd:
			if (activity.userInfoFlag && activity.contractFlag && activity.bankFlag && activity.picFlag && activity.xuexinFlag) {
				intent.setClass(activity, MobileInfoActivity.class);
				intent.putExtra("finish", activity.jxlFlag);
				activity.startActivityForResult(intent, 0);
			} else {
				ToastHelper.getInstance().show(activity, "请按顺序完善信息");
			}
			break;
		default:
			break;
		}
	}

}
