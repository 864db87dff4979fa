package com.unity3d.player;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.utils.SDKUtil;

import java.lang.ref.WeakReference;

/**
 * Static helpers between the app and the game side. Messages go to the receiver object
 * UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ through the activity given to InitActivity; until
 * one is given, or after it is gone, they are logged and dropped.
 */
public class UnityUtils {
    private static final String TAG = "UnityUtils";
    private static Context mAppContext = null;
    private static WeakReference<Activity> mActivity = new WeakReference<Activity>(null);

    public static void Init(Application application) {
        mAppContext = application.getApplicationContext();
    }

    public static void InitActivity(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
    }

    private static void SendToGame(Activity activity, String method, String arg) {
        if (activity == null) {
            Log.w(TAG, "No game activity for " + method + "(" + arg + ")");
            return;
        }
        UnityAndroidBridge.GetInstance().UnitySendMessage(activity, new Object[]{UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ, method, arg});
    }

    public static void OnReward(String placement) {
        SendToGame(mActivity.get(), "OnReward", placement);
    }

    /**
     * The game receives "code,product", e.g. "1,free_gold" (code as in UnitySdkConstants).
     */
    public static void OnPayment(int code, String product) {
        SendToGame(mActivity.get(), "OnPayment", code + "," + product);
    }

    public static void AddCoins(String source) {
        SendToGame(mActivity.get(), "AddCoins", source);
    }

    public static void OnButtonDisplay(Activity activity, boolean isShow) {
        SendToGame(activity, "OnButtonDisplay", String.valueOf(isShow));
    }

    public static void SendEmail(Activity activity, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No e-mail app: " + e.getMessage());
        }
    }

    public static byte[] ReadAssetsFileByte(Context context, String name) {
        return SDKUtil.ReadAssetsFileByte(context, name);
    }

    /**
     * Keyed on the app's package name, as stored by Init.
     */
    public static String Do(byte[] data) {
        return SDKUtil.Do(data, mAppContext.getPackageName());
    }
}
