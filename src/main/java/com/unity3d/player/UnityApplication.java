/*
 * Application base class that, at startup, opens Firebase analytics, a preferences store, AdMob, a
 * greenDAO database and the AWS holder, registers itself on the default EventBus and then posts
 * LoadAdsEvent. Subclasses supply ad ids, counts and flags through the abstract getters. Three bus
 * handlers do the background work: analytics events go to Firebase and AWS, a RequestAwsEvent
 * fetches a JSON config through AwsLambdaHolder, stores cross-promotion ads, downloads their
 * images and reports tab flags and unlock hours to a listener, and image-cache events download URL
 * lists. The static preferences store holds the code, the used-code list and the first connection
 * time.
 */
package com.unity3d.player;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.aws.AwsAnalyticsHolder;
import com.unity3d.player.aws.AwsHolder;
import com.unity3d.player.aws.AwsLambdaHolder;
import com.normelor.activity.NewUtil;
import com.unity3d.player.cross.CrossListener;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.dao.DaoMaster;
import com.unity3d.player.db.dao.DaoSession;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.CacheCrossImagesEvent;
import com.unity3d.player.events.LoadAdsEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.utils.SPUtils;
import com.unity3d.player.webimage.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.database.Database;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclass getters must work before onCreate finishes, since onCreate calls GetAdmobAppid and,
 * through InitDbs, GetDbName.
 */
public abstract class UnityApplication extends MultiDexApplication implements CrossListener {
    /**
     * Assigned at the start of onCreate; null before then.
     */
    public static Context applicationContext = null;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * 200 MiB in bytes (209,715,200), the threshold for CheckIsLowMemory.
     */
    private static final long MEMORY_200M = 200 * 1024 * 1024L;
    protected boolean isLowMemory = false;
    protected int mGameType = 0;

    private DaoSession daoSession;
    private Database mDb;
    /**
     * 12 hours in milliseconds (43,200,000); the unlock interval when the response has no positive
     * "interval".
     */
    private static long DEFAULT_UNLOCK_INTERVAL_TIME = 12 * 3600 * 1000;
    public static String mLastADplacement = "";

    /**
     * Runs on a background thread; a Firebase failure is swallowed so the AWS log call below still
     * happens, with category passed as both of its first two arguments.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(AnalyticsEvent event) {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, event.category);
            params.putString(FirebaseAnalytics.Param.VALUE, event.values);
            mFirebaseAnalytics.logEvent("Client", params);
        } catch (Exception e) {

        }
        AwsAnalyticsHolder.GetInstance().LogEvent(event.category, event.category, event.values);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static handle to this application, usable by code that has no Context.
        applicationContext = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Static store backing the "code", "codeused" and "firsttime" keys; every preference
        // method below needs it created first.
        mSputils = new SPUtils(this, "code");
        MobileAds.initialize(getApplicationContext(), GetAdmobAppid());
        UnityUtils.Init(this);
        InitDbs(this);
        // Registration follows database and preferences setup, because the handlers running on
        // other threads use both.
        EventBus.getDefault().register(this);
        AwsHolder.GetInstance().Init(this);
        CheckIsLowMemory(this);
        // Posted last, after this instance is registered on the bus.
        EventBus.getDefault().post(new LoadAdsEvent());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Strictly below the threshold counts as low: 150 MiB available sets isLowMemory true, exactly
     * 200 MiB leaves it false.
     */
    public void CheckIsLowMemory(Context mContext) {
        ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        if (mi.availMem < MEMORY_200M) {
            if (IsDebug())
                Log.e("UnityApplication", "Ram low : " + mi.availMem);
            isLowMemory = true;
        } else
            isLowMemory = false;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Of the abstract getters, this class itself calls only GetDbName, GetAdmobAppid and IsDebug.
     */
    public abstract String GetDbName();

    public abstract String GetLambdaId();

    public abstract String GetGcmSenderId();

    public abstract String GetAdmobAppid();

    public abstract String GetBannerAdsId();

    public abstract String GetFullAdsId();

    public abstract String GetRewardAdsId();

    public abstract String GetFbBannerId();

    public abstract String GetFbFullId();

    public abstract String GetFbRewardId();

    public abstract String GetStartAppAdsId();

    public abstract String GetFbNativeId();

    public abstract String GetFbMidRectId();

    public abstract String GetUnityAdsId();

    public abstract List<String> GetAdKeywords();

    public abstract boolean HasFbRectAds();

    public abstract boolean Is3rdAdFirst();

    public abstract boolean IsMoneyFirst();

    public abstract int GetFreeTimes();

    public abstract int GetShareTimes();

    public abstract int GetEmailTimes();

    public abstract int GetRewardTimes();

    public abstract int GetFbTimes();

    public abstract int Get0dot99Times();

    public abstract int Get2dot99Times();

    public abstract int Get4dot99Times();

    public abstract int Get4dot99RemoveAdsTimes();

    public abstract int Get9dot99Times();

    public abstract int Get19dot99Times();

    public abstract int Get29dot99Times();

    public abstract String GetIAPKey();

    public abstract boolean IsDebug();

    public abstract boolean IsSignInGameService();

    public abstract void ReleaseAds(RelativeLayout r);

    public Database GetDb() {
        return mDb;
    }

    /**
     * The writable database and session are assigned before Dbutils.InitDBs receives this
     * application, so GetDb and getDaoSession already return them during that call.
     */
    public void InitDbs(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, GetDbName());
        mDb = helper.getWritableDb();
        daoSession = new DaoMaster(mDb).newSession();
        Dbutils.InitDBs(this);
    }

    /**
     * Runs on an async thread, keeping the network call off the main thread. Each value starts at
     * its default (no icon or tabs, empty URLs, 0 free times, 12 unlock hours, money first), and
     * any failed step leaves the defaults in place.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(RequestAwsEvent event) {
        boolean isShowMore = false;
        String moreUrl = "";
        boolean isShowGameTab = false;
        String gameTabUrl = "";
        boolean isShowEcTab = false;
        String ecTabUrl = "";
        boolean isShowYoutubeTab = false;
        String youtubeTabUrl = "";
        int FreeTime = 0;
        // 43,200,000 / 3,600,000 = 12 hours.
        int unlockHours = (int) (DEFAULT_UNLOCK_INTERVAL_TIME / 3600000);
        boolean isMoneyFirst = true;
        try {
            // The "request ok" event is posted once the call returns, before its text is parsed.
            String lambada = AwsLambdaHolder.GetInstance().Dolamda(this);
            EventBus.getDefault().post(new AnalyticsEvent("request", "ok"));
            JSONObject obj = new JSONObject(lambada);
            // moreicon and moreurl are required: a missing key throws to the outer catch and skips
            // ads, tabs and timing. The comparison ignores case.
            if (obj.getString("moreicon").toLowerCase().equals("true")) {
                isShowMore = true;
            }
            moreUrl = obj.getString("moreurl");
            com.unity3d.player.db.Dbutils.SaveMore(event.mContext, moreUrl);
            List<String> imagesList = new ArrayList<String>();
            // Inner try so a bad ad list does not stop the tab and timing keys below.
            try {
                String baseurl = obj.getString("adbaseurl");
                JSONArray ads = obj.getJSONArray("ads");
                // Stored ads are cleared before the new list is read; ads saved before a failing
                // entry stay saved.
                Dbutils.DeleteAdsDbAll(this);
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject oneAds = ads.getJSONObject(i);
                    String adpackname = oneAds.getString("adpackname");
                    // Only entries for which NewUtil.getPackageInfo returns null are stored or
                    // have images fetched; others are skipped entirely.
                    if (NewUtil.getPackageInfo(this, adpackname) == null) {
                        String adid = oneAds.getString("adid");
                        String adtype = oneAds.getString("adtype");
                        String adtitle = oneAds.getString("adtitle");
                        String adcontent = oneAds.getString("adcontent");
                        int adweight = oneAds.getInt("adweight");
                        boolean force = oneAds.getBoolean("force");
                        boolean isEc = oneAds.getBoolean("isEc");
                        String iconUrl = oneAds.getString("iconUrl");
                        String bigUrl = oneAds.getString("bigUrl");
                        // Only adids with no stored row are saved, with click flag false, show
                        // count 0 and pick time now; an existing row is left unchanged.
                        if (Dbutils.GetAdsDbByAdid(event.mContext, adid) == null) {
                            AdsDb adsdbone = new AdsDb();
                            adsdbone.setAdid(adid);
                            adsdbone.setAdtype(adtype);
                            adsdbone.setAdtitle(adtitle);
                            adsdbone.setAdcontent(adcontent);
                            adsdbone.setAdweight(adweight);
                            adsdbone.setIsForce(force);
                            adsdbone.setIsEc(isEc);
                            adsdbone.setIconUrl(iconUrl);
                            adsdbone.setBigUrl(bigUrl);
                            adsdbone.setIsClicked(false);
                            adsdbone.setPickTime(System.currentTimeMillis());
                            adsdbone.setShowTimes(0);
                            // An isEc entry uses adpackname alone as its URL; otherwise baseurl is
                            // prefixed, so "base/" and "pkg" give "base/pkg".
                            if (isEc) {
                                adsdbone.setAdurl(adpackname);
                            } else {
                                adsdbone.setAdurl(baseurl + adpackname);
                            }
                            Dbutils.SaveAdsDb(this, adsdbone);
                        }
                        // Images are queued even when the row already existed; blank or
                        // whitespace-only URLs are dropped.
                        if (iconUrl != null && !iconUrl.trim().equals("")) {
                            imagesList.add(iconUrl);
                        }
                        if (bigUrl != null && !bigUrl.trim().equals("")) {
                            imagesList.add(bigUrl);
                        }
                    }
                }
            } catch (Exception ex) {
                EventBus.getDefault().post(new AnalyticsEvent("lambda_failed", ex.getMessage()));
                Log.d("lamba", ex.toString());
            }
            // Downloads run one after another on this thread; the first exception stops the rest.
            if (imagesList.size() > 0) {
                try {
                    for (String url : imagesList) {
                        ImageUtils.downloadImage(this, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each key is optional; a flag counts only if it reads "true" after trimming, in any
            // case. A missing URL for an enabled tab throws here, keeping values set so far and
            // skipping the later keys.
            try {
                if (obj.has("gametab")) {
                    if (obj.getString("gametab").trim().toLowerCase().equals("true")) {
                        isShowGameTab = true;
                        gameTabUrl = obj.getString("gametaburl");
                    }
                }
                if (obj.has("ectab")) {
                    if (obj.getString("ectab").trim().toLowerCase().equals("true")) {
                        isShowEcTab = true;
                        ecTabUrl = obj.getString("ectaburl");
                    }
                }
                if (obj.has("youtubetab")) {
                    if (obj.getString("youtubetab").trim().toLowerCase().equals("true")) {
                        isShowYoutubeTab = true;
                        youtubeTabUrl = obj.getString("youtubetaburl");
                    }
                }
                if (obj.has("freetimes")) {
                    FreeTime = obj.getInt("freetimes");
                }
                if (obj.has("code")) {
                    String code = obj.getString("code");
                    // An empty code is ignored; a non-empty one replaces any stored code.
                    if (!code.equals("")) {
                        mSputils.put("code", code);
                    }
                }
                if (obj.has("time")) {
                    long time = obj.getLong("time");
                    // The first positive server time is kept for good, since SetFirstConnectedTime
                    // writes only once.
                    if (time > 0) {
                        SetFirstConnectedTime(time);
                    }
                    long firstTime = GetFirstConnectedTime();
                    long timeInterval = time - firstTime;
                    long playInterval = DEFAULT_UNLOCK_INTERVAL_TIME;
                    if (obj.has("interval")) {
                        playInterval = obj.getLong("interval");
                        if (playInterval <= 0) {
                            playInterval = DEFAULT_UNLOCK_INTERVAL_TIME;
                        }
                    }
                    // Subtracting 1 ms stops exact hour multiples from rounding up an extra hour:
                    // with no elapsed time, 43,199,999 / 3,600,000 = 11, plus 1 gives 12, not 13.
                    playInterval -= 1;
                    // Example with the 12-hour default: 5 hours elapsed (18,000,000 ms) gives
                    // (43,199,999 - 18,000,000) / 3,600,000 = 6, plus 1 = 7 hours; 12 hours or
                    // more gives 0.
                    if (timeInterval > playInterval) {
                        unlockHours = 0;
                    } else if (timeInterval > 0) {
                        unlockHours = (int) ((playInterval - timeInterval) / 3600000) + 1;
                        if (unlockHours == 0) {
                            unlockHours = 1;
                        }
                    } else {
                        unlockHours = (int) (playInterval / 3600000) + 1;
                    }
                }
                if (obj.has("moneyfirst")) {
                    // org.json's getBoolean accepts a boolean or the strings "true"/"false";
                    // anything else throws and ends this block.
                    isMoneyFirst = obj.getBoolean("moneyfirst");
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            Log.d("lamba", e.toString());
        }
        // Reached on success and failure alike, so the listener always gets a full set of values.
        if (event.mListener != null) {
            event.mListener.OnRequestCrossFinish(isShowMore, isShowGameTab, isShowEcTab, moreUrl, gameTabUrl, ecTabUrl, FreeTime, isShowYoutubeTab, youtubeTabUrl, unlockHours, isMoneyFirst);
        }
    }

    /**
     * Re-posts the same eleven values, in the same order, as a RequestStartupEvent on the default
     * bus.
     */
    @Override
    public void OnRequestCrossFinish(boolean isShowMore, boolean isShowGameTab, boolean isShowECTab, String moreUrl, String gameTabUrl, String ecTabUrl, int freeTimes, boolean isShowYoutube, String youtubeUrl, int unlockHours, boolean isMoneyFirst) {
        EventBus.getDefault().post(new RequestStartupEvent(isShowMore, isShowGameTab, isShowECTab, moreUrl, gameTabUrl, ecTabUrl, freeTimes, isShowYoutube, youtubeUrl, unlockHours, isMoneyFirst));
    }

    public boolean mHasAdmobAds = false;
    public boolean mHasFbAds = false;
    public boolean mHasFbRectAds = false;
    public boolean mHasAdmobFreshedAds = false;
    public boolean mHasFbFreshedAds = false;

    private static SPUtils mSputils = null;

    /**
     * 0 means no first connection time has been stored.
     */
    public long GetFirstConnectedTime() {
        return mSputils.getLong("firsttime", 0);
    }

    /**
     * Write-once: after 1000 is stored, a later call with 5000 changes nothing.
     */
    public void SetFirstConnectedTime(long times) {
        if (GetFirstConnectedTime() == 0) {
            mSputils.put("firsttime", times);
        }
    }

    /**
     * Returns true only when code matches the stored code; that code is then removed so it works
     * once, and prepended to the comma list, turning "b," into "a,b," when "a" is used.
     */
    public boolean IsCodeValideAndUse(String code) {
        boolean ret = false;
        String newCode = mSputils.getString("code", "");
        if (newCode.equals(code)) {
            ret = true;
            mSputils.remove("code");
            String used = mSputils.getString("codeused", "");
            if (!used.equals("")) {
                String[] codeused = used.split(",");
                for (int i = 0; i < codeused.length; i++) {
                    if (codeused[i].equals(code)) {
                    }
                }
            }
            if (ret) {
                String usedCode = mSputils.getString("codeused", "");
                usedCode = code + "," + usedCode;
                mSputils.put("codeused", usedCode);
            }
        }
        return ret;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CacheCrossImagesEvent event) {
        try {
            for (String url : event.mImageList) {
                ImageUtils.downloadImage(this, url);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
