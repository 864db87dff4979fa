package com.unity3d.player.webimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Log;

import java.io.File;

/**
 * An ad image by URL, read from the ImageUtils cache. On the main thread only the cache is read
 * (Android forbids network there); elsewhere a missing image is fetched and cached first.
 */
public class WebImage {
    private String mUrl;

    public WebImage(String url) {
        mUrl = url;
    }

    /**
     * Returns null on any failure, or on the main thread when the image is not cached yet.
     */
    public Bitmap getBitmap(Context context) {
        if (mUrl == null || mUrl.trim().equals("")) {
            return null;
        }
        try {
            File file = ImageUtils.GetCacheFile(context, mUrl);
            if (!file.isFile() && Looper.myLooper() != Looper.getMainLooper()) {
                ImageUtils.downloadImage(context, mUrl);
            }
            if (file.isFile()) {
                return BitmapFactory.decodeFile(file.getPath());
            }
        } catch (Exception e) {
            Log.d("WebImage", "No image for " + mUrl + ": " + e);
        }
        return null;
    }
}
