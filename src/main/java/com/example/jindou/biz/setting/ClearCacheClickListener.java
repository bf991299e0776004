package com.example.jindou.biz.setting;

import android.view.View;

import com.example.jindou.R;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

class ClearCacheClickListener implements View.OnClickListener {
	final SettingActivity activity;

	ClearCacheClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * The dialog is dismissed on every click; only its confirm button (call_phone) wipes the image
	 * loader's disk cache.
	 */
	@Override
	public void onClick(View v) {
		LoadingHelper.getInstance().dismiss();
		switch (v.getId()) {
		case R.id.call_phone:
			ImageLoader.getInstance().clearDiskCache();
			ToastHelper.getInstance().show(activity, "清除缓存成功");
			break;
		}
	}
}
