/*
 * Handles the reply to the mobile-number lookup sent by SmsCodeClickListener. On status 1015 it
 * starts the SMS button countdown and requests a verification code for the phone stored in
 * RegistActivity. Any other status hides the loading indicator and shows the server's message.
 */
package com.example.jindou.biz.login;

import com.example.jindou.http.VerifyCodeHttp;
import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.lidroid.xutils.exception.HttpException;

class MobileQueryCallback implements HttpCallBack {
    final SmsCodeClickListener smsListener;
    MobileQueryCallback(SmsCodeClickListener smsL){ smsListener = smsL;}

    @Override
    public boolean doFailure(HttpException error, String message, String requestUrl) {
        return false;
    }

    @Override
    public boolean doSucess(ITLResponse response, String requestUrl) {
        // On the 1015 path the loading indicator is left showing; it is not dismissed here.
        if (response.getStatus().equals("1015")) {
            smsListener.activity.smsButton.start();
            VerifyCodeHttp.getVerifyCode(smsListener.activity.phone, smsListener.activity);
        } else {
            LoadingHelper.getInstance().dismiss();
            ToastHelper.getInstance().show(smsListener.activity, response.getMessage());
        }
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String content, String requestUrl) {
        return false;
    }
}
