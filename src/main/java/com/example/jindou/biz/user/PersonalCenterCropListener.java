/*
 * Handles the two choices of the avatar photo popup. It dismisses the popup first, then starts
 * either a gallery crop intent built from the view's crop parameters (request 127) or a camera
 * capture that writes to those parameters' uri (request 128).
 */
package com.example.jindou.biz.user;

import android.content.Intent;
import android.view.View;

import com.example.jindou.R;
import com.example.jindou.widget.CropHelper;
import com.sylavik.lib.ui.LoadingHelper;

class PersonalCenterCropListener implements View.OnClickListener {

	final PersonalCenterView view;

	PersonalCenterCropListener(PersonalCenterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		LoadingHelper.getInstance().dismissPopup();
		Intent intent;
		switch (v.getId()) {
		case R.id.gallery:
			intent = CropHelper.buildCropFromGalleryIntent(view.getCropParams());
			view.startActivityForResult(intent, 127);
			break;
		case R.id.camera:
			intent = CropHelper.buildCaptureIntent(view.getCropParams().uri);
			view.startActivityForResult(intent, 128);
			break;
		default:
			break;
		}
	}
}
