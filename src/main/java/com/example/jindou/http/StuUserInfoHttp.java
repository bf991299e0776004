package com.example.jindou.http;

import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;

public class StuUserInfoHttp {
	
	/**
	 * 完善个人信息
	 * @params userId 用户id
	 * @params mobile 手机号
	 * @params realName 真实姓名
	 * @params identId 身份证号
	 * @params shooleCode 院校代码
	 * @params grade 年级
	 * @params dormAddress 寝室地址
	 * @params email 邮箱地址
	 * @params qq qq账号
	 * @params weixin 微信账号
	 */
	public static final void updateStuUser(String userId, String mobile, String realName,
			String identId, String shooleCode, String grade, String dormAddress,
				String email, String qq, String weixin, HttpCallBack cb) {
		
		final ITLRequestData requestData = new ITLRequestData();
		// Every field is sent on each call, whether or not it has changed; null values are passed
		// through to putParam unchanged.
		requestData.putParam("USER_ID", userId);
		requestData.putParam("MOBILE", mobile);
		requestData.putParam("REAL_NAME", realName);
		requestData.putParam("IDENT_ID", identId);
		requestData.putParam("SHOOLE_CODE", shooleCode);
		requestData.putParam("GRADE", grade);
		requestData.putParam("DORM_ADDRESS", dormAddress);
		requestData.putParam("EMAIL", email);
		requestData.putParam("QQ", qq);
		requestData.putParam("WEIXIN", weixin);

		requestData.setUrl("api/stuUser/updateStuUser.do");

		HttpManager.requestITL(requestData, cb);
	}
}
