/*
 * Every instance resolves to the same file on external storage, so params created separately agree
 * on where the crop image lives.
 */
package com.example.jindou.widget;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 裁剪参数：输出文件固定，每次新建的参数都指向同一个文件
 */
public class CropParams {

	/** 裁剪输出的边长 */
	public static final int OUTPUT_SIZE = 300;

	public Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_cache_file.jpg"));
}
