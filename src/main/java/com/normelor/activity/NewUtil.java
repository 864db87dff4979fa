/*
 * Static helpers for sharing text, opening the store listing, checking installed packages and
 * reading asset files. OpenMarket builds a store web URL and sends it through AssembleIntent,
 * which chooses the intent form from the URL's shape. Check compares a package name with this
 * app's own package and ends the process when the name is empty, or five seconds after opening the
 * store when it differs.
 */
package com.normelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NewUtil {

    /**
     * Store listing prefix; the package name is appended to it.
     */
    public static String GP_URL = "https://play.google.com/store/apps/details?id=";

    public static void ShareText(Context context, String shareText) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // Starting an activity from a non-Activity context requires NEW_TASK, so the flag is added
        // only in that case.
        Intent chooser = Intent.createChooser(sharingIntent, "Share With");
        if (!(context instanceof Activity)) {
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(chooser);

    }

    /**
     * Same as OpenMarket, but any failure, such as no app able to handle the intent, is swallowed.
     */
    public static void OpenGp(Context context, String packName) {
        try {
            OpenMarket(context, packName);
        } catch (Exception ex) {
        }
    }

    /**
     * Starts at true; a null result, a missing package or any thrown Exception or Error turns it
     * false.
     */
    public static boolean IsPackInstalled(Context context, String packname) {
        boolean found = true;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packname, PackageManager.GET_ACTIVITIES);
            if (info == null) {
                found = false;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            found = false;
        } catch (Exception | Error ex) {
            found = false;
        }
        return found;
    }

    /**
     * Reads the asset one byte at a time through the buffered stream; returns null if it cannot be
     * opened or read.
     */
    public static byte[] ReadAssetsFileByte(Context context, String name) {
        byte[] buf = null;
        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open(name);

            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int result = bis.read();
            while (result != -1) {
                byte b = (byte) result;
                buffer.write(b);
                result = bis.read();
            }
            bis.close();
            buffer.close();
            buf = buffer.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf;
    }

    /**
     * Lines are joined with no separator, so "a\nb" becomes "ab"; returns "" when the asset fails
     * to open.
     */
    public static String ReadAssetsFile(Context context, String fileName) {
        BufferedReader reader = null;
        String content = "";
        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open(fileName);

            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            content = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return content;
    }

    public static void OpenMarket(Context context, String packageName) {
        String url;

        // The web prefix contains slashes, so AssembleIntent builds a plain VIEW intent for it.
        url = GP_URL + packageName;
        Intent intent = AssembleIntent(context, url);

        context.startActivity(intent);

    }

    /**
     * Returns null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String pkg) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * A market URL is pinned to the store package when that package is installed, and otherwise
     * resolves to any handler. A string with no slash becomes an action delivered to this app in a
     * new task. Anything else is a plain VIEW of the URL.
     */
    public static Intent AssembleIntent(Context context, String url) {
        Intent intent = new Intent();
        if (url.trim().startsWith("market://")) {
            if (getPackageInfo(context, "com.android.vending") != null) {
                intent.setPackage("com.android.vending");
            }
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else if (url.indexOf("/") < 0) {
            // A url without a slash is treated as an intent action inside this app
            intent.setAction(url);
            intent.setPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return intent;
    }

    public static void Check(final Context context, String pack) {
        // A null or blank name ends the process at once.
        if (pack == null || pack.trim().equals("")) {
            System.exit(0);
        }
        // When the names match, nothing happens. When they differ, the store page for the given
        // package opens, and the process exits five seconds later.
        if (!pack.trim().equals(context.getPackageName())) {
            OpenMarket(context, pack);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 5000);
        }

    }

}
