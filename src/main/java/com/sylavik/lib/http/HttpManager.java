/*
 * Static HTTP helpers used by the app: JSON POST requests to the configured server, file downloads
 * to external storage, image loading through BitmapLoadyTask, and a connectivity check. requestITL
 * sends through one lazily created HttpUtils and remembers only its latest callback, which
 * stopCurrentRequest interrupts. Downloads are tracked by URL in downloadsMap: downloadFile adds a
 * handle, completion or failure removes it, and stopDownLoad removes and cancels it. When
 * AppConfig.useSdResponse is set, requestITL answers from responses stored through SdResponseCache
 * instead of the network.
 */
package com.sylavik.lib.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ImageView;

import com.sylavik.base.BaseApplication;
import com.sylavik.lib.config.AppConfig;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.log.LogUtil;
import com.sylavik.lib.util.SdResponseCache;
import com.sylavik.lib.http.entity.ITLRequest;
import com.sylavik.lib.http.entity.ITLRequestData;
import com.sylavik.lib.http.entity.ITLResponseData;
import com.sylavik.lib.http.jsonUtil.MyJSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class HttpManager {

    /**
     * Shared client for requestITL, created on first use; downloadFile builds its own HttpUtils on
     * every call instead.
     */
    private static HttpUtils httpUtils = null;

    private static final String TAG = "httplog";

    /**
     * Each requestITL network call replaces this, so stopCurrentRequest reaches only the most
     * recent request; earlier requests still report their results.
     */
    private static RequestCallBack<String> currentAjaxCallBack = null;

    /**
     * Keyed by URL, so starting a second download of the same URL replaces the earlier handle and
     * stopDownLoad then cancels only the later one.
     */
    private static HashMap<String, HttpHandler> downloadsMap = new HashMap<String, HttpHandler>();

    /**
     * Saves the file under a "JINDOUADOWNLOAD" folder in the external storage directory, named by
     * fileName.
     */
    public static void downloadFile(Context context, String url, String fileName,
            final HttpCallBackDownLoad callBack) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dirFile = new File(path + File.separator + "JINDOUADOWNLOAD");
        // mkdirs reports failure by returning false rather than throwing, so the catch only covers
        // exceptions it does throw, such as SecurityException.
        if (!dirFile.exists()) {
            try {
                dirFile.mkdirs();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        try {
            HttpHandler<File> httpHandler = httpUtils.download(url, path + File.separator
                    + "JINDOUADOWNLOAD" + File.separator + fileName, true, true,
                    new RequestCallBack<File>() {
                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            super.onLoading(total, current, isUploading);
                            if (callBack != null) {
                                callBack.onLoading(total, current, isUploading);
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // The entry is removed before notifying, so a callBack that restarts
                            // the same URL keeps its new handle in the map.
                            downloadsMap.remove(url);
                            if (callBack != null) {
                                callBack.onFailure(error, msg);
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            downloadsMap.remove(url);
                            if (callBack != null) {
                                callBack.onSucess(responseInfo.result, fileName);
                            }
                        }
                    });
            // Removed again when the download ends or is stopped.
            downloadsMap.put(url, httpHandler);
        } catch (Exception e) {
            // If starting the download throws, nothing is tracked and callBack gets no
            // notification; the error is only logged.
            LogUtil.logException(e);
        }
    }

    /**
     * Reports whether the active network is available, using the application context; it is false
     * when there is no active network or when any exception occurs, such as a missing permission.
     */
    public static boolean isNetworkConnected() {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication
                    .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkinfo = connectivityManager.getActiveNetworkInfo();

            if (netWorkinfo != null) {
                isAvailable = netWorkinfo.isAvailable();
            }
        } catch (Exception e) {
            LogUtil.d("ART", e.getMessage());

        }
        return isAvailable;
    }

    /**
     * While any other BitmapLoadyTask is running, this request is dropped and the view keeps its
     * current background.
     */
    public static void requestBitmap(ImageView imageView, String url, int loadingResId) {
        new BitmapLoadyTask(imageView, loadingResId).executeImage(url);
    }

    /**
     * The three-argument constructor clears the shared flag, so this load starts even while
     * another is in flight.
     */
    public static void requestBitmapReStart(ImageView imageView, String url, int loadingResId) {
        new BitmapLoadyTask(imageView, loadingResId, true).executeImage(url);
    }

    // Walks the request parameters, including nested maps and lists of maps
    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    private static void requestFilter(final Map<String, ? extends Object> params) {
        // Changes the caller's map in place through entry.setValue, so the map must support it.
        // For example, {a: null, b: {c: null}, d: [{e: null}, null]} becomes {a: "", b: {c: ""},
        // d: [{e: ""}, null]}: only map elements of lists are visited, so null list items stay
        // null.
        Iterator<?> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ? extends Object> entry = (Map.Entry<String, ? extends Object>) it
                    .next();
            // null values are sent as empty strings
            if (entry.getValue() == null) {
                ((Map.Entry) entry).setValue("");
            } else if (entry.getValue() instanceof Map) {
                requestFilter((Map) entry.getValue());
            } else if (entry.getValue() instanceof List) {
                for (Object object : (List<Object>) entry.getValue()) {
                    if (object instanceof Map) {
                        requestFilter((Map) object);
                    }
                }
            }
        }
    }

	/**
	 * Posts the request as JSON to AppConfig.serverUrl plus the request path. When useSdResponse
	 * is set, it answers from the stored response instead. No stored response goes to doFailure,
	 * as does a reply that fails to parse or whose callback throws; other failures are only logged.
	 */
	public static void requestITL(final ITLRequestData requestData, final HttpCallBack callBack) {
        // Runs outside the try, so an exception from filtering the parameters reaches the caller
        // instead of being logged.
        requestFilter(requestData.getParams());
        try {
            // readUrl() is appended to the server address and also serves as the cache key and the
            // tag passed to every callback.
            String url = AppConfig.serverUrl + requestData.readUrl();
            ITLRequest request = new ITLRequest();
            request.setRequest(requestData);
            String commString = MyJSON.toJSONString(request);
            LogUtil.log(TAG, "url = " + url + "\n    " + commString);
            StringEntity stringEntity = new StringEntity(commString, "UTF-8");
            if (httpUtils == null) {
                // The argument is 30 * 1000 milliseconds, that is 30 seconds.
                httpUtils = new HttpUtils(30 * 1000);
            }
            RequestParams params = new RequestParams();
            params.setBodyEntity(stringEntity);
            // This branch runs synchronously on the caller's thread and leaves currentAjaxCallBack
            // untouched, so stopCurrentRequest has no effect on it. A stored response that fails
            // to parse falls to the outer catch and is only logged.
            if (AppConfig.useSdResponse) {
                // Answer from the response stored on the SD card instead of the network
                String resStr = SdResponseCache.read(requestData.readUrl());
                LogUtil.log(TAG, "  SD Response = \n    " + resStr);
                // An empty stored response goes to doFailure.
                if (!"".equals(resStr) && callBack != null
                        && !callBack.httpCallBackPreFilter(resStr, requestData.readUrl())) {
                    callBack.doSucess(MyJSON.parseObject(resStr, ITLResponseData.class).getResponse(),
                            requestData.readUrl());
                } else if ("".equals(resStr) && callBack != null) {
                    callBack.doFailure(new HttpException(0, "no stored response"), "no stored response",
                            requestData.readUrl());
                }
            } else { 
                currentAjaxCallBack = new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The loading indicator is hidden on every failure, even an interrupted
                        // one. On success it is hidden here only when handling throws.
                        LoadingHelper.getInstance().hideLoading();
                        LogUtil.d(TAG, "error Code = " + error.getExceptionCode() + "error msg= "
                                + msg);
                        if (callBack != null && !isInterrupt()) {
                            callBack.doFailure(error, msg, requestData.readUrl());
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String responseString = responseInfo.result;
                        LogUtil.log(TAG, "result = " + responseString);
                        // An interrupted request returns before parsing, so it is neither cached
                        // nor reported.
                        if (isInterrupt()) {
                            return;
                        }

                        try {
                            ITLResponseData responseObject = MyJSON.parseObject(responseString,
                                    ITLResponseData.class);
                            // Saving comes after a successful parse, so only parseable replies are
                            // stored. It comes before the pre-filter, so replies that the filter
                            // consumes are stored too.
                            if (AppConfig.saveSdResponse) {
                                SdResponseCache.save(responseString, requestData.readUrl());
                            }
                            if (callBack != null
                                    && !callBack.httpCallBackPreFilter(responseString,
                                            requestData.readUrl())) {
                                callBack.doSucess(responseObject.getResponse(), requestData.readUrl());
                            }
                        } catch (Exception e) {
                            LogUtil.d(TAG, e.toString());
                            LoadingHelper.getInstance().hideLoading();
                            if (callBack != null) {
                                callBack.doFailure(new HttpException(e), e.toString(), requestData.readUrl());
                            }
                        }
                    }
                };
                // send is asynchronous; requestITL returns before either callback runs.
                httpUtils.send(HttpMethod.POST, url, params, currentAjaxCallBack);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Sets only the interrupt flag and does not cancel the connection; the callbacks check it and
     * stop reporting. Downloads and stored-response answers are not affected.
     */
    public static void stopCurrentRequest() {
        if (currentAjaxCallBack != null) {
            currentAjaxCallBack.setInterrupt(true);
        }
    }

    public static void stopDownLoad(String url) {
        // Does nothing for a URL that has no download.
        HttpHandler httpHandler = downloadsMap.remove(url);
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }

}
