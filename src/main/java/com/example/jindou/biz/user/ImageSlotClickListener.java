/*
 * A click stores the slot view's Integer tag as currentIndex before opening the photo popup, so
 * the picked image goes to that slot.
 */
package com.example.jindou.biz.user;

import android.view.View;

class ImageSlotClickListener implements View.OnClickListener {
    final UploadImageActivity activity;

    ImageSlotClickListener(UploadImageActivity uploadImageActivity) {
        activity = uploadImageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.currentIndex = (Integer) (v.getTag());
        activity.showPickPhotoPopup();
    }
}
