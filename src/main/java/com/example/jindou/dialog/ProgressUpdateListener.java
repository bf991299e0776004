/*
 * Turns download progress into a percentage on the pie view, and hides the view and its text once
 * the percentage reaches 100.
 */
package com.example.jindou.dialog;

import android.view.View;

import com.example.jindou.widget.ProgressPieView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ProgressUpdateListener implements ImageLoadingProgressListener {

    private final ProgressPieView progressView;

    ProgressUpdateListener(ProgressPieView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Integer percent, truncated: 512 of 2048 bytes gives 25, and 2047 of 2048 gives 99, so
        // the view hides only when the last byte arrives.
        int percent = current * 100 / total;
        if (percent == 100) {
            progressView.setVisibility(View.GONE);
            progressView.setShowText(false);
        } else {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(percent);
        }
    }
}
