package com.example.jindou.http;

import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;

public class PasswordHttp {
	
	/**
	 * 修改密码
	 * @params oldPassword 原密码
	 * @params password 新密码
	 * @params rePassword 重复输入密码
	 */
	public static final void updatePassword(String oldPassword, String password,
			String rePassword, HttpCallBack cb) {
		
		final ITLRequestData requestData = new ITLRequestData();
		// No session user id is added here, and the new password and its repeat are not checked
		// against each other on the client.
		requestData.putParam("OLDPASSWORD", oldPassword);
		requestData.putParam("PASSWORD", password);
		requestData.putParam("REPASSWORD", rePassword);

		requestData.setUrl("api/stuUser/updatePassword.do");

		HttpManager.requestITL(requestData, cb);
	}
	
	/**
	 * 找回密码
	 * @params mobile 手机号
	 * @params mobileVeriCode 验证码
	 * @params password 密码
	 * @params rePassword 重复输入密码
	 */
	public static final void findPassword(String mobile, String mobileVeriCode,
			String password, String rePassword, HttpCallBack cb) {
		
		final ITLRequestData requestData = new ITLRequestData();
		// The verification code comes from VerifyCodeHttp.getVerifyCode for the same mobile
		// number.
		requestData.putParam("MOBILE", mobile);
		requestData.putParam("MOBILE_VERI_CODE", mobileVeriCode);
		requestData.putParam("PASSWORD", password);
		requestData.putParam("REPASSWORD", rePassword);

		requestData.setUrl("api/stuUser/findPassword.do");

		HttpManager.requestITL(requestData, cb);
	}
	
	/**
	 * 注册
	 * @params mobile 手机号
	 * @params mobileVeriCode 验证码
	 * @params password 密码
	 * @params rePassword 重复输入密码
	 * @params referralCode 推荐码
	 */
	public static final void registerStuUser(String mobile, String mobileVeriCode,
			String password, String rePassword, String referralCode, HttpCallBack cb) {
		
		final ITLRequestData requestData = new ITLRequestData();
		// Same fields as findPassword plus REFERRALCODE, but this call goes to the addStuUser
		// endpoint.
		requestData.putParam("MOBILE", mobile);
		requestData.putParam("MOBILE_VERI_CODE", mobileVeriCode);
		requestData.putParam("PASSWORD", password);
		requestData.putParam("REPASSWORD", rePassword);
		requestData.putParam("REFERRALCODE", referralCode);

		requestData.setUrl("api/stuUser/addStuUser.do");

		HttpManager.requestITL(requestData, cb);
	}
}
