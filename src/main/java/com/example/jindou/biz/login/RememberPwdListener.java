/*
 * Keeps LoginActivity.rememberPwd equal to the remember-password checkbox state; LoginActivity
 * reads the flag after a successful login to decide whether to store the password.
 */
package com.example.jindou.biz.login;

import android.widget.CompoundButton;

class RememberPwdListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;
    RememberPwdListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.rememberPwd = true;
        } else {
            activity.rememberPwd = false;
        }
    }
}
