/*
 * Tracks one certificate image upload for the slot at index of UploadImageActivity. onStart resets
 * the slot's progress to 0 and onLoading feeds it the upload fraction. onSuccess and onFailure
 * both clear the slot, make sure the renzheng folder under the app's external-storage directory
 * exists, delete the slot's camera file and ask the activity to delete its local copy. Only
 * onSuccess then shows the AUTH_URL image the server returned.
 */
package com.example.jindou.biz.user;

import android.os.Environment;

import com.sylavik.base.BaseApplication;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.log.LogUtil;
import com.sylavik.lib.http.entity.ITLResponseData;
import com.sylavik.lib.http.jsonUtil.MyJSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class CertUploadCallback extends RequestCallBack<String> {
    final UploadImageActivity activity;
    /**
     * Slot this upload belongs to, fixed at construction so every callback updates the same slot.
     */
    private final int index;

    CertUploadCallback(UploadImageActivity uploadImageActivity, int index) {
        activity = uploadImageActivity;
        this.index = index;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil.log("info", "failure  msg == " + msg);

        ToastHelper.getInstance().show(activity, "服务器超时，请重新上传");
        activity.uploadItems[index].clear();
        // mkdir creates only the renzheng level; it does not create a missing parent folder.
        String dirPath = Environment.getExternalStorageDirectory() + File.separator + activity.getPackageName() + File.separator + "renzheng";
        File renzheng = new File(dirPath);
        if (!renzheng.exists()) {
            renzheng.mkdir();
        }

        // The camera file of this slot (index), even if the user changed slots during the upload.
        File oldFile = new File(Environment.getExternalStorageDirectory(), activity.fileNames[index]);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        activity.deleteLocalImage(renzheng, activity.fileNames[index], index);

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        if (isUploading) {
            // Multiplying by 1.0f makes the division floating point: 512 of 2048 bytes gives 0.25
            // instead of integer 0.
            activity.uploadItems[index].setPer(current * 1.0f / total);
            LogUtil.log("info", "  upload: " + current + "/" + total);
        } else {
            LogUtil.log("info", "  reply: " + current + "/" + total);
        }
    }

    @Override
    public void onStart() {
        LogUtil.log("info", "upFile:   开始");
        activity.uploadItems[index].setPer(0);
    }


    @Override
    public void onSuccess(ResponseInfo<String> info) {
        LogUtil.log("info", "  responseInfo.result: " + info.result);
        String dirPath = Environment.getExternalStorageDirectory() + File.separator + activity.getPackageName() + File.separator + "renzheng";
        File renzheng = new File(dirPath);
        if (!renzheng.exists()) {
            renzheng.mkdir();
        }
        // The slot is cleared before parsing, so its progress state is gone whether or not a URL
        // is found.
        activity.uploadItems[index].clear();
        try {
            // A missing response, a missing data map or bad JSON all throw inside this chain and
            // land in the catch below.
            String authUrl = (String) MyJSON.parseObject(info.result, ITLResponseData.class).getResponse().getData().get("AUTH_URL");
            LogUtil.log("info", "  headUrl  ==     " + authUrl);
            ToastHelper.getInstance().show(activity, "上传成功");
            activity.uploadItems[index].displayURl(authUrl, true);
        } catch (Exception e) {
            e.printStackTrace();
            LoadingHelper.getInstance().hideLoading();
            ToastHelper.getInstance().show(BaseApplication.getContext(), "服务器异常");
            LogUtil.log("info", "  parse  数据解析异常了   ");
        }
        LogUtil.log("info", "upFile:  文件上传成功");
        // This runs after the try/catch, so the camera file and the local image are removed even
        // when parsing failed.
        File oldFile = new File(Environment.getExternalStorageDirectory(), activity.fileNames[index]);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        activity.deleteLocalImage(renzheng, activity.fileNames[index], index);

    }
}
