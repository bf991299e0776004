/*
 * Callback contract for CropHelper.handleResult: it supplies the crop params and the activity, and
 * receives each outcome.
 */
package com.example.jindou.widget;

import android.app.Activity;
import android.net.Uri;

/**
 * 接收CropHelper处理拍照、相册裁剪结果的一方
 */
public interface CropHandler {

	void onPhotoCropped(Uri uri);

	void onCropCancel();

	void onCropFailed(String message);

	CropParams getCropParams();

	Activity getContext();
}
