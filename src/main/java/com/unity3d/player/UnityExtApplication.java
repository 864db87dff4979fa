/*
 * Supplies the app's configuration by returning UnityConfig values from the getters its
 * superclasses call, so changing a setting means editing UnityConfig. GetAdKeywords splits the
 * keyword string once and caches the list in a static field. onCreate sets mGameType to 1 after
 * the parent setup; in the mediation reward listener, 1 selects posting H5RewardEvent.
 */
package com.unity3d.player;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityExtApplication extends UnityGuideApplication {
    /**
     * Built once by GetAdKeywords and then shared; every call returns the same list object, so a
     * change made by one caller is seen by all.
     */
    private static List<String> mKeywords =null;
    public UnityExtApplication() {
    }

    public String GetFullAdsId() {
        return UnityConfig.FULL_ADS_ID;
    }

    public String GetBannerAdsId() {
        return UnityConfig.BANNER_ADS_ID;
    }

    public String GetRewardAdsId() {
        return UnityConfig.REWARD_ADS_ID;
    }

    public String GetDbName() {
        return UnityConfig.DB_NAME;
    }

    public String GetLambdaId() {
        return UnityConfig.LAMBDA_ID;
    }

    public String GetGcmSenderId() {
        return UnityConfig.GCM_SENDER_ID;
    }

    public String GetIAPKey() {
        return UnityConfig.IAP_KEY;
    }

    public int GetFreeTimes() {
        return UnityConfig.FREE_TIMES;
    }

    public int GetShareTimes() {
        return UnityConfig.SHARE_TIMES;
    }

    public int GetRewardTimes() {
        return UnityConfig.REWARD_TIMES;
    }

    public int GetFbTimes() {
        return UnityConfig.FB_TIMES;
    }

    public int GetEmailTimes() {
        return UnityConfig.EMAIL_TIMES;
    }

    public int Get0dot99Times() {
        return UnityConfig.G_0_99_TIMES;
    }

    public int Get2dot99Times() {
        return UnityConfig.G_2_99_TIMES;
    }

    public int Get4dot99Times() {
        return UnityConfig.G_4_99_TIMES;
    }

    /**
     * Unlike the other tiers, this count is fixed here and not read from UnityConfig.
     */
    public int Get4dot99RemoveAdsTimes() {
        return 100;
    }

    public int Get9dot99Times() {
        return UnityConfig.G_9_99_TIMES;
    }

    public int Get19dot99Times() {
        return UnityConfig.G_19_99_TIMES;
    }

    public int Get29dot99Times() {
        return UnityConfig.G_29_99_TIMES;
    }

    public String GetUnityAdsId() {
        return UnityConfig.UNITYADS_ID;
    }

    public String GetStartAppAdsId() {
        return UnityConfig.STARTAPP_ID;
    }

    public boolean Is3rdAdFirst() {
        return UnityConfig.IS_3RD_FIRST;
    }

    public boolean IsDebug() {
        return UnityConfig.IS_DEBUG;
    }

    public boolean IsMoneyFirst() {
        return UnityConfig.MONEY_FIRST;
    }

    public List<String> GetAdKeywords() {
        if(mKeywords == null){
            mKeywords = new ArrayList<>();

            // Example: a setting of "a,b" gives ["a", "b"]; split drops trailing empty strings, so
            // "a,b," also gives two entries.
            String simArray[] = UnityConfig.AD_KEYWORDS.split(",");

            for(int i= 0 ;i<simArray.length;i++){
                mKeywords.add(simArray[i]);
            }
        }

        return mKeywords;
    }

    public String GetFbBannerId() {
        return UnityConfig.FB_BANNER_ADS_ID;
    }

    public String GetFbFullId() {
        return UnityConfig.FB_FULL_ADS_ID;
    }

    public String GetFbRewardId() {
        return UnityConfig.FB_REWARD_ADS_ID;
    }

    public String GetFbNativeId() {
        return UnityConfig.FB_NATIVE_ADS_ID;
    }

    @Override
    public String GetFbMidRectId() {
        return UnityConfig.FB_RECT_ADS_ID;
    }

    @Override
    public String GetAdmobAppid() {
        return "YOUR_ADMOB_APP_ID";
    }

    @Override
    public boolean IsSignInGameService() {
        return false;
    }

    /**
     * Returns the hashCode of the first signing certificate, which it also logs at error level, or
     * 0 if the package is not found; the static applicationContext must be set first.
     */
    static int sigHash(){
        int hash = 0;
        try {
            PackageInfo packageInfo = applicationContext.getPackageManager()
                    .getPackageInfo(applicationContext.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            Log.e("GBAEmuApplication", "" + signatures[0].hashCode());
            hash = signatures[0].hashCode();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return hash;
    }

    /**
     * System.exit ends the process, so the return statement is never reached.
     */
    static int sleeps(){
        System.exit(0);
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate, so code in the parent onCreate still sees the earlier
        // mGameType.
        mGameType = 1;
    }

}
