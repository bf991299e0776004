/*
 * Settings screen that links to feedback, help, security and sharing, offers cache clearing, and
 * checks for app updates. updateClick shows loading and asks VersionHttp for the latest version,
 * with this activity as the callback. doSucess reads the first main_data row and keeps its ISMUST
 * and UPHTTPURL values in forceUpdate and apkUrl for SettingButtonClickListener. When both version
 * names are present, it then shows either an upgrade dialog or a latest-version toast. onResume
 * labels the version row from the version stored in UserSession.
 */
package com.example.jindou.biz.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.user.ShareActivity;
import com.example.jindou.dialog.DialogHelper;
import com.example.jindou.dialog.VersionUtil;
import com.example.jindou.http.VersionHttp;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;
import java.util.Map;

/**
 * 设置界面
 */
public class SettingActivity extends CommBizBaseActivity {

	@ViewInject(R.id.version)
	private TextView versionText;

	String forceUpdate;
	String apkUrl;

	/**
	 * 清除缓存弹出的对话框
	 */
	private void showClearCacheDialog(){
		View v = LayoutInflater.from(this).inflate( R.layout.clearifndialog, null);
		TextView phone = (TextView)v.findViewById(R.id.call_phone);
		TextView deletetv = (TextView)v.findViewById(R.id.call_cancel);

		// The same listener instance handles both dialog buttons.
		ClearCacheClickListener listener = new ClearCacheClickListener(this);

		phone.setOnClickListener(listener);
		deletetv.setOnClickListener(listener);
		LoadingHelper.getInstance().showContentDialog(this, v);
	}

	@OnClick(R.id.clear_cache)
	public void clearCache(View v){
		showClearCacheDialog();
	}

	@Override
	public boolean doSucess(ITLResponse response, String httpType) {
		LoadingHelper.getInstance().dismissLoading();
		// The result holds a main_data map; its data list's first element carries the update
		// fields read below.
		Map<String, Object> result = (Map<String, Object>) StringUtil.getValue(response.getResult(), "main_data");
		List<?> lstRet = StringUtil.getDataList(result);
		Map<String, Object> values = (Map<String, Object>) lstRet.get(0);
		forceUpdate = (String) values.get("ISMUST");
		apkUrl = (String) values.get("UPHTTPURL");
		String info = (String) values.get("UPITEMS");
        String newVersion = (String) values.get("UPVERSION");
		// When either the installed or the server version name is empty, neither dialog nor toast
		// appears; loading is already dismissed above.
		if(!StringUtil.isEmpty(VersionUtil.getInstance().getVersionName()) && !StringUtil.isEmpty(newVersion)) {
			if(VersionUtil.getInstance().isNewerVersion(VersionUtil.getInstance().getVersionName(), newVersion)) {
				DialogHelper.getInstance().showConfirmDialog(this, info+"", "升级提示", true,
						new SettingButtonClickListener(this));

			}else {//已是最新版本
				ToastHelper.getInstance().showToast(this, "已是最新版本");
			}
		}
		// Superclass handling still runs after the dialog or toast.
		return super.doSucess(response, httpType);
	}

	@OnClick(R.id.feedback_ll)
	public void feedBackOnClick(View v){
		startActivity(new Intent(this, FeedBackActivity.class));
	}

	@OnClick(R.id.question_ll)
	public void gowuClick(View v){
		startActivity(new Intent(this, HelpQuestActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout( R.layout.layout_setting);
		ViewUtils.inject(this);
		setTitleText("设置");
	}

	@Override
	protected void onResume() {
		super.onResume();
		String version = UserSession.getInstance().getRemark();
		// A non-empty remark newer than the installed version shows the new-version label;
		// otherwise the installed version name is shown after a "version" prefix.
		if(!StringUtil.isEmpty(version) && VersionUtil.getInstance().isNewerVersion(VersionUtil.getInstance().getVersionName(), version)) {//有新版本
			versionText.setText("有新版本");
		}else {
			versionText.setText("version"+VersionUtil.getInstance().getVersionName());
		}
	}

	@OnClick(R.id.safe_manage_ll)
	public void safeManageLlClick(View v){
		startActivity(new Intent(this, SafeManageActivity.class));
	}

	@OnClick(R.id.share_ll)
	public void shareOnClick(View v){
		startActivity(new Intent(this, ShareActivity.class));
	}

	@OnClick(R.id.update_ll)
	public void updateClick(View v){
		// Dismissed at the start of doSucess once the version response arrives.
		LoadingHelper.getInstance().showLoading(this);
		VersionHttp.checkLatestVersion(VersionUtil.getInstance().getVersionName(), this);
	}


}
