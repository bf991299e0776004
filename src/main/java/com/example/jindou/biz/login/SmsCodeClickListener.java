/*
 * Handles the SMS button's validate callback on the registration screen. It reads the trimmed
 * phone field into RegistActivity.phone. If the number passes the phone rule, it shows the loading
 * indicator and sends a lookup to api/stuUser/queryByMobile.do, whose reply MobileQueryCallback
 * handles.
 */
package com.example.jindou.biz.login;

import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.validation.RegexRule;
import com.sylavik.lib.validation.RegexValidator;
import com.sylavik.lib.widget.SMSButton;

import java.util.HashMap;
import java.util.Map;

class SmsCodeClickListener implements SMSButton.SMSOnClickListener {
    final RegistActivity activity;
    SmsCodeClickListener(RegistActivity act){activity = act;}

    @Override
    public void validate() {
        // Stored on the activity so that MobileQueryCallback requests the code for this same
        // number.
        activity.phone = activity.phoneEdit.getText().toString().trim();

        if (RegexValidator.validate(this.activity, new RegexRule("手机号码", activity.phone, "shoujiH_11"))) {
            //先按手机号查询，再发送验证码
            Map map = new HashMap();
            map.put("MOBILE", this.activity.phone);
            ITLRequestData request = new ITLRequestData();
            request.setUrl("api/stuUser/queryByMobile.do");
            request.setParams(map);
            LoadingHelper.getInstance().show(activity);
            HttpManager.requestITL(request, new MobileQueryCallback(SmsCodeClickListener.this));
        }
    }
}
