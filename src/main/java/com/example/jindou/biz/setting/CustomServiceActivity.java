/*
 * Customer-service screen with three contact buttons whose handlers are bound by ViewUtils.inject
 * in onCreate: one opens a chat URI through an ACTION_VIEW intent, one shows a two-line dialog
 * with the service phone and a 呼叫 action, and one copies a fixed text to the clipboard and
 * confirms with a toast.
 */
package com.example.jindou.biz.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.dialog.DialogHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/*
* 客服页
*/
public class CustomServiceActivity extends CommBizBaseActivity {
	private ClipboardManager clipboardManager;
	String servicePhone="400-000-0000";
	private String copyText="示例应用";
	private String serviceNumber="4000000000";
	/**
	 * Passed to the phone dialog in serviceTellPhone as the handler for its 呼叫 action.
	 */
	View.OnClickListener clickListener = new CustomServiceClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_custom_service);
		// Must run after setContentLayout so that the @OnClick button ids exist in the inflated
		// layout.
		ViewUtils.inject(this);
		setTitleText(R.string.custom_service);
		// serviceWeixin uses this field without a null check, so it depends on onCreate having run
		// first.
		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
	}

	/**
	 * QQ客服
	 */
	@OnClick(R.id.BT_service_qq)
	public void serviceQQ(View v) {
		String url="mqqwpa://im/chat?chat_type=wpa&uin=" + "100000001";
		this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}	
	
	/**
	 * 客服电话
	 */
	@OnClick(R.id.BT_service_telphone)
	public void serviceTellPhone(View v) {
			DialogHelper.getInstance().showTwoLineDialog(this, servicePhone, "呼叫",  clickListener);
	}
	
	/**
	 * 微信
	 */
	@OnClick(R.id.BT_service_weixin)
	public void serviceWeixin(View v) {
		clipboardManager.setText(copyText);
		ToastHelper.getInstance().showToast(this, "成功复制至剪贴板");
	}

}
