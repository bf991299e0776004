/*
 * Security settings screen with a gesture-password switch, a gesture row handled by
 * GestureModifyClickListener, and a row that opens password editing. The switch starts from the
 * isOpenGesture preference, and its changes go to GestureSwitchListener. When a started screen
 * returns cancelled and no gest_psd_key is stored, the switch is reset from isOpenGesture.
 */
package com.example.jindou.biz.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.sylavik.lib.utils.PreferenceUtil;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 安全管理界面
 */
public class SafeManageActivity extends CommBizBaseActivity {

	@ViewInject(R.id.gasture_ckBtn)
	private CheckBox gestureSwitch;
	@ViewInject(R.id.gesture_ll)
	private LinearLayout gestureLayout;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 当是重置/设置手势密码 且未设置内容/取消手势密码设置 则取消开启状态
		if (resultCode == RESULT_CANCELED) {
			String key = PreferenceUtil.getString(this,
					"gest_psd_key", "");
			if (StringUtil.isNullOrEmpty(key)) {
				// Unchecked first, then set from the stored flag; with the default false the
				// switch stays off.
				gestureSwitch.setChecked(false);
				boolean isCheck = PreferenceUtil.getBoolean(this,
						"isOpenGesture", false);
				gestureSwitch.setChecked(isCheck);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout( R.layout.layout_safe_manage);
		// Injection must run after the layout is set and before the switch and row fields are used
		// below.
		ViewUtils.inject(this);
		setTitleText( R.string.title_safe_manage);
		boolean isCheck = PreferenceUtil.getBoolean(this,
				"isOpenGesture", false);
		gestureSwitch.setChecked(isCheck);
		// 手势密码开关监听
		gestureSwitch.setOnCheckedChangeListener(new GestureSwitchListener(this));
		// 手势密码修改
		gestureLayout.setOnClickListener(new GestureModifyClickListener(this));
	}

	@OnClick(R.id.psw_manage_ll)
	public void pswManageClick(View v){
		startActivity(new Intent(this, EdtPassActivity.class));
	}
	
}
