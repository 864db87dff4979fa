/*
 * A lazily created singleton that builds two Lambda proxy interfaces backed by Cognito credentials
 * in US_EAST_1. Through Dolamda it gathers model, SDK level, app version, package name, language,
 * user id, cross version and first-connected time into a DeviceInfo, sends it to a Lambda function
 * and returns the reply string. Init must run before Dolamda, because the proxies stay null until
 * then. The context's application object must be a UnityApplication, since its debug flag and
 * first-connected time are read through a cast.
 */
package com.unity3d.player.aws;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunctionException;
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.amazonaws.regions.Regions;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.utils.SDKUtil;

import java.util.Locale;

public class AwsLambdaHolder {
    /**
     * Created on the first GetInstance call and held in this static field from then on.
     */
    private static  AwsLambdaHolder mInstance = null;
    public static AwsLambdaHolder GetInstance() {
        if (mInstance == null) {
            mInstance = new AwsLambdaHolder();
        }
        return mInstance;
    }

    private GBAInterface mGBAInterface = null;
    private AccountInterface mAccountInterface = null;

    public void Init(Context context, String awsPoolId) {
        // The provider takes credentials from the given identity pool and caches them. The factory
        // then builds proxies whose @LambdaFunction methods invoke the function named after each
        // method.
        CognitoCachingCredentialsProvider mcredentialsProvider = new CognitoCachingCredentialsProvider(
                context.getApplicationContext(),
                awsPoolId, Regions.US_EAST_1);

        final LambdaInvokerFactory factory = new LambdaInvokerFactory(
                context.getApplicationContext(),
                Regions.US_EAST_1,
                mcredentialsProvider);

        mGBAInterface = factory.build(GBAInterface.class);
        mAccountInterface = factory.build(AccountInterface.class);
    }

    public String Dolamda(Context context) {
        String brand = Build.MODEL;
        String sdkversion = Build.VERSION.SDK_INT + "";

        String version = "";
        String versionName = "";
        // If the package lookup fails, version and versionName stay empty strings and the call
        // still goes ahead with them.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
            version = pInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String appname = context.getPackageName();
        String lang = Locale.getDefault().getLanguage();

        // Numeric values are turned into strings by concatenating them with an empty string, so
        // DeviceInfo receives only text apart from ft.
        String userid = SDKUtil.ReadUserId() + "";

        String crossversion = Dbutils.GetCrossVersion(context) + "";
        long ft = ((UnityApplication)context.getApplicationContext()).GetFirstConnectedTime();
        DeviceInfo deviceInfo = new DeviceInfo(brand,  sdkversion, version,  versionName, appname,  lang, "34",  crossversion, userid, ft);

        String res = "";
        try {
            // Debug builds call DevTest and other builds call Dev. If the function reports an
            // error, it is logged and the empty string is returned instead of a reply.
            if (((UnityApplication)context.getApplicationContext()).IsDebug()) {
                res = mGBAInterface.DevTest(deviceInfo);
            } else {
                res = mGBAInterface.Dev(deviceInfo);
            }
        } catch (LambdaFunctionException lfe) {
            Log.e("lambada", "Failed to invoke gbaconfig", lfe);
        }
        return res;
    }
}
