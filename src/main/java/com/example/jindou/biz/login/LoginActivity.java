/*
 * Login screen: it prefills the name and password saved by MBaseApplication, checks the input and
 * sends the login request through LoginHttp. On the success status it stores the credentials
 * according to the remember-password flag, returns RESULT_OK and uploads the client id.
 * RememberPwdListener keeps the rememberPwd flag in step with the checkbox, and the title bar's
 * right text opens registration through GoRegistListener.
 */
package com.example.jindou.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.base.MBaseApplication;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.setting.GetPassActivity;
import com.example.jindou.http.LoginHttp;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.utils.StringUtil;
import com.sylavik.lib.validation.RegexRule;
import com.sylavik.lib.validation.RegexValidator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 登录界面
 */
public class LoginActivity extends CommBizBaseActivity {
    @ViewInject(R.id.login_name)
    private EditText userNameEdit;
    @ViewInject(R.id.password)
    private EditText pwdEdit;
    @ViewInject(R.id.remember_psw)
    private CheckBox remPwdCheck;
    private String loginName;
    private String loginPwd;
    boolean rememberPwd;

    /**
     * Copies the trimmed field texts into loginName and loginPwd, which login and doSucess read
     * later. Returns true only when the name passes the phone rule and the password is not empty;
     * an empty password shows a toast prompt.
     */
    private boolean validateInput() {
        boolean success = false;
        loginName = userNameEdit.getText().toString().trim();
        loginPwd = pwdEdit.getText().toString().trim();
        if (RegexValidator.validate(this, new RegexRule(getString(R.string.shoujiH), loginName, "shoujiH_11"))) {
            if (loginPwd == null || loginPwd.equals("")) {
                ToastHelper.getInstance().show(this, "请输入用户密码");
            } else {
                success = true;
            }
        }

        return success;
    }

    @OnClick(R.id.remember_psw_text)
    public void clickremPwd(View btn) {
        remPwdCheck.performClick();
    }

    /**
     * Acts only on the login reply with status 00000000; any other status for that URL gets no
     * handling here beyond the base class call.
     */
    @Override
    public boolean doSucess(ITLResponse response, String requestUrl) {
        super.doSucess(response, requestUrl);
        if (requestUrl.equals("api/login/stuUserLogin.do")) {
            if (response.getStatus().equals("00000000")) {
                handleLoginData(response.getResult());
                MBaseApplication.getAppInstance().setLoginName(loginName);
                MBaseApplication.getAppInstance().savePswFlag(rememberPwd);
                // With the box unchecked the stored password is overwritten with an empty string,
                // so the next onCreate prefills an empty password field.
                if (rememberPwd) {
                    MBaseApplication.getAppInstance().setLoginPwd(loginPwd);
                } else {
                    MBaseApplication.getAppInstance().setLoginPwd("");
                }
                LoadingHelper.getInstance().dismiss();
                setResult(RESULT_OK);
                finish();
                // The user id is read from UserSession after handleLoginData has run on the reply.
                Map<String, String> map = new HashMap<String, String>();
                map.put("USER_ID", UserSession.getInstance().getUserId());
                map.put("CID", MBaseApplication.getAppInstance().getClientId());
                sendRequest("api/stuUser/uploadCID.do", map, false);
            }
        }
        if (requestUrl.equals("api/stuUser/uploadCID.do")) {

        }
        return false;
    }

    @OnClick(R.id.forget_password_link)
    public void getPass(View btn) {
        Intent intent = new Intent();
        intent.setClass(this, GetPassActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_button)
    public void login(View btn) {
        if (validateInput()) {
            LoadingHelper.getInstance().show(LoginActivity.this);
            LoginHttp.login(loginName, loginPwd, this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fills both fields from the returned extras and logs in at once; login(null) works
        // because login never reads its view argument.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            userNameEdit.setText(StringUtil.orEmpty(data.getStringExtra("userName")));
            pwdEdit.setText(StringUtil.orEmpty(data.getStringExtra("psw")));
            login(null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED so the caller can tell a backed-out screen from the RESULT_OK
        // set after a successful login.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the previous login's user data whenever the login screen is created.
        UserSession.getInstance().reset();
        setContentLayout(R.layout.activity_login);
        ViewUtils.inject(this);

        setTitleText(R.string.login);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.registration);
        loginName = MBaseApplication.getAppInstance().getLoginName();
        loginPwd = MBaseApplication.getAppInstance().getLoginPwd();
        userNameEdit.setText(loginName);
        pwdEdit.setText(loginPwd);
        // When the pswVali extra is true, the saved name stays but the prefilled password is
        // removed.
        if (getIntent().getBooleanExtra("pswVali", false)) {
            pwdEdit.setText("");
        }
        // Set before the listener is attached below, so the initial setChecked does not go through
        // RememberPwdListener; rememberPwd is seeded from the stored flag instead.
        rememberPwd = MBaseApplication.getAppInstance().getPswFlag();
        remPwdCheck.setChecked(MBaseApplication.getAppInstance().getPswFlag());
        rightText.setOnClickListener(new GoRegistListener(LoginActivity.this));
        remPwdCheck.setOnCheckedChangeListener(new RememberPwdListener(LoginActivity.this));

    }
}
