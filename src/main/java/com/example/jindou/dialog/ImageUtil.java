/*
 * Both loaders run the same two-pass decode. A bounds-only pass fills outWidth and outHeight, and
 * sampleSize turns them into a halving factor. A second pass then decodes at that scale, and the
 * file loader afterwards applies the EXIF rotation.
 */
package com.example.jindou.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.sylavik.lib.log.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的读取与保存：读入时缩到长边不超过MAX_SIDE，保存为JPEG
 */
public class ImageUtil {

	private static final int MAX_SIDE = 1280;

	/**
	 * 以给定质量（0到100）把图片存为JPEG文件
	 */
	public static void saveBitmap(String path, Bitmap bitmap, int quality) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} finally {
			// Closing in finally releases the file handle even if compress throws.
			out.close();
		}
	}

	/**
	 * 读取相册等返回的Uri指向的图片，读不到时返回null
	 */
	public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The bounds pass consumes the stream, so a second stream is opened for the real
			// decode.
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = sampleSize(options);
			options.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			LogUtil.logException(e);
			return null;
		}
	}

	/**
	 * 读取相机拍下的文件，并按照片的EXIF方向转正
	 */
	public static Bitmap loadRotatedBitmap(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int degree;
		// Only the three plain rotations are handled; any other orientation value, including
		// missing EXIF, returns the bitmap unrotated.
		switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degree = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degree = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degree = 270;
			break;
		default:
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Returns a new rotated bitmap; width and height swap for 90 and 270.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static int sampleSize(BitmapFactory.Options options) {
		int size = 1;
		// Doubles until the long side divided by size fits. For 4000x3000, 4000/1 and 4000/2
		// exceed 1280 but 4000/4 = 1000 fits, giving 4; failed bounds (-1) give 1.
		while (Math.max(options.outWidth, options.outHeight) / size > MAX_SIDE) {
			size *= 2;
		}
		return size;
	}
}
