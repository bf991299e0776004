/*
 * Shows the video verification entry and enables it only when the server allows. onCreate sends
 * videoAuth.do with the session user id, and doSucess reads IS_FLAG from the first result row to
 * set whether the layout is clickable. When the flag is not true, it shows a notice that approval
 * is needed first. Tapping the layout opens a chat link to the fixed account number.
 */
package com.example.jindou.biz.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.jindou.R;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.base.CommBizBaseActivity;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <dl>
 * <dt>VideoAuthenticationActivity</dt>
 * <dd>Description:视频认证</dd>
 * </dl>
 */

public class VideoAuthenticationActivity extends CommBizBaseActivity {

	@ViewInject(R.id.video_authentication_layout)
	private RelativeLayout videoAuthLayout;

	private final String qqNumber = "100000001";

	/** 视频认证参数 **/
	Map<String, String> userParams = new HashMap<String, String>() {
		{
			// Runs in the anonymous subclass's initializer, so the session user id is read once
			// when the activity object is constructed, not at each request.
			put("USER_ID", UserSession.getInstance().getUserId());
		}
	};

	@Override
	public boolean doSucess(ITLResponse resp, String method) {
		LoadingHelper.getInstance().dismissLoading();
		// Only replies to the verification request are inspected; replies to other methods go
		// straight to the base handler.
		if (method.equals("api/order/videoAuth.do")) {
			Map result = (Map) StringUtil.getValue(resp.getResult(), "main_data");
			List<Map<String, Object>> rows = StringUtil.getDataList(result);
			try {
				// An empty or missing row list throws here and is caught below; the entry stays as it is.
				String isFlag = (String) rows.get(0).get("IS_FLAG");
				// setClickable follows the flag both ways, so a false flag also turns off a layout
				// that was clickable.
				videoAuthLayout.setClickable(StringUtil.isTrue(isFlag));
				if (!StringUtil.isTrue(isFlag)) {
					ToastHelper.getInstance().show(this, "对不起，您需要审核通过后才可以进行视频认证");
				}
			} catch (NullPointerException | IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		// The base handler runs after this handler's own work, and its return value is passed back
		// unchanged.
		return super.doSucess(resp, method);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_video_authentication);
		ViewUtils.inject(this);
		setTitleText("视频认证");
		sendRequest("api/order/videoAuth.do", userParams, true);
	}

	@OnClick(R.id.video_authentication_layout)
	public void videoAuth(View view) {
		StringBuffer sb = new StringBuffer();
		// Builds a mqqwpa chat link; if no app on the device handles the scheme, a notice is shown.
		sb.append("mqqwpa://im/chat?chat_type=wpa&uin=").append(qqNumber);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastHelper.getInstance().show(this, "请先安装QQ");
		}
	}
}
