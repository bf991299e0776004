/*
 * Handles the upload of a new head image for PersonalCenterView, which passes in the bitmap to
 * show and the file that was sent. On success it stores the returned ICON_URL in the application,
 * puts the bitmap into the view's headImage and records headChange as 1. On failure it records
 * headChange as 0 and shows a toast. The uploaded file is deleted in both outcomes.
 */
package com.example.jindou.biz.user;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.sylavik.base.BaseApplication;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.log.LogUtil;
import com.sylavik.lib.http.entity.ITLResponseData;
import com.sylavik.lib.http.jsonUtil.MyJSON;
import com.sylavik.lib.utils.PreferenceUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class HeadUploadCallback extends RequestCallBack<String> {
    final PersonalCenterView centerView;
    private final Bitmap bitmap;
    private final File file;

    HeadUploadCallback(PersonalCenterView personalCenterView, Bitmap bitmap, File file) {
        centerView = personalCenterView;
        this.bitmap = bitmap;
        this.file = file;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil.log("info", "failure  msg == " + msg);
        // The file is deleted here as well as on success, so neither outcome keeps it.
        file.delete();
        PreferenceUtil.putInt(BaseApplication.getContext(), "headChange", 0);
        ToastHelper.getInstance().show(centerView.getActivity(), "头像上传失败");

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        if (isUploading) {
            LogUtil.log("info", "  upload: " + current + "/" + total);
        } else {
            LogUtil.log("info", "  reply: " + current + "/" + total);
        }
    }

    @Override
    public void onStart() {
        LogUtil.log("info", "upFile:   开始");
    }


    @Override
    public void onSuccess(ResponseInfo<String> info) {
        LogUtil.log("info", "  responseInfo.result: " + info.result);
        try {
            String headUrl = (String) MyJSON.parseObject(info.result, ITLResponseData.class).getResponse().getData().get("ICON_URL");
            LogUtil.log("info", "  headUrl  ==     " + headUrl);
            // The URL is saved before the image is swapped, so if a later step throws, the URL
            // stays stored while headChange is left unchanged.
            BaseApplication.getContext().setHeadUrl(headUrl);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            centerView.headImage.setImageDrawable(drawable);
            PreferenceUtil.putInt(BaseApplication.getContext(), "headChange", 1);
        } catch (Exception e) {
            e.printStackTrace();
            LoadingHelper.getInstance().hideLoading();
            ToastHelper.getInstance().show(BaseApplication.getContext(), "服务器异常");
            LogUtil.log("info", "  parse  数据解析异常了   ");
        }
        LogUtil.log("info", "upFile:  文件上传成功");
        // This sits outside the try, so the file is removed even when parsing failed.
        file.delete();

    }
}
