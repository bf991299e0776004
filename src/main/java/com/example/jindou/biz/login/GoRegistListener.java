/*
 * Click handler for the login screen: it opens the registration screen and closes the login
 * screen, so pressing back does not return to it.
 */
package com.example.jindou.biz.login;

import android.content.Intent;
import android.view.View;

class GoRegistListener implements View.OnClickListener {

    final LoginActivity activity;

    GoRegistListener(LoginActivity act){activity = act;}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, RegistActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
