/*
 * Runs the Facebook ad code of UnityApplicationFb with FbApp as the Robolectric application, whose
 * getters return fixed ad ids and reward counts. Tests post ad events on the default EventBus and
 * let the main looper settle. They then check log lines naming those ids, the views placed in the
 * given containers, or the PaymentEvents that a Payments subscriber records.
 */
package com.unity3d.player;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;
import com.unity3d.player.events.LoadRewardEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.ShowAdmobBannerEvent;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.events.ShowAdmobRectBannerEvent;
import com.unity3d.player.events.ShowAdmobReward;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Facebook ad base, as an app's Application extends it, against the Facebook stand-in. */
@Config(application = UnityApplicationFbTest.FbApp.class)
public class UnityApplicationFbTest extends AppCase {

    /**
     * The ids are short labels, so log lines reveal which unit handled a request, e.g. fb-full for
     * the interstitial.
     */
    public static class FbApp extends UnityApplicationFb {
        @Override public void onCreate() {
            // A device with memory to spare (Robolectric reports none): low memory turns Facebook off.
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            // 1L << 30 bytes is 1 GiB of available memory.
            memory.availMem = 1L << 30;
            // Set before super.onCreate so the base setup already sees this memory figure.
            shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
            super.onCreate();
        }
        @Override public String GetFbFullId() { return "fb-full"; }
        @Override public String GetFbBannerId() { return "fb-banner"; }
        @Override public String GetFbMidRectId() { return "fb-rect"; }
        @Override public String GetFbRewardId() { return "fb-reward"; }
        @Override public String GetFbNativeId() { return "fb-native"; }
        @Override public String GetRewardAdsId() { return "admob-reward"; }
        @Override public String GetFullAdsId() { return "admob-full"; }
        @Override public String GetBannerAdsId() { return "admob-banner"; }
        @Override public String GetAdmobAppid() { return "admob-app"; }
        @Override public String GetStartAppAdsId() { return "startapp"; }
        @Override public String GetUnityAdsId() { return "unity-ads"; }
        @Override public String GetDbName() { return "fb-db"; }
        @Override public String GetLambdaId() { return "pool"; }
        @Override public String GetGcmSenderId() { return "sender"; }
        @Override public String GetIAPKey() { return ""; }
        @Override public List<String> GetAdKeywords() { return Arrays.asList("game"); }
        @Override public boolean Is3rdAdFirst() { return true; }
        @Override public boolean IsMoneyFirst() { return true; }
        @Override public boolean IsDebug() { return false; }
        @Override public boolean IsSignInGameService() { return false; }
        @Override public int GetFreeTimes() { return 1; }
        @Override public int GetShareTimes() { return 2; }
        @Override public int GetEmailTimes() { return 2; }
        @Override public int GetRewardTimes() { return 1; }
        @Override public int GetFbTimes() { return 2; }
        @Override public int Get0dot99Times() { return 29; }
        @Override public int Get2dot99Times() { return 99; }
        @Override public int Get4dot99Times() { return 299; }
        @Override public int Get4dot99RemoveAdsTimes() { return 100; }
        @Override public int Get9dot99Times() { return 999; }
        @Override public int Get19dot99Times() { return 2999; }
        @Override public int Get29dot99Times() { return 9999; }
    }

    public static class Payments {
        /**
         * Kept in arrival order, so the test compares it against a one-element list.
         */
        final List<String> paid = new ArrayList<>();

        /**
         * Default POSTING thread mode: the handler runs inside post on the posting thread, so a
         * test can assert on paid right after posting.
         */
        @Subscribe
        public void onEvent(PaymentEvent event) {
            // Only successful payments are recorded; failed ones are dropped.
            if (event.isSuccess) paid.add(event.paymentID);
        }
    }

    @Test
    public void interstitialShowsOnDemandAndReloads() {
        // The first request creates the ad, loads it and shows it once loaded.
        EventBus.getDefault().post(new ShowAdmobBigEvent());
        Settle();
        assertTrue(Logged("AdStandIn", "Facebook InterstitialAd stand-in: showing ad fb-full"));
        // The dismissed ad reloaded at once, so the next request shows straight away.
        ShadowLog.clear();
        // There is no Settle between this post and the check, so the reloaded ad has to show
        // within the post call itself.
        EventBus.getDefault().post(new ShowAdmobBigEvent());
        assertTrue(Logged("AdStandIn", "Facebook InterstitialAd stand-in: showing ad fb-full"));
    }

    @Test
    public void bannersFillTheirContainers() {
        RelativeLayout banner = new RelativeLayout(app);
        RelativeLayout rect = new RelativeLayout(app);
        EventBus.getDefault().post(new ShowAdmobBannerEvent(null, 0, banner, 0));
        // Both containers are passed in; each ad view is expected as their first child.
        EventBus.getDefault().post(new ShowAdmobRectBannerEvent(null, 0, rect));
        Settle();
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(rect.getChildAt(0) instanceof AdView);
        // Filling the rect container also makes HasFbRectAds report true.
        assertTrue(app.HasFbRectAds());
    }

    @Test
    public void rewardedVideoGivesTheReward() {
        Payments payments = new Payments();
        EventBus.getDefault().register(payments);
        EventBus.getDefault().post(new LoadRewardEvent());
        Settle();
        // Loading only logs the fb-reward load; the reward itself comes with the show event below.
        assertTrue(Logged("AdStandIn", "Facebook RewardedVideoAd stand-in: loading fb-reward"));
        EventBus.getDefault().post(new ShowAdmobReward("start", true));
        // Exactly one successful payment follows, and it is FREE_GOLD.
        assertEquals(Arrays.asList(UnityConst.FREE_GOLD), payments.paid);
    }
}
