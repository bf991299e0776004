/*
 * Read-only screen that fills the bank name and card number labels from OPEN_BANK and BANK_CARD_NO
 * in the shared user record, once in onCreate.
 */
package com.example.jindou.biz.user;

import android.os.Bundle;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.user.cache.UserInfoCache;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

/**
 * <dl>
 * <dt>BindBankCardOkActivity</dt>
 * <dd>Description:认证完成后显示已绑定的银行卡</dd>
 * </dl>
 */
public class BindBankCardOkActivity extends CommBizBaseActivity {

	@ViewInject(R.id.bankNameTv)
	private TextView bankNameText;

	@ViewInject(R.id.accountTv)
	private TextView bankCardNoText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.bind_bank_card_ok);
		ViewUtils.inject(this);
		setTitleText(R.string.bind_bank_card);
		Map<String, Object> userInfo = UserInfoCache.getInstance().getUserInfo();
		// Values are cast to String, so a non-string entry throws ClassCastException. Later cache
		// changes are not shown until the screen is created again.
		bankNameText.setText((String) userInfo.get("OPEN_BANK"));
		bankCardNoText.setText((String) userInfo.get("BANK_CARD_NO"));
	}
}
