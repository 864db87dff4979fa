/*
 * Follows the remote config reply into stored ads, the more-games URL, codes and the
 * RequestStartupEvent the app posts. The test registers itself on the default EventBus before each
 * test and keeps the latest startup event in mStartup. Request clears that field, posts a
 * RequestAwsEvent and waits for the next event, so each call sees only its own reply.
 */
package com.unity3d.player;

import android.content.pm.PackageInfo;
import android.view.View;

import com.normelor.activity.NMainActivity;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.utils.SPUtils;
import com.unity3d.player.webimage.WebImage;

import devlight.io.library.ntb.NavigationTabBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RemoteConfigTest extends AppCase {
    /**
     * volatile so the subscriber's write is visible to the Await condition whichever thread
     * evaluates it.
     */
    private volatile RequestStartupEvent mStartup;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestStartupEvent event) {
        mStartup = event;
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    private RequestStartupEvent Request() throws Exception {
        // Cleared first, so a startup event from an earlier request cannot end the wait.
        mStartup = null;
        EventBus.getDefault().post(new RequestAwsEvent(app, app));
        Await(() -> mStartup != null);
        return mStartup;
    }

    @Test
    public void configFillsAdsAndStartupEvent() throws Exception {
        // An installed app is not promoted.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.kartracer";
        // Because this package counts as installed, its ad is left out of the ads table, as the
        // null check for ad_racer shows.
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The game screen asks for the config as it starts.
        NMainActivity game = Launch(NMainActivity.class);
        Await(() -> mStartup != null);
        Settle();
        String base = server.BaseUrl();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.blockbuilder",
                Dbutils.GetAdsDbByAdid(app, "ad_blocks").getAdurl());
        assertEquals(base + "/shop.html", Dbutils.GetAdsDbByAdid(app, "ad_shop").getAdurl());
        assertNull(Dbutils.GetAdsDbByAdid(app, "ad_racer"));
        assertEquals(base + "/games.html", Dbutils.GetMoreUrl(app));
        assertTrue(app.IsCodeValideAndUse("SRV7Q2M9"));
        // The ad's icon, served at the base URL, decodes to a bitmap.
        assertNotNull(new WebImage(base + "/blocks_icon.png").getBitmap(app));
        assertTrue(mStartup.isShowGameTab && mStartup.isShowECTab && mStartup.isShowYoutubeTab);
        assertEquals(base + "/video.html", mStartup.youtueUrl);
        assertEquals(3, mStartup.freeTimes);
        assertTrue(mStartup.isMoneyFirst);
        NavigationTabBar tabs = game.findViewById(unity.template.R.id.ntb_horizontal);
        assertEquals(4, tabs.getModels().size());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    @Test
    public void failedCallStillEndsInDefaults() throws Exception {
        // System properties are JVM-wide, so this endpoint stays in force until cleared, which
        // startupShowsInterstitialUnlessNoAdsBought does first.
        System.setProperty("lambda.endpoint", "http://127.0.0.1:1");
        RequestStartupEvent event = Request();
        assertFalse(event.isShowGameTab || event.isShowECTab || event.isShowYoutubeTab);
        // With the failed call the event carries defaults: all three tabs off, 12 unlock hours and
        // an empty more URL.
        assertEquals(12, event.unlockHours);
        assertEquals(0, Dbutils.GetMoreUrl(app).length());
    }

    @Test
    public void unlockHoursCountFromFirstContact() throws Exception {
        assertEquals(12, Request().unlockHours);
        SPUtils store = new SPUtils(app, "code");
        // firsttime in the code preferences is the first-contact time that the unlock hours count
        // from.
        long now = store.getLong("firsttime", 0);
        // A few minutes past the whole hours keep the hour arithmetic stable.
        store.put("firsttime", now - 65 * 60000L);
        // 65 minutes back is one whole hour: 12 - 1 = 11.
        assertEquals(11, Request().unlockHours);
        store.put("firsttime", now - 13 * 3600000L);
        // 13 hours back would give 12 - 13 = -1, yet the result stays at 0.
        assertEquals(0, Request().unlockHours);
    }

    @Test
    public void startupShowsInterstitialUnlessNoAdsBought() throws Exception {
        System.clearProperty("lambda.endpoint");
        NMainActivity game = Launch(NMainActivity.class);
        Await(() -> mStartup != null);
        Settle();
        // The first startup shows the interstitial; after SetNoAds(true) the same kind of startup
        // shows none.
        assertTrue(Logged("AdStandIn", "showing ad"));
        ShadowLog.clear();
        game.SetNoAds(true);
        EventBus.getDefault().post(new RequestStartupEvent(false, false, false, "", "", "", 0, false, "", 12, true));
        Settle();
        assertFalse(Logged("AdStandIn", "showing ad"));
    }
}
