/*
 * Holds the fixed settings that UnityExtApplication's getters return: database name, service ids,
 * AdMob ad unit ids, Facebook placement ids, free and purchase counts, ad keywords and feature
 * switches.
 */
package com.unity3d.player;

public class UnityConfig {
    // db name
    static public final String DB_NAME = "minicraft-db";
    // Cognito id
    static public final String LAMBDA_ID = "YOUR_COGNITO_IDENTITY_POOL_ID";
    // 通知推送id
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    // admob ad unit ids
    static public final String FULL_ADS_ID = "YOUR_ADMOB_FULL_AD_UNIT_ID";
    static public final String BANNER_ADS_ID="YOUR_ADMOB_BANNER_AD_UNIT_ID";
    static public final String REWARD_ADS_ID="YOUR_ADMOB_REWARD_AD_UNIT_ID";


    static public final String  FB_FULL_ADS_ID= "YOUR_FB_FULL_PLACEMENT_ID";

    static public final String  FB_BANNER_ADS_ID= "YOUR_FB_BANNER_PLACEMENT_ID";

    static public final String  FB_RECT_ADS_ID= "YOUR_FB_RECT_PLACEMENT_ID";

    static public final String  FB_REWARD_ADS_ID= "YOUR_FB_REWARD_PLACEMENT_ID";

    static public final String  FB_NATIVE_ADS_ID= "YOUR_FB_NATIVE_PLACEMENT_ID";

    // free contor
    public static final  int FREE_TIMES = 1;
    public static final  int SHARE_TIMES = 2;
    public static final  int REWARD_TIMES = 1;
    public static final  int EMAIL_TIMES = 2;
    public static final  int FB_TIMES = 2;

    // iab cotor
    public static final  int G_0_99_TIMES = 29;
    public static final  int G_2_99_TIMES = 99;
    public static final  int G_4_99_TIMES = 299;
    public static final  int G_9_99_TIMES = 999;
    public static final  int G_19_99_TIMES = 2999;
    public static final  int G_29_99_TIMES = 9999;

    // ad sdk ids
    public static final  String STARTAPP_ID="YOUR_STARTAPP_APP_ID";

    public static final  String UNITYADS_ID="YOUR_UNITY_ADS_GAME_ID";

    public static final String IAP_KEY = "";

    /**
     * GetAdKeywords splits this on commas and each piece becomes one request keyword; spaces are
     * kept, so entries must not be padded.
     */
    static public final String AD_KEYWORDS = "game,minecraft";
    public static final boolean IS_3RD_FIRST = true;
    /**
     * With false, every log guarded by IsDebug in the mediation code is skipped.
     */
    static public final boolean IS_DEBUG =false;
    static public final boolean MONEY_FIRST = true;


}
