/*
 * Shows the pie progress view when a load starts and hides it when the load ends in any way:
 * failure, completion or cancellation. It only toggles visibility; ProgressUpdateListener fills in
 * the percentage on the same view while bytes arrive.
 */
package com.example.jindou.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.example.jindou.widget.ProgressPieView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProgressLoadingListener implements ImageLoadingListener {

    private final ProgressPieView progressView;

    ProgressLoadingListener(ProgressPieView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressView.setVisibility(View.GONE);
    }
}
