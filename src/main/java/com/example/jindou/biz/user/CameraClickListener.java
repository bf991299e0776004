/*
 * Handles the two buttons of the photo-source popup. It first dismisses the dialog, then opens the
 * gallery picker with request code 1 or starts the camera with request code 2, which writes the
 * photo to a named file.
 */
package com.example.jindou.biz.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.example.jindou.R;
import com.sylavik.lib.ui.LoadingHelper;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
    final UploadImageActivity activity;

    CameraClickListener(UploadImageActivity uploadImageActivity) {
        activity = uploadImageActivity;
    }

    @Override
    public void onClick(View v) {
        LoadingHelper.getInstance().dismissDialog();
        switch (v.getId()) {
            case R.id.album:
                // Request code 1 brings the picked image back as a content Uri.
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
            case R.id.camera: {
                // currentIndex was set by ImageSlotClickListener before the popup opened, so the
                // file name belongs to the slot the user tapped.
                String imageName = activity.fileNames[activity.currentIndex];
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file sits at the top of external storage, where CertUploadCallback later
                // deletes it by the same fileNames entry.
                File imageFile = new File(Environment.getExternalStorageDirectory(), imageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                activity.startActivityForResult(intent, 2);
            }
            default:
                break;
        }
    }
}
