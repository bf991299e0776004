/*
 * Writes the sharelogo drawable as a JPEG file and returns its path, which is also kept in the
 * static sharePicPath. The file goes to the external storage root when that is mounted and exists,
 * otherwise to the app's private files directory. Any existing file is replaced.
 */
package com.example.jindou.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.example.jindou.R;

import java.io.File;
import java.io.FileOutputStream;

public class SharePicUtil {

	public static String sharePicPath;

	public static String saveSharePic(Context context) {
		try {
			if ("mounted".equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				sharePicPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/share_pic_jindou.jpg";
			} else {
				sharePicPath = context.getFilesDir().getAbsolutePath()
						+ "/share_pic_jindou.jpg";
			}
			File file = new File(sharePicPath);
			if (file.exists()) {
				file.delete();
			}
			if (!file.exists()) {
				file.createNewFile();
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.sharelogo);
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// Any failure, including I/O errors, leaves sharePicPath null, and null is returned.
			sharePicPath = null;
		}
		return sharePicPath;
	}
}
