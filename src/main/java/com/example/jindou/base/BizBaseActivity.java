/*
 * Base activity for screens that talk to the server: it sends requests through HttpManager,
 * answers the callbacks by toasting errors, and writes a login response into UserSession and the
 * application object. onCreate locks portrait and pan mode, and every started intent gets
 * FLAG_ACTIVITY_NEW_TASK. A request started with the dialog flag shows the shared loading dialog,
 * which the pre-filter dismisses on an error status.
 */
package com.example.jindou.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.example.jindou.R;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.view.BaseRelativeLayout;
import com.sylavik.base.BaseActivity;
import com.sylavik.base.BaseApplication;
import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.http.entity.ITLResponseData;
import com.sylavik.lib.http.jsonUtil.MyJSON;
import com.sylavik.lib.utils.StringUtil;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;
import java.util.Map;

public class BizBaseActivity  extends BaseActivity implements HttpCallBack {
	private InputMethodManager inputMethodManager;
	
	/**
	 * 
	 * 隐藏系统键盘
	 * 
	 * @param pView
	 *            一般为EditText控件
	 */
	public static void HideKeyboard(View pView) {
		// The hide request is only sent while the input method reports itself active; otherwise
		// nothing happens.
		InputMethodManager im = (InputMethodManager) pView.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im.isActive()) {
			im.hideSoftInputFromWindow(pView.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * 打开系统键盘
	 * 
	 * @param pView
	 *            一般为EditText控件
	 */

	public static void ShowKeyboard(View pView) {
		InputMethodManager im = (InputMethodManager) pView.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.showSoftInput(pView, InputMethodManager.SHOW_FORCED);
		im.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 发送请求，showDialog为true时显示加载框
	 */
	public void requestData(String url, Map<String, String> params,
			boolean showDialog) {
		// Callbacks for this overload come back to this activity, so its pre-filter, doSucess and
		// doFailure handle the reply.
		ITLRequestData requestData = new ITLRequestData();
		requestData.setUrl(url);
		requestData.setParams(params);
		if (showDialog) {
			LoadingHelper.getInstance().show(BizBaseActivity.this);
		}
		HttpManager.requestITL(requestData, BizBaseActivity.this);
	}

	public void sendRequest(String url, Map<String, String> params,
			boolean showDialog) {
		requestData(url, params, showDialog);
	}

	/**
	 * Same as the overload above, but the given callback receives the reply; the loading dialog is
	 * still shown on this activity, and dismissing it is left to that callback's handling.
	 */
	public void requestData(String url, Map<String, String> params,
			boolean showDialog,HttpCallBack callBack) {
		ITLRequestData requestData = new ITLRequestData();
		requestData.setUrl(url);
		requestData.setParams(params);
		if (showDialog) {
			LoadingHelper.getInstance().show(BizBaseActivity.this);
		}
		HttpManager.requestITL(requestData, callBack);
	}

	@SuppressWarnings("unchecked")
	public void handleLoginData(Map<String,Object> response){
		//二、用户基本信息
        Map<String,Object> mainData = (Map<String,Object>)StringUtil.getValue(response, "main_data");
        // Only the first main_data record is used; a missing ID, MOBILE or TOKEN_CODE becomes the
        // string "null" through String.valueOf, while ICON_PATH, BASIC_FLAG and JXL_FLAG pass a
        // missing value on as null.
        if(!StringUtil.isEmpty(StringUtil.getStringDataList(mainData))){
        	Map<String,String> strMap = (Map<String,String>)StringUtil.getStringDataList(mainData).get(0);
        	UserSession.getInstance().setExtraInfo(strMap);
            String userId = String.valueOf(strMap.get("ID"));
            UserSession.getInstance().setUserId(userId);
            String userAlias = String.valueOf(strMap.get("MOBILE"));
            UserSession.getInstance().setAlias(userAlias);
            String tokenCode = String.valueOf(strMap.get("TOKEN_CODE"));
            BaseApplication.getContext().setTokenCode(tokenCode);
            String headUrl = strMap.get("ICON_PATH");
            BaseApplication.getContext().setHeadUrl(headUrl);
            
            String basic = strMap.get("BASIC_FLAG");
            UserSession.getInstance().setEnabled(StringUtil.isTrue(basic));
            
            String jxl = strMap.get("JXL_FLAG");
            UserSession.getInstance().setVerified(StringUtil.isTrue(jxl));
        }
        
//      三、地址信息
        Map<String,Object> user_address_data = (Map<String,Object>)StringUtil.getValue(response, "user_address_data");
        if(!StringUtil.isEmpty(StringUtil.getStringDataList(user_address_data))){
        	// The whole address list is stored, not just its first entry.
        	List<Map<String,String>> records = StringUtil.getStringDataList(user_address_data);
            UserSession.getInstance().setRecords(records);
        }
//      四、签到状态
      Map<String,Object> clockin_data = (Map<String,Object>)StringUtil.getValue(response, "clockin_data");
      if(!StringUtil.isEmpty(StringUtil.getStringDataList(clockin_data))){
      	// Sign-in state comes from the IS_SIGN flag of the first clockin_data record and is kept
      	// as the session's active flag.
      	Map<String,String> activeMap = (Map<String,String>)StringUtil.getStringDataList(clockin_data).get(0);
      	String is_sign = activeMap.get("IS_SIGN");
      	boolean active = StringUtil.isTrue(is_sign);
      	UserSession.getInstance().setActive(active);
      }
      

//      五、信用分数
      Map<String,Object> common_data = (Map<String,Object>)StringUtil.getValue(response, "common_data");
      if(!StringUtil.isEmpty(StringUtil.getStringDataList(common_data))){
      	// The score record fills status, year and remark from CURR_SCORE, CURR_YEAR and
      	// CURR_VERSION.
      	Map<String,String> scoreMap = (Map<String,String>)StringUtil.getStringDataList(common_data).get(0);
      	String status = scoreMap.get("CURR_SCORE");
      	UserSession.getInstance().setStatus(status);
      	String year = scoreMap.get("CURR_YEAR");
          UserSession.getInstance().setYear(year);
          String version = scoreMap.get("CURR_VERSION");
          UserSession.getInstance().setRemark(version);
      	
      }
      // The login flag is set even when every section above was empty, so a response with no
      // records still marks the user as logged in.
      BaseApplication.getContext().setLogin(true);
	}
	
	@Override
	public boolean doFailure(HttpException error, String message,String url) {
		// Shows the network-error text as a toast and returns false; the error, message and url
		// arguments are not read.
		ToastHelper.getInstance().show(BizBaseActivity.this, getResources().getString(R.string.tip_net_error));
		return false;
	}

	@Override
	public boolean doSucess(ITLResponse response, String url) {
		return false;
	}
	
	@Override
	public boolean httpCallBackPreFilter(String resp, String url) {
		// Parses the raw body before typed handling; "00000000" returns false and shows nothing,
		// any other status dismisses the loading dialog, toasts the server message and returns
		// true.
		ITLResponseData rspData  = MyJSON.parseObject(resp, ITLResponseData.class);
		if(rspData.getResponse().getStatus().equals("00000000")){
			return false;
		}else{
			LoadingHelper.getInstance().dismiss();
			String rspMessage = rspData.getResponse().getMessage();
			ToastHelper.getInstance().show(BizBaseActivity.this, rspMessage);
			return true;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stamps BaseRelativeLayout's shared lastClickTime with the creation time of each new
		// screen.
		BaseRelativeLayout.lastClickTime = System.currentTimeMillis();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Kept in a field here, apart from the static keyboard helpers, which look the service up
		// from the view each time.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	@Override
	public void startActivity(Intent intent) {
		 // setFlags replaces every flag the caller put on the intent with NEW_TASK alone rather
		 // than adding to them.
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 super.startActivity(intent);
	}
}
