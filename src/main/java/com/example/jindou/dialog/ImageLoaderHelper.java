/*
 * Static helpers that load images into ImageViews through Universal Image Loader. Each remote
 * variant turns the path into a URL by prefixing ApiConfig.baseUrl unless the string already
 * contains it. It then logs the URL and passes placeholders, a holder view or progress listeners.
 * displayLocalImage reads from a fixed external-storage folder instead, and buildOptions supplies
 * the shared cache and decoding settings.
 */
package com.example.jindou.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.example.jindou.R;
import com.example.jindou.config.ApiConfig;
import com.example.jindou.widget.ProgressPieView;
import com.sylavik.base.BaseApplication;
import com.sylavik.lib.log.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;

public class ImageLoaderHelper {
    public static void displayImageTransparent(Object path, ImageView view) {
        // String.valueOf turns a null path into "null", so it becomes baseUrl + "null" rather than
        // an empty-uri load.
        String url = String.valueOf(path);
        // For example, "img/a.png" becomes baseUrl + "img/a.png", while a full URL that already
        // contains baseUrl is kept as it is.
        if (!url.contains(ApiConfig.baseUrl)) {
            url = ApiConfig.baseUrl + path;
        }

        LogUtil.log("ImagerLoader", url);
        // Uses a transparent color for the loading, empty and failure states, so nothing shows
        // until the image arrives.
        ImageLoader.getInstance().displayImage(url, view, buildOptions(R.color.transparent, R.color.transparent, R.color.transparent));
    }

    public static void displayImageDefault(Object path, ImageView view) {
        String url = String.valueOf(path);
        if (!url.contains(ApiConfig.baseUrl)) {
            url = ApiConfig.baseUrl + path;
        }

        LogUtil.log("ImagerLoader", url);
        ImageLoader.getInstance().displayImage(url, view, buildOptions(R.drawable.common_image_placeholder_transparent_bg, R.drawable.common_image_placeholder_transparent_bg, R.drawable.common_image_placeholder_transparent_bg));
    }

    /**
     * Passes no options, so ImageLoader's default options apply; holderView is hidden if loading
     * fails or is cancelled.
     */
    public static void displayImageWithView(Object path, ImageView view, View holderView) {
        String url = String.valueOf(path);
        if (!url.contains(ApiConfig.baseUrl)) {
            url = ApiConfig.baseUrl + path;
        }

        LogUtil.log("ImagerLoader", url);
        ImageLoader.getInstance().displayImage(url, view, new ViewLoadingListener(holderView));
    }

    public static void displayImageWithPlaceholders(Object path, ImageView view, int loadingResId, int emptyResId, int failResId) {
        String url = String.valueOf(path);
        if (!url.contains(ApiConfig.baseUrl)) {
            url = ApiConfig.baseUrl + path;
        }

        LogUtil.log("ImagerLoader", url);
        ImageLoader.getInstance().displayImage(url, view, buildOptions(loadingResId, emptyResId, failResId));
    }

    /**
     * The same pie view is shown, updated with percent progress and hidden by the two listeners.
     */
    public static void displayImageWithProgress(Object path,
                                                ImageView imageView, ProgressPieView progressBar,
                                                int loadingResId, int emptyResId, int failResId) {
        String url = String.valueOf(path);
        if (!url.contains(ApiConfig.baseUrl)) {
            url = ApiConfig.baseUrl + path;
        }

        LogUtil.log("ImagerLoader", url);
        ImageLoader.getInstance().displayImage(url, imageView, buildOptions(loadingResId, emptyResId, failResId),
                new ProgressLoadingListener(progressBar),
                new ProgressUpdateListener(progressBar));
    }

    public static void displayLocalImage(Object fileName, ImageView view,
                                         int loadingResId, int emptyResId, int failResId) {
        String dir = File.separator + "renzheng";
        String absolutePath = "file:///mnt/sdcard/" + BaseApplication.getContext().getPackageName() + dir;
        String path = absolutePath + File.separator + fileName;
        ImageLoader.getInstance().displayImage(path, view, buildOptions(loadingResId, emptyResId, failResId));
    }

    /**
     * Caches in memory and on disk, applies EXIF orientation and stretches the image to exactly
     * the target size. It decodes as RGB_565 at 2 bytes per pixel rather than 4 for ARGB_8888,
     * clears the view before each load and fades the image in over 100 ms.
     */
    public static DisplayImageOptions buildOptions(int loadingResId,
                                                   int emptyResId, int failResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId)
                .showImageForEmptyUri(emptyResId)
                .showImageOnFail(failResId)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();
    }
}
