/*
 * Edits the student's profile form: it fills the fields from the user-info cache, lets the user
 * pick a region and then a school from a server list, validates the input and sends an update.
 * Server replies arrive in doSucess and are told apart by msgCode. A school-list reply preselects
 * the first school and opens a single-choice picker. A successful update writes the new values
 * into the userInfo map and the session extras, then moves on to ContactPersonActivity. With the
 * "finish" extra set, the form is read-only.
 */
package com.example.jindou.biz.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.user.cache.UserInfoCache;
import com.example.jindou.dialog.AddressPicker;
import com.example.jindou.http.SchoolHttp;
import com.example.jindou.http.StuUserInfoHttp;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;
import com.sylavik.lib.validation.RegexRule;
import com.sylavik.lib.validation.RegexValidator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EdtMyInfoActivity extends CommBizBaseActivity
{
	@ViewInject(R.id.reg_rel_name)
	private EditText realNameEdit;
	@ViewInject(R.id.reg_rel_idc_id)
	private EditText identCardEdit;
	@ViewInject(R.id.reg_rel_email)
	private EditText emailEdit;
	@ViewInject(R.id.reg_rel_school)
	private LinearLayout schoolLayout;
	@ViewInject(R.id.show_school)
	private TextView schoolText;
	@ViewInject(R.id.reg_rel_address)
	private EditText dormEdit;
	@ViewInject(R.id.reg_rel_year)
	TextView gradeText;
	@ViewInject(R.id.reg_rel_qq)
	private EditText qqEdit;
	@ViewInject(R.id.reg_rel_wechat)
	private EditText weixinEdit;
	@ViewInject(R.id.submit)
	private Button submitButton;

	/**
	 * Not shown or edited on this screen: it is loaded from the cache in loadUserInfo, sent back
	 * unchanged in the update and written back on success.
	 */
	private String mobile;
	private String realName;
	private String identCardNumber;
	private String email;
	String schoolName;
	private String dormAddress;
	private String grade;
	private String qq;
	private String weixin;
	/**
	 * Not read from any view: it starts as the cached code and is replaced by the first code of
	 * each school list, and validateInput checks it with the novoid rule.
	 */
	String schoolCode;
	private List<Map<String, Object>> schools;
	private String province;
	private String city;
	private String area;

	private Map<String, Object> userInfo = new HashMap<>();
	/**
	 * Read once when the activity object is built; if it is empty, submitInfo returns without
	 * sending anything.
	 */
	private String userId = UserSession.getInstance().getUserId();

	View.OnClickListener clickListener = new EdtMyInfoClickListener(this);

	/**
	 * 展示地区Picker
	 */
	void showPicker(View view) {
		AddressPicker.getInstance().showAddressPicker(this, view, new EdtMyInfoMapListener(this), false);
	}

	/**
	 * 显示学校名称
	 */
	void setSchoolName(String schoolName)
	{
		schoolText.setText(schoolName);

	}

	/**
	 * Disable editing.
	 */
	private void disableEditing() {
		// Must run after onCreate sets the click listeners, because setOnClickListener makes a
		// view clickable again and would undo the setClickable(false) calls.
		realNameEdit.setFocusable(false);
		identCardEdit.setFocusable(false);
		emailEdit.setFocusable(false);
		schoolLayout.setClickable(false);
		schoolText.setFocusable(false);
		dormEdit.setFocusable(false);
		gradeText.setClickable(false);
		qqEdit.setFocusable(false);
		weixinEdit.setFocusable(false);
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo()
	{
		// Each value is cast to String, so a non-String entry throws ClassCastException; a missing
		// key yields null, which is kept in the field and shown as blank text.
		userInfo = UserInfoCache.getInstance().getUserInfo();

		mobile = (String) userInfo.get("MOBILE");
		realName = (String) userInfo.get("REAL_NAME");
		identCardNumber = (String) userInfo.get("IDENT_ID");
        email = (String) userInfo.get("EMAIL");
		schoolName = (String) userInfo.get("SHOOLE_NAME");
		dormAddress = (String) userInfo.get("DORM_ADDRESS");
		grade = (String) userInfo.get("GRADE");
		schoolCode = (String) userInfo.get("SHOOLE_CODE");
		qq = (String) userInfo.get("QQ");
		weixin = (String) userInfo.get("WEIXIN");

		realNameEdit.setText(realName);
		identCardEdit.setText(identCardNumber);
		emailEdit.setText(email);
		schoolText.setText(schoolName);
		dormEdit.setText(dormAddress);
		gradeText.setText(grade);
		qqEdit.setText(qq);
		weixinEdit.setText(weixin);
	}

	/**
	 * 检查输入信息
	 */
	private boolean validateInput()
	{
		// Copies the trimmed view text into the fields, which submitInfo sends right after this
		// check passes.
		realName = realNameEdit.getText().toString().trim();
		identCardNumber = identCardEdit.getText().toString().trim();
		email = emailEdit.getText().toString().trim();
		dormAddress = dormEdit.getText().toString().trim();
		grade = gradeText.getText().toString().trim();
		qq = qqEdit.getText().toString().trim();
		weixin = weixinEdit.getText().toString().trim();
		
		// weixin has no rule, so it is the only input that may be left empty.
		ArrayList<RegexRule> rules = new ArrayList<RegexRule>();
		rules.add(new RegexRule("真实姓名", realName, "novoid"));
		rules.add(new RegexRule("身份证号", identCardNumber, "idCardNumber"));
		rules.add(new RegexRule("常用邮箱", email, "email"));
		rules.add(new RegexRule("所在学校", schoolCode, "novoid"));
		rules.add(new RegexRule("宿舍地址", dormAddress, "novoid"));
		rules.add(new RegexRule("毕业时间", grade, "novoid"));
		rules.add(new RegexRule("QQ账号", qq, "novoid"));
		return RegexValidator.validateAll(this, rules);
	}


	/**
	 * The school query's reply comes back to doSucess under api/shoole/queryShooles.do, which
	 * dismisses the loading dialog shown here.
	 */
	public void onAddressResolved(Map<String, String> addrMap)
	{
		province = addrMap.get("PROVICE");
		city = addrMap.get("CITY");
		area = addrMap.get("AREA");
		LoadingHelper.getInstance().show(this);
		SchoolHttp.querySchools("", province, city, this);
	}
	
	@Override
	public boolean doSucess(ITLResponse response, String msgCode)
	{
		LoadingHelper.getInstance().dismiss();
		
		String code = response.getStatus();
		// Only status 00000000 counts as success; for any other status both branches are skipped
		// and only the base handler runs.
		if (code.equals("00000000") && msgCode.equals("api/stuUser/updateStuUser.do"))
		{
			String realName = realNameEdit.getText().toString().trim();
			String identCardNumber = identCardEdit.getText().toString().trim();
			String grade = gradeText.getText().toString().trim();
			String address = dormEdit.getText().toString().trim();
			String email = emailEdit.getText().toString().trim();
			String qq = qqEdit.getText().toString().trim();
			String weixin = weixinEdit.getText().toString().trim();
			
			userInfo.put("MOBILE", mobile);
			userInfo.put("REAL_NAME", realName);
			userInfo.put("IDENT_ID", identCardNumber);
			userInfo.put("SHOOLE_NAME", schoolName);
			userInfo.put("SHOOLE_CODE", schoolCode);
			userInfo.put("DORM_ADDRESS", address);
			userInfo.put("GRADE", grade);
			userInfo.put("EMAIL", email);
			userInfo.put("QQ", qq);
			userInfo.put("WEIXIN", weixin);
			
			//更新会话层信息
			UserSession.getInstance().getExtraInfo().put("SHOOLE_CODE", schoolCode);
			UserSession.getInstance().getExtraInfo().put("DORM_ADDRESS", address);
			UserSession.getInstance().getExtraInfo().put("EMAIL", email);
			UserSession.getInstance().getExtraInfo().put("REAL_NAME", realName);

			// This screen finishes right after starting the contact screen, so Back from there
			// does not return to this form.
			Intent intent = new Intent(this, ContactPersonActivity.class);
			startActivityForResult(intent, 0);
			finish();
		}
		if (code.equals("00000000") && msgCode.equals("api/shoole/queryShooles.do"))
		{
			// An empty list ends handling here: the address picker stays open and the school
			// fields keep their old values.
			schools = StringUtil.getDataList((Map<String, Object>) StringUtil.getValue(response.getResult(), "main_data"));
			if (!StringUtil.isEmpty(schools))
			{
				AddressPicker.getInstance().dismiss();
				
				// names and codes are parallel arrays, so index i of one matches index i of the
				// other; the option listener receives both.
				String[] names = new String[schools.size()];
				String[] codes = new String[schools.size()];
				for (int i = 0; i < schools.size(); i++)
				{
					names[i] = (String) schools.get(i).get("NAME");
					codes[i] =(String) schools.get(i).get("CODE");
				}
				
				// Preselects the first school, e.g. a list [A with code a1, B with code b2] sets
				// schoolName A and schoolCode a1 until another is picked, so the novoid check can
				// pass even if the user picks nothing.
				schoolName = names[0];
				schoolCode = codes[0];
				schoolText.setText(schoolName);
				
				AddressPicker.getInstance().showSinglePicker(this, schoolText, new EdtMyInfoOptionListener(this, codes, names), names);
			}
		}
		
		return super.doSucess(response, msgCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A RESULT_OK from the child is passed on to this screen's caller, and this screen closes
		// as well.
		if (resultCode==RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.stu_edu_info_create2);
		ViewUtils.inject(this);
		setTitleText(R.string.user_edit_title);
		schoolLayout.setOnClickListener(clickListener);
		gradeText.setOnClickListener(clickListener);
		loadUserInfo();
		// A true finish extra means view-only: submit is hidden and editing disabled; otherwise a
		// toast warns that the profile cannot be changed once verified, and a back button is
		// shown.
		boolean isEdtAgain = getIntent().getBooleanExtra("finish", false);
		if (isEdtAgain) {
			submitButton.setVisibility(View.GONE);
			disableEditing();
		}else {
			ToastHelper.getInstance().show(this, "个人资料一旦认证完成将不能修改，请务必如实填写");
			showBackButton();
		}
		
	}
	
	@OnClick(R.id.submit)
	public void submitInfo(View view)
	{
		// validateInput must run before the request because it fills the fields sent here; the
		// update reply is handled in doSucess.
		if (StringUtil.isEmpty(userId))
			return;
		if (validateInput())
		{
			LoadingHelper.getInstance().show(this);
			StuUserInfoHttp.updateStuUser(userId, mobile, realName, identCardNumber, schoolCode, grade, dormAddress, email, qq, weixin, this);
		}
	}
}
