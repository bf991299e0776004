/*
 * Sends one piece of feedback. The type, title, content and contact way come from the caller, and
 * the user id comes from the session. All of them go to the addSuggestion path through
 * HttpManager.requestITL.
 */
package com.example.jindou.http;

import com.example.jindou.biz.login.session.UserSession;
import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;

public class SuggestionHttp {
	
	/**
	 * 意见反馈
	 * @params suggestType 反馈类型
	 * @params suggestTitle 反馈的问题
	 * @params content 内容
	 * @params contactWay 联系方式
	 */
	public static final void addSuggestion(String suggestType, String suggestTitle, String content,
			String contactWay, HttpCallBack cb) {
		
		final ITLRequestData requestData = new ITLRequestData();
		// Only this value is read from UserSession rather than passed in, so feedback is tied to
		// whoever holds the session when the call is made.
		requestData.putParam("USER_ID", UserSession.getInstance().getUserId());
		requestData.putParam("SUGGESTTYPE", suggestType);
		requestData.putParam("SUGGESTTITLE", suggestTitle);
		requestData.putParam("CONTENT", content);
		requestData.putParam("CONTACT_WAY", contactWay);
		
		requestData.setUrl("api/suggest/addSuggestion.do");

		HttpManager.requestITL(requestData, cb);
	}
}
