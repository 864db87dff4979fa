package com.quavitro.mini.mineexplore;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "minecraft.minicraft.survival.creative.story";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "10.4.2.mcpe";
  public static final boolean IS_DEBUG = false;
  public static final String DB_NAME = "minicraft-db";
  public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
  public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
  public static final String BANNER_ADS_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
  public static final String FULL_ADS_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
  public static final String REWARD_ADS_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
  public static final String FB_BANNER_ADS_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
  public static final String FB_FULL_ADS_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
  public static final String FB_REWARD_ADS_ID = "YOUR_FB_REWARDED_PLACEMENT_ID";
  public static final String FB_NATIVE_ADS_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";
  public static final String FB_RECT_ADS_ID = "YOUR_FB_RECT_PLACEMENT_ID";
  public static final String UNITYADS_ID = "YOUR_UNITY_ADS_GAME_ID";
  public static final String LAMBDA_ID = "YOUR_COGNITO_IDENTITY_POOL_ID";
  public static final String STARTAPP_ID = "YOUR_STARTAPP_APP_ID";
  public static final String AD_KEYWORDS = "game,minecraft";
  public static final boolean MONEY_FIRST = true;
  public static final int FREE_TIMES = 1;
  public static final int SHARE_TIMES = 2;
  public static final int EMAIL_TIMES = 2;
  public static final int REWARD_TIMES = 1;
  public static final int FB_TIMES = 2;
  public static final int G_0_99_TIMES = 29;
  public static final int G_2_99_TIMES = 99;
  public static final int G_4_99_TIMES = 299;
  public static final int G_9_99_TIMES = 999;
  public static final int G_19_99_TIMES = 2999;
  public static final int G_29_99_TIMES = 9999;
  public static final String IAP_KEY = "";

public static final boolean IS_3RD_FIRST = true;
}
