/*
 * Base fragment that acts as its own HTTP callback: the pre-filter turns any non-success status
 * into a toast, a failure dismisses the loading dialog and toasts a network error, and onShow and
 * onHide are empty hooks that the fragment controller calls as its page stack changes.
 */
package com.example.jindou.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.example.jindou.R;
import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.http.entity.ITLResponseData;
import com.sylavik.lib.http.jsonUtil.MyJSON;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.lidroid.xutils.exception.HttpException;

public class BaseFragment extends Fragment implements HttpCallBack{

    /**
	 * 显示Fragment
	 */
	public void onShow() {

	}

	/**
	 * Forwards to onActivityResult so the hosting controller activity can pass a result to
	 * whichever fragment is on top of its stack.
	 */
	protected void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * 隐藏Fragment
	 */
	public void onHide() {

	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		LoadingHelper.getInstance().dismiss();
		ToastHelper.getInstance().show(getActivity(), getResources().getString(R.string.tip_net_error));
		return false;
	}

	@Override
	public boolean doSucess(ITLResponse response, String url) {
		return false;
	}

	@Override
	public boolean httpCallBackPreFilter(String resp, String url) {
		// Returns true after showing the server message for any status other than the success
		// code; the success code returns false and shows nothing.
		ITLResponseData rspData  = MyJSON.parseObject(resp, ITLResponseData.class);
		if(rspData.getResponse().getStatus().equals("00000000")){
			return false;
		}else{
			LoadingHelper.getInstance().dismiss();
			String rspMessage = rspData.getResponse().getMessage();
			ToastHelper.getInstance().show(getActivity(), rspMessage);
			return true;
		}
	}

}
