package com.unity3d.player.webimage;

import android.content.Context;

import com.unity3d.player.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Ad image cache: one file per URL in the app's cache folder, named by the md5 hex of the URL.
 */
public class ImageUtils {
    private static final String CACHE_DIR = "webimage";
    private static final int TIMEOUT_MS = 15000;

    static File GetCacheFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), CACHE_DIR), Md5Hex(url));
    }

    /**
     * Blocks until the image is cached; does nothing when it already is. The image is written to a
     * temporary file of its own and renamed, so a reader never sees half a file. Throws on any
     * failure.
     */
    public static void downloadImage(Context context, String url) throws IOException {
        File file = GetCacheFile(context, url);
        if (file.isFile()) {
            return;
        }
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        File tmp = File.createTempFile(file.getName(), ".tmp", dir);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(tmp)) {
                FileUtils.copy(is, os);
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("Cannot rename " + tmp);
            }
        } finally {
            conn.disconnect();
            tmp.delete();
        }
    }

    private static String Md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
