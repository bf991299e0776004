/*
 * Builds the gallery and camera intents and routes their activity results. A camera result is
 * passed on to the system crop activity, and a crop result is reported to the CropHandler. Any
 * non-OK result, from either request, becomes onCropCancel. Image data moves through the single
 * file named by CropParams.uri, not through result intents, so the handler must return params that
 * point at that file on every call.
 */
package com.example.jindou.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.jindou.dialog.ImageUtil;

import java.io.File;

/**
 * 头像裁剪：相册选图并裁剪（请求码127），拍照（请求码128）后再裁剪，结果交给CropHandler
 */
public class CropHelper {

	public static final int REQUEST_CROP = 127;
	public static final int REQUEST_CAMERA = 128;

	public static Intent buildCaptureIntent(Uri uri) {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
	}

	public static Intent buildCropFromGalleryIntent(CropParams params) {
		return withCropExtras(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), params);
	}

	private static Intent withCropExtras(Intent intent, CropParams params) {
		return intent.putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
				.putExtra("outputX", CropParams.OUTPUT_SIZE).putExtra("outputY", CropParams.OUTPUT_SIZE)
				.putExtra("return-data", false).putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
	}

	/**
	 * 拍照完成后裁剪所拍的图片，裁剪完成后交回已裁剪的图片
	 */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			handler.onCropCancel();
		} else if (requestCode == REQUEST_CAMERA) {
			CropParams params = handler.getCropParams();
			// The crop reads and writes the same uri that the camera filled, and its result comes
			// back here as REQUEST_CROP.
			Intent crop = withCropExtras(new Intent("com.android.camera.action.CROP").setDataAndType(params.uri, "image/*"), params);
			handler.getContext().startActivityForResult(crop, REQUEST_CROP);
		} else if (requestCode == REQUEST_CROP) {
			// The result Intent is not read. An OK result with any request code other than these
			// two gets no callback.
			handler.onPhotoCropped(handler.getCropParams().uri);
		}
	}

	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		return ImageUtil.loadBitmapFromUri(context, uri);
	}

	public static void clearCachedCropFile(Uri uri) {
		if (uri != null && uri.getPath() != null) {
			new File(uri.getPath()).delete();
		}
	}
}
