/*
 * Hides a separate holder view when an image load fails or is cancelled, and leaves it untouched
 * when the load starts or succeeds.
 */
package com.example.jindou.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ViewLoadingListener implements ImageLoadingListener {

    private final View view;

    ViewLoadingListener(View view) {
        this.view = view;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {}

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        // this.view is the holder given to the constructor, not the ImageView that arrives as the
        // callback parameter.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.view.setVisibility(View.GONE);
    }
}
