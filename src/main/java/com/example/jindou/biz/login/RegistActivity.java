/*
 * Registration screen: it validates the phone, code, password, confirmation, optional referrer and
 * agreement checkbox, then registers through PasswordHttp. Success callbacks form a chain: a
 * successful registration logs in with the same phone and password. A successful login stores the
 * login data, uploads the client id, opens InfoPerfectMainActivity and closes this screen.
 * SmsCodeClickListener and MobileQueryCallback drive the verification-code button and read the
 * package-private phone, phoneEdit and smsButton fields.
 */
package com.example.jindou.biz.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.base.MBaseApplication;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.setting.UseProtocolActivity;
import com.example.jindou.biz.user.InfoPerfectMainActivity;
import com.example.jindou.http.LoginHttp;
import com.example.jindou.http.PasswordHttp;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.validation.RegexRule;
import com.sylavik.lib.validation.RegexValidator;
import com.sylavik.lib.widget.SMSButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 注册界面
 */
public class RegistActivity extends CommBizBaseActivity {
    @ViewInject(R.id.phone)
    EditText phoneEdit;
    @ViewInject(R.id.captcha)
    private EditText codeEdit;
    @ViewInject(R.id.password)
    private EditText passwordEdit;
    @ViewInject(R.id.confirm)
    private EditText confirmEdit;
    @ViewInject(R.id.referrer_phone)
    private EditText referrerEdit;
    @ViewInject(R.id.verify_btn)
    SMSButton smsButton;
    @ViewInject(R.id.check_agreement)
    private CheckBox protocolCheck;

    /**
     * Set both by validateInput and by SmsCodeClickListener.validate; the login that follows
     * registration reads the value validateInput stored at submit time.
     */
    String phone;
    private String verifyCode;
    private String password;
    private String confirmPassword;
    private String referrerPhone;

    /**
     * Reads all five trimmed fields, then checks in order: all regex rules together, then that the
     * password equals the confirmation, then the agreement box. The first failing step stops the
     * check, and the last two steps show a toast when they fail.
     */
    private boolean validateInput() {
        boolean success = false;

        phone = phoneEdit.getText().toString().trim();
        verifyCode = codeEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        confirmPassword = confirmEdit.getText().toString().trim();
        referrerPhone = referrerEdit.getText().toString().trim();
        ArrayList<RegexRule> rules = new ArrayList<RegexRule>();
        rules.add(new RegexRule("手机号码", phone, "shoujiH_11"));
        rules.add(new RegexRule("验证码", verifyCode, "validation"));
        rules.add(new RegexRule("密码", password, "loginPwd"));
        rules.add(new RegexRule("确认密码", confirmPassword, "loginPwd"));
        rules.add(new RegexRule("推荐人手机号", referrerPhone, "shoujiH_11", false));
        if (RegexValidator.validateAll(this,rules)) {
            if (password.equals(confirmPassword)) {
                if (protocolCheck.isChecked()) {
                    success = true;
                } else {
                    ToastHelper.getInstance().show(this, "请勾选《金豆分期用户注册协议》");
                }
            } else {
                ToastHelper.getInstance().show(this, "密码输入不匹配");
            }
        }
        return success;
    }

    @OnClick(R.id.regist_protocal)
    public void checkProtocal(View btn) {
        startActivity(new Intent(this, UseProtocolActivity.class));
    }

    /**
     * Dispatches on the request URL, so this one callback handles registration, login, client id
     * upload and the verification-code request.
     */
    @Override
    public boolean doSucess(ITLResponse response, String requestUrl) {
        if (requestUrl.equals("api/stuUser/addStuUser.do")) {
            // Logs in with the phone and password captured by validateInput at submit time.
            LoginHttp.login(phone, password, this);
        } else if (requestUrl.equals("api/login/stuUserLogin.do")) {
            handleLoginData(response.getResult());
            Map<String, String> map = new HashMap<String, String>();
            map.put("USER_ID", UserSession.getInstance().getUserId());
            map.put("CID", MBaseApplication.getAppInstance().getClientId());
            sendRequest("api/stuUser/uploadCID.do", map, false);

            // The loading indicator shown at submit stays up across the registration and login
            // round trips and is dismissed here.
            LoadingHelper.getInstance().dismiss();
            startActivity(new Intent(this, InfoPerfectMainActivity.class));
            finish();
        } else if (requestUrl.equals("api/stuUser/uploadCID.do")) {

        } else if (requestUrl.equals("api/verify/getMobileVeriCode.do")) {
            LoadingHelper.getInstance().dismiss();
        }
        // Unlike LoginActivity, the base class handler runs after the branches, and its result is
        // returned.
        return super.doSucess(response, requestUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_register);
        ViewUtils.inject(this);
        // The referrer field is made visible by code on this screen.
        referrerEdit.setVisibility(View.VISIBLE);
        setTitleText(R.string.registration);
        smsButton.setDelayText("等", "秒");
        smsButton.setSMSOnClickListener(new SmsCodeClickListener(RegistActivity.this));
    }

    @OnClick(R.id.signup_button)
    public void submitBtnClick(View btn) {
        if (validateInput()) {
            LoadingHelper.getInstance().show(this);
            PasswordHttp.registerStuUser(phone, verifyCode, password, confirmPassword, referrerPhone, this);
        }
    }
}
