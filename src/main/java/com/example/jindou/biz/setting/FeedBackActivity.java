/*
 * Feedback screen: a submit button on the right of the title bar is wired to
 * FeedBackClickListener, and validateForm requires non-empty feedback text while storing the
 * trimmed content and contact in fields. When the addSuggestion endpoint reports success, doSucess
 * closes the loading dialog, shows a toast and finishes the screen.
 */
package com.example.jindou.biz.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/*
 * 意见反馈
 */
public class FeedBackActivity extends CommBizBaseActivity {

	View.OnClickListener clickListener = new FeedBackClickListener(this);
	@ViewInject(R.id.ET_feedback)
	private EditText contentEdit;
	@ViewInject(R.id.ET_contact)
	private EditText contactEdit;
	/**
	 * Package-private and filled by validateForm, so code in this package can read the trimmed
	 * values after a successful check.
	 */
	String content;
	String contact;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_feedback);
		ViewUtils.inject(this);
		setTitleText(R.string.feedback);
		setRightButton(R.string.submit, clickListener);
	}

	/**
	 * 客户端校验
	 */
	final boolean validateForm() {
		content = contentEdit.getText().toString().trim();
		contact = contactEdit.getText().toString().trim();
		// Only the feedback text is required; an empty contact still returns true.
		if (StringUtil.isNullOrEmpty(content)) {
			ToastHelper.getInstance().showToast(this, "请输入反馈信息");
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 请求成功的回调
	 */
	@Override
	public boolean doSucess(ITLResponse response, String methodUrl) {
		LoadingHelper.getInstance().dismissLoading();
		// For other endpoints only the loading dialog is closed before the base class handles the
		// call.
		if (methodUrl.equals("api/suggest/addSuggestion.do")) {
			ToastHelper.getInstance().showToast(this, "意见反馈成功");
			this.finish();
		}
		return super.doSucess(response, methodUrl);
	}
}
