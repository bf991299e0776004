/*
 * Loads one image URL over HTTP on a background thread and sets it as an ImageView's background,
 * with a placeholder resource shown while the load runs. A static flag shared by every instance
 * marks a load in progress: onPreExecute sets it, doInBackground clears it in finally, and
 * executeImage does not start a task while it is set. The three-argument constructor clears the
 * flag, so a load built with it starts even while another is running.
 */
package com.sylavik.lib.http;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.sylavik.lib.log.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoadyTask extends AsyncTask<String, Void, Drawable> {

    private ImageView imageView;

    private int loadingResId;

    private static boolean isRequesting = false;

    private BitmapLoadyTask() {

    }

    public BitmapLoadyTask(ImageView imageView, int loadingResId) {
        this.imageView = imageView;
        this.loadingResId = loadingResId;
    }

    public BitmapLoadyTask(ImageView imageView, int loadingResId, boolean stopOld) {
        this.imageView = imageView;
        this.loadingResId = loadingResId;
        isRequesting = false;
    }

    @Override
    protected Drawable doInBackground(String... params) {
        String url = params[0];
        Drawable drawable = null;
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            // 20 * 1000 ms gives a 20-second limit on connecting only; no read timeout is set
            // here.
            conn.setConnectTimeout(20 * 1000);
            conn.setRequestProperty("Content-Type", "UTF-8");
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream is = conn.getInputStream();
                // A non-200 code leaves the drawable null, which clears the background.
                drawable = new BitmapDrawable(is);
                is.close();
            }
            conn.disconnect();
        } catch (Exception e) {
            LogUtil.logException(e);
        } finally {
            // Clearing in finally lets the next executeImage start after any failure. The flag is
            // already clear before onPostExecute delivers this result.
            isRequesting = false;
        }
        return drawable;
    }

    public void executeImage(String url) {
        if (!isRequesting) {
            execute(url);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPostExecute(Drawable result) {
        // Runs on the UI thread and replaces the placeholder. A null result from a failed load
        // leaves the view with no background.
        imageView.setBackgroundDrawable(result);
    }

    @Override
    protected void onPreExecute() {
        isRequesting = true;
        super.onPreExecute();
        imageView.setBackgroundResource(loadingResId);
    }

}
