/*
 * Handles the cancel and confirm buttons of the update dialog on the settings screen.
 */
package com.example.jindou.biz.setting;

import android.content.Intent;
import android.view.View;

import com.example.jindou.R;
import com.example.jindou.dialog.DialogHelper;
import com.example.jindou.http.VersionHttp;
import com.sylavik.lib.utils.StringUtil;

class SettingButtonClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingButtonClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			// When the update is forced, cancelling ends the process instead of only closing the
			// dialog.
			if (StringUtil.isTrue(activity.forceUpdate))
				System.exit(0);
			DialogHelper.getInstance().dismiss();
			break;
		case R.id.btn_ok:
			// DownLoadService is started with no extras, so the URL reaches it only through this
			// static field.
			VersionHttp.downloadUrl = activity.apkUrl;
			activity.startService(new Intent(activity, DownLoadService.class));
		}
	}
}
