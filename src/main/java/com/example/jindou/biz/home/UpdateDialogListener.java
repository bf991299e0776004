/*
 * Handles the upgrade dialog's buttons using the values HomeMainView.showUpgradeInfo stored:
 * cancel ends the process for a mandatory upgrade and otherwise just dismisses, while OK starts
 * the download service.
 */
package com.example.jindou.biz.home;

import android.content.Intent;
import android.view.View;

import com.example.jindou.R;
import com.example.jindou.biz.setting.DownLoadService;
import com.example.jindou.dialog.DialogHelper;
import com.example.jindou.http.VersionHttp;
import com.sylavik.base.BaseApplication;
import com.sylavik.lib.utils.StringUtil;

class UpdateDialogListener implements View.OnClickListener {
	final HomeMainView owner;
	UpdateDialogListener(HomeMainView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			// StringUtil.isTrue decides on the server's ISMUST text; a declined mandatory upgrade
			// stops the whole process with System.exit.
			if (StringUtil.isTrue(owner.mustUpgrade)) {
				System.exit(0);
			} else {
				DialogHelper.getInstance().dismiss();
			}
			break;
		case R.id.btn_ok:
			// The download URL goes through the static VersionHttp.downloadUrl field;
			// DownLoadService reads it from there.
			VersionHttp.downloadUrl = owner.upgradeUrl;
			BaseApplication.getContext().startService(new Intent(owner.getActivity(), DownLoadService.class));
			break;
		default:
			break;
		}
	}
}
