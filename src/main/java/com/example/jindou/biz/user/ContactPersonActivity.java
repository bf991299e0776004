/*
 * Edits or shows three emergency contacts whose cards share one layout. relations, keys, nameEdits
 * and mobileEdits are parallel arrays indexed 0 to 2, filled by initCards from the shared user
 * record. Address-book picks come back through onActivityResult with request codes 1 to 3, which
 * fillContact writes into the matching card. Submitting validates all six fields and sends them
 * with the user id; a saveContactPerson.do success closes the screen with RESULT_OK.
 */
package com.example.jindou.biz.user;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.user.cache.UserInfoCache;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.validation.RegexRule;
import com.sylavik.lib.validation.RegexValidator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 联系人：父亲、母亲、同学三张卡片，从通讯录选取，保存后设置联系人标志
 */
public class ContactPersonActivity extends CommBizBaseActivity {

	@ViewInject(R.id.father)
	View fatherCard;

	@ViewInject(R.id.mother)
	View motherCard;

	@ViewInject(R.id.assistant)
	View classmateCard;

	@ViewInject(R.id.submit)
	private Button submitButton;

	/** 三张卡片的称谓，顺序同选取的请求码1、2、3 */
	private final String[] relations = { "父亲", "母亲", "同学" };

	/** 保存参数与用户记录中的键：姓名、手机号 */
	private final String[][] keys = { { "FATHER_NAME", "FATHER_MOBILE" }, { "MOTHER_NAME", "MOTHER_MOBILE" },
			{ "CLASSMATE_NAME", "CLASSMATE_MOBILE" } };

	private final EditText[] nameEdits = new EditText[3];
	private final EditText[] mobileEdits = new EditText[3];

	private void initCards(boolean readOnly) {
		View[] cards = { fatherCard, motherCard, classmateCard };
		// Listener i is set on card i's pick button, so this order must follow cards.
		View.OnClickListener[] pickListeners = { new ContactFirstPickListener(this), new ContactSecondPickListener(this),
				new ContactThirdPickListener(this) };
		Map<String, Object> userInfo = UserInfoCache.getInstance().getUserInfo();
		for (int i = 0; i < cards.length; i++) {
			((TextView) cards[i].findViewById(R.id.relation_type)).setText(relations[i]);
			nameEdits[i] = (EditText) cards[i].findViewById(R.id.name);
			mobileEdits[i] = (EditText) cards[i].findViewById(R.id.phone_num);
			// Values come from the cached record and are cast to String, so a non-string entry
			// throws.
			nameEdits[i].setText((String) userInfo.get(keys[i][0]));
			mobileEdits[i].setText((String) userInfo.get(keys[i][1]));
			View pickButton = cards[i].findViewById(R.id.contactInfo);
			// Read-only cards lose focus and their pick button, so neither typing nor picking can
			// change them.
			if (readOnly) {
				nameEdits[i].setFocusable(false);
				mobileEdits[i].setFocusable(false);
				pickButton.setVisibility(View.GONE);
			} else {
				pickButton.setOnClickListener(pickListeners[i]);
			}
		}
	}

	/**
	 * 读出选中的姓名和号码填入卡片；选的是联系人时取其第一个号码
	 */
	private void fillContact(int index, Uri uri) {
		String[] projection = { Phone.DISPLAY_NAME, Phone.NUMBER };
		Cursor cursor;
		// For a contact URI, phone rows are looked up by CONTACT_ID equal to its last path
		// segment; a phone URI is queried directly. Columns follow projection order: 0 is the
		// name, 1 the number.
		if (uri.toString().startsWith(Contacts.CONTENT_URI.toString())) {
			cursor = getContentResolver().query(Phone.CONTENT_URI, projection, Phone.CONTACT_ID + "=?",
					new String[] { uri.getLastPathSegment() }, null);
		} else {
			cursor = getContentResolver().query(uri, projection, null, null, null);
		}
		if (cursor == null) {
			return;
		}
		try {
			// Only the first row is read, so a contact with several numbers gives the first one
			// returned. String.valueOf turns a null number into "null", which the strip below
			// reduces to an empty field; for example, "12-34 56" becomes "123456".
			if (cursor.moveToFirst()) {
				nameEdits[index].setText(cursor.getString(0));
				// 号码中的空格、横线等去掉
				mobileEdits[index].setText(String.valueOf(cursor.getString(1)).replaceAll("\\D", ""));
			}
		} finally {
			// Closing in finally releases the cursor even if setting the views throws.
			cursor.close();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, other request codes and results without data are ignored; code 2 fills
		// index 1, the mother card.
		if (resultCode == RESULT_OK && requestCode >= 1 && requestCode <= 3 && data != null && data.getData() != null) {
			fillContact(requestCode - 1, data.getData());
		}
	}

	@Override
	public boolean doSucess(ITLResponse response, String msgCode) {
		LoadingHelper.getInstance().dismiss();
		if ("api/perfectInfo/saveContactPerson.do".equals(msgCode)) {
			setResult(RESULT_OK);
			finish();
		}
		return super.doSucess(response, msgCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.contact_person_layout);
		ViewUtils.inject(this);
		setTitleText(R.string.contact_person);
		// "finish"为真时只读
		boolean readOnly = getIntent().getBooleanExtra("finish", false);
		// Must run after inject, since it reads the injected card views.
		initCards(readOnly);
		if (readOnly) {
			submitButton.setVisibility(View.GONE);
		} else {
			showBackButton();
		}
	}

	/**
	 * Bound by ViewUtils.inject in onCreate; in read-only mode the button is hidden, so this is
	 * not reached.
	 */
	@OnClick(R.id.submit)
	public void submitClick(View view) {
		ArrayList<RegexRule> rules = new ArrayList<RegexRule>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("USER_ID", UserSession.getInstance().getUserId());
		// All three cards are always validated and sent together, so one empty or malformed field
		// blocks the whole request.
		for (int i = 0; i < keys.length; i++) {
			String name = nameEdits[i].getText().toString().trim();
			String mobile = mobileEdits[i].getText().toString().trim();
			rules.add(new RegexRule(relations[i] + "姓名", name, "novoid"));
			rules.add(new RegexRule(relations[i] + "手机号", mobile, "shoujiH_11"));
			params.put(keys[i][0], name);
			params.put(keys[i][1], mobile);
		}
		if (RegexValidator.validateAll(this, rules)) {
			sendRequest("api/perfectInfo/saveContactPerson.do", params, true);
		}
	}
}
