/*
 * Runs the phone-carrier authentication form. onCreate shows the session alias as the number and
 * fetches the student record so the stored service password can prefill its field. checkCaptcha
 * checks the service password, the SMS code and the image captcha, in that order.
 * requestMobileAuth then posts the password and number. If the reply sets CAPTCHA_FLAG, the SMS
 * countdown starts and the captcha section opens, keeping TOKEN and WEBSITE; otherwise the screen
 * closes with RESULT_OK. A successful captchaAuth also closes it, and failed auth calls load a new
 * captcha.
 */
package com.example.jindou.biz.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.dialog.CaptchaManager;
import com.example.jindou.http.StuUserHttp;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;
import com.sylavik.lib.utils.StringUtil.DATATYPE;
import com.sylavik.lib.widget.SMSButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class MobileInfoActivity extends CommBizBaseActivity
{
	@ViewInject(R.id.show_usr)
	private TextView mobileText;
	@ViewInject(R.id.login_pwd)
	private EditText servicePasswordEdit;
	@ViewInject(R.id.times_input)
	private EditText captchaEdit;
	@ViewInject(R.id.times_pic)
	private ImageView captchaImage;
	@ViewInject(R.id.reg_mobile_verif_code)
	private EditText smsCodeEdit;
	@ViewInject(R.id.get_mobile_ver)
	SMSButton smsButton;
	@ViewInject(R.id.btn_commit)
	private Button confirmButton;
	@ViewInject(R.id.valiMobileBtn)
	private Button submitButton;
	@ViewInject(R.id.times_layout)
	private LinearLayout captchaLayout;

	/**
	 * The expected captcha text, replaced together with the image by refreshCaptcha.
	 */
	private String captchaCode;
	private String captchaInput;
	/**
	 * Both are set from the mobileAuth reply when it asks for a captcha.
	 */
	String token;
	String website;
	String servicePassword;
	String smsCode;
	private final String mobileRegex = "^1(3[0-2]|45|5[56]|8[56])\\d{8}$";
	
	View.OnClickListener clickListener = new MobileInfoClickListener(this);
	
	/**
	 * 初始化点击事件等
	 */
	private void initViews()
	{
		confirmButton.setOnClickListener(clickListener);
		captchaImage.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		
		// Sets captchaCode before any checkCaptcha call can compare against it.
		refreshCaptcha();
		
		//是否重新验证（个人资料中点击进来）
		boolean isEdtAgain = getIntent().getBooleanExtra("finish", false);
		// With the finish extra true, the captcha section and submit button start hidden and no
		// back button is shown.
		if (isEdtAgain)
		{
			captchaLayout.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
		}else
		{
			showBackButton();
		}
	}
	
	/**
	 * 倒计时按钮的点击事件
	 */
	private void initSmsButton()
	{
		smsButton.setDelayText("等", "秒");
		smsButton.setSMSOnClickListener(new MobileInfoSmsListener(this));
	}
	
	/**
	 * 服务器发短信
	 */
	final void requestMobileAuth()
	{
		// MOBILE is the session alias, the same number shown in mobileText; servicePassword must
		// already have been set by checkServicePassword.
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("USER_ID", UserSession.getInstance().getUserId());
		requestParams.put("MOBILE_SER_PWD", servicePassword);
		requestParams.put("MOBILE", UserSession.getInstance().getAlias());
		sendRequest("api/perfectInfo/mobileAuth.do", requestParams, false);
	}
	
	/**
	 * 验证码刷新
	 */
	final void refreshCaptcha()
	{
		captchaImage.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
		captchaCode = CaptchaManager.getInstance().getCaptchaCode();
	}
	
	/**
	 * 检查验证码
	 * @return true：验证码输入正确
	 */
	final boolean checkCaptcha()
	{
		// Stays false unless all three checks pass; each failure shows its own toast and skips the
		// later checks.
		boolean result = false;
		if(checkServicePassword()){
		smsCode = smsCodeEdit.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(smsCode))
		{
			ToastHelper.getInstance().show(this, "请输入手机验证码");
		}else {
			captchaInput = captchaEdit.getText().toString().trim();
			// The comparison ignores case, e.g. input "aB3d" matches the code "Ab3D".
			if (!StringUtil.equalsNotEmpty(captchaInput.toLowerCase(), captchaCode.toLowerCase()))
			{
				// When the stored code equals the fixed value tested here, the message asks for a
				// refresh instead of reporting a wrong entry.
				if (StringUtil.equalsNotEmpty(captchaCode, "1234567890"))
				{
					ToastHelper.getInstance().show(this, "图片验证码已过期，请刷新验证码");
				}else
				{

					ToastHelper.getInstance().show(this, "图片验证码输入错误");
				}
			}else
			{
				result = true;
			}
		}
		}
		return result;
	}
	
	/**
	 * 检验服务密码
	 */
	final boolean checkServicePassword()
	{
		// Stores the trimmed text in servicePassword, the value that requestMobileAuth sends.
		servicePassword = servicePasswordEdit.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(servicePassword))
		{
			ToastHelper.getInstance().show(this, "请输入服务密码");
			return false;
		}else
		{
			return true;
		}
	}
	
	@Override
	public boolean doFailure(HttpException error, String msg, String msgCode)
	{
		// After a failed cmctAuth, unicomAuth or captchaAuth, a new captcha is loaded, so the old
		// code cannot be entered again.
		if (msgCode.equals("api/perfectInfo/cmctAuth.do") || msgCode.equals("api/perfectInfo/unicomAuth.do") || msgCode.equals("api/perfectInfo/captchaAuth.do"))
		{
			refreshCaptcha();
		}
		
		return super.doFailure(error, msg, msgCode);
	}
	
	
	@Override
	public boolean doSucess(ITLResponse response, String msgCode)
	{
		LoadingHelper.getInstance().dismiss();
		
		if (msgCode.equals("api/perfectInfo/mobileAuth.do"))
		{
			Map<String, Object> captcha = (Map<String, Object>) StringUtil.getData(response, DATATYPE.MAP);
			boolean flag = StringUtil.isTrue((String) captcha.get("CAPTCHA_FLAG"));
			// If the flag is true: start the SMS countdown, show the captcha section, hide submit
			// and keep TOKEN and WEBSITE. If it is false, no further step is needed, so the screen
			// closes with RESULT_OK.
			if (flag)
			{
				smsButton.start();
				captchaLayout.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.GONE);
				token = (String) captcha.get("TOKEN");
				website = (String) captcha.get("WEBSITE");
			}else
			{
				setResult(RESULT_OK);
				finish();
			}
		}
		
		if ("api/stuUser/getStuUser.do".equals(msgCode))
		{
				Map<String, Object> result = (Map<String, Object>) StringUtil.getData(response, DATATYPE.MAP);
			try
			{
				// A null result lands in the catch and leaves the password field as it was.
				String mobilePwd = (String) result.get("MOBILE_SER_PWD");
				servicePasswordEdit.setText(mobilePwd);
			} 
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
		}
		
		if (msgCode.equals("api/perfectInfo/captchaAuth.do"))
		{
			setResult(RESULT_OK);
			finish();
		}
		
		return super.doSucess(response, msgCode);
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.stu_edu_mobile_auth);
		ViewUtils.inject(this);
		setTitleText(R.string.mobile_auth);
		
		initViews();
		initSmsButton();

		mobileText.setText(UserSession.getInstance().getAlias());
		//查询用户信息，获得服务密码
		LoadingHelper.getInstance().show(this);
		StuUserHttp.getStuUser(UserSession.getInstance().getUserId(), this);
	}
}
