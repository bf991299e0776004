/*
 * Routes the upload button's click straight to the activity's finishWithResult, with no checks of
 * its own.
 */
package com.example.jindou.biz.user;

import android.view.View;

class UploadButtonClickListener implements View.OnClickListener {
    final UploadImageActivity activity;

    UploadButtonClickListener(UploadImageActivity uploadImageActivity) {
        activity = uploadImageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
