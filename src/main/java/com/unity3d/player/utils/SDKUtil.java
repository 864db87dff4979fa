/*
 * Static helpers that open store pages, URLs or in-app actions through intents built by
 * AssembleIntent. They also read asset files, check installed packages and network state, save a
 * screenshot as JPEG and share it, copy an image into the gallery and scan it, store a user id in
 * a file, and check the running package name and signature. Many helpers catch exceptions and
 * return null, false, an empty string, -1 or 0 instead, so callers must check the result.
 */
package com.unity3d.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.unity3d.player.UnitySdkConstants;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class SDKUtil {
    /**
     * Wraps OpenMarket and ignores any failure, for example when no activity can handle the
     * intent, so the caller gets no signal.
     */
    public static void OpenGp(Context context, String strPackname) {
        try {
            OpenMarket(context, strPackname);
        }
        catch (Exception e) {
        }
    }

    /**
     * Unlike OpenMarket, builds a plain VIEW intent without AssembleIntent's package or task
     * flags, and any start failure reaches the caller.
     */
    public static void OpenAmazon(Context context, String strPack) {
        String url = UnitySdkConstants.AMAZON_URL + strPack;
        Intent intent_ = new Intent();
        intent_.setAction("android.intent.action.VIEW");
        intent_.setData(Uri.parse(url));
        context.startActivity(intent_);
    }

    public static boolean IsPackInstalled(Context ctx, String strPack) {
        try {
            // For a missing package getPackageInfo throws NameNotFoundException rather than
            // returning null; every failure path, including Errors, gives false.
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(strPack, PackageManager.GET_ACTIVITIES);

            if (packageInfo == null) {
                return false;
            } else {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        } catch (Error e) {
            return false;
        }
    }

    public  static byte[] ReadAssetsFileByte(Context context, String fileName) {
        byte[] buffer = null;
        try {

            AssetManager am = context.getAssets();
            InputStream stream = am.open(fileName);
            BufferedInputStream bis = new BufferedInputStream(stream);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int read = 0;
            // Copies the asset one byte at a time until read returns -1 at end of stream; on an
            // IOException the result stays null.
            while ((read = bis.read()) != -1)
                baos.write(read);
            bis.close();
            baos.close();
            buffer = baos.toByteArray();
        }catch (IOException e){
            e.printStackTrace();
        }
        return buffer;
    }

    public static String ReadAssetsFile(Context context, String fileName)
    {
        String result = "";
        BufferedReader br = null;
        try {

            AssetManager am = context.getAssets();
            InputStream stream = am.open(fileName);
            br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();
            String line;

            // readLine strips line endings, so lines are joined with nothing between them: an
            // asset holding "a" and "b" on two lines gives "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();

        }catch (IOException e){
            e.printStackTrace();
        }
        finally {
            // The reader is closed in finally even when a read fails, and in that case the result
            // stays empty.
            try {
                if(br != null)
                    br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return  result;
    }

    public static void OpenMarket(Context context, String strPackname) {
        String url = UnitySdkConstants.GP_URL + strPackname;
        Intent intent = AssembleIntent(context, url);
        // Exceptions from startActivity reach the caller here; OpenGp is the variant that swallows
        // them.
        context.startActivity(intent);
    }

    public static void OpenUrl(Activity context, String url) {
        // Null, empty or whitespace-only URLs are ignored with no error.
        if (url == null || url.trim().equals("")) {
            return;
        }
        Intent intent = AssembleIntent(context, url);
        // Started for a result, so the calling activity's onActivityResult receives it under the
        // LIKE_ACTIVITY_RESULT request code.
        context.startActivityForResult(intent, UnitySdkConstants.LIKE_ACTIVITY_RESULT);
    }

    public static void OpenUrlNoResult(Context context, String url) {
        if (url == null || url.trim().equals("")) {
            return;
        }
        Intent intent = AssembleIntent(context, url);
        context.startActivity(intent);
    }

    public static PackageInfo getPackageInfo(Context context,String pkg) {
        PackageInfo pi = null;
        try{
             // Flags 0 fetches only basic package info; a package that is not installed gives
             // null.
             pi = context.getPackageManager().getPackageInfo(pkg, 0);
        }catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
        }
        return pi;
    }

    public static Intent AssembleIntent(Context context, String url) {
        Intent intent = new Intent();
        if (url.trim().startsWith("market://")) {
            String vendor = "com.android.vending";
            PackageInfo chkp = getPackageInfo(context,vendor);
            // The intent is tied to the vendor package only when that package is installed;
            // otherwise any handler of market URIs may resolve it.
            if (chkp != null){
                intent.setPackage(vendor);
            }
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // NEW_TASK is required when an activity is started from a non-Activity context.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else if (url.indexOf("/") < 0) {
            intent.setAction(url);
            // Limiting the intent to this app's package means only its own activities that declare
            // this action can receive it.
            intent.setPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return intent;
    }

    /**
     * Exits the process at once when no package name is given. When the name differs from the
     * running package, it opens that store page and exits five seconds later, giving the store
     * time to open; when the names match it does nothing.
     */
    public static void Check(Context context, String strPackname) {
        if(strPackname == null || strPackname.trim().equals("")) {
            System.exit(0);
        }

        if(!strPackname.trim().equals(context.getPackageName())) {
            OpenMarket(context, strPackname);
            // new Handler() binds to the calling thread's Looper, so Check must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 5000);
        }
    }

    public static long Save2JpegUpdate(String fullPath, Bitmap bitmap) {
        return SaveBitmap(fullPath, bitmap, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Creates missing parent folders, recreates the file, compresses at quality 100 and returns
     * the length written. Any failure returns 0, which includes a path with no parent folder,
     * where getParentFile returns null.
     */
    private static long SaveBitmap(String fullPath, Bitmap bitmap, Bitmap.CompressFormat importFormat) {
        long lSize = 0;
        try {
            File fileTarget = new File(fullPath);
            if (!fileTarget.getParentFile().exists()) {
                fileTarget.getParentFile().mkdirs();
            }

            fileTarget.deleteOnExit();
            fileTarget.createNewFile();

            OutputStream fOut = new FileOutputStream(fileTarget);

            bitmap.compress(importFormat, 100, fOut);
            fOut.close();
            lSize = fileTarget.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lSize;
    }

    public static void TakeScreenShot(Activity activity, String appName) {
        // Captures the window's root view through its drawing cache, which can be null, for
        // example before layout; in that case nothing is saved or shared.
        View rootView = activity.findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);

        Bitmap screenShot = rootView.getDrawingCache();
        if (screenShot != null) {
            // Each call overwrites the same fixed path, and the file is shared only if the save
            // wrote bytes.
            long lfileLengh = Save2JpegUpdate(UnitySdkConstants.APP_FOLDER + "/" + UnitySdkConstants.SHARE_PIC_NAME, screenShot);
            if (lfileLengh > 0) {
                SharePic(activity, UnitySdkConstants.APP_FOLDER + "/" + UnitySdkConstants.SHARE_PIC_NAME, appName);
            }
        }
    }

    public static int ReadUserId() {
        int nId = -1;
        try {
            // A missing file or text that Integer.parseInt rejects leaves the result at -1.
            String strCount = FileUtils.readFile2String(UnitySdkConstants.USER_ID_PATH, "utf-8");
            nId = Integer.parseInt(strCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nId;
    }

    public static void SaveUserId(int appid) {
        // Written as decimal text with append off, so each save replaces the last and ReadUserId
        // reads back the same number.
        FileUtils.writeFileFromString(UnitySdkConstants.USER_ID_PATH, "" + appid, false);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        final ConnectivityManager mConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return mConn.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        final NetworkInfo info = getActiveNetworkInfo(context);
        // A network can be active without being connected yet, so both conditions are checked.
        return info != null &&  (info.isConnected());
    }

    public static void SaveImageToGallery(Activity activity, String strSharPath) {
        try {
            // insertImage adds a copy to the media store; a missing file is only logged, and the
            // scan below still runs.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), strSharPath, null, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The scanner disconnects itself once its single file has been scanned.
        MediaSacnner_My mc = new MediaSacnner_My(activity);
        String[] paths = { strSharPath };
        mc.scanFiles(paths, null);
    }

    public static void savetoGallery(Activity activity, String strInputFile) {
        try {
            // The timestamp gives each copy its own file name in the app folder, and any failure
            // in the copy or insert is silently dropped.
            String strSharPath = UnitySdkConstants.APP_FOLDER + "/" + System.currentTimeMillis() + ".png";
            FileUtils.copyFile(strInputFile, strSharPath);
            SaveImageToGallery(activity, strSharPath);
        } catch (Exception e) {

        }
    }

    public static void SharePic(Activity activity, String sharePath, String title) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title);
        intent.setType("image/jpeg");
        try {
            File destination = new File(sharePath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName()+".provider",destination);
            }else {
                uri = Uri.fromFile(destination);
            }
            // If building the URI fails, the chooser still opens with the subject and text but no
            // image.
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } catch (Exception e) {
        }

        activity.startActivity(Intent.createChooser(intent, "Share with"));
    }

    public static String GetSelfSha(Context context) {
        String strSelfSha = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Returns the first signature as toCharsString text, which is the hex form of the
            // encoded certificate, or null on any failure.
            strSelfSha =  pi.signatures[0].toCharsString();
        }catch (Exception e){

        }

        return strSelfSha;
    }

    // XOR-decodes the data with the key's first character unless it already starts with '{'
    public static String Do(byte[] dataStr, String strPackName) {
        // Changes the caller's array in place, and an empty array throws at dataStr[0]. The text
        // is built with the platform's default charset.
        Character keyChar = strPackName.charAt(0);
        if(dataStr[0] != '{') {
            for (int i = 0; i < dataStr.length; i++) {
                // The char widens to int and is narrowed back to byte, so only the low 8 bits of
                // the key character are applied to each byte.
                dataStr[i] ^= keyChar;
            }
        }

        return new String(dataStr);
    }
}
