/*
 * Tests of the app's start and of the launcher NewMainActivity: the rate record and bus
 * registration after start, the relay of reward requests, the splash hiding, and the play button
 * switching between an interstitial and the game. Ad actions are checked through log lines that
 * Logged finds, and started screens through the activity shadow. adCount is static, so resetPlays
 * zeroes it before each test and no count carries over.
 */
package com.normelor.activity;

import android.content.Intent;
import android.view.View;

import com.unity3d.player.AppCase;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.events.ShowAdmobReward;
import com.unity3d.player.events.ShowUnityReward;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends AppCase {

    @Before
    public void resetPlays() {
        // The play presses in playAlternatesInterstitialAndGame start from this zero, so the first
        // press shows an ad.
        NewMainActivity.adCount = 0;
    }

    /** Hears the relay of a reward request to Unity Ads. */
    public static class Relay {
        /**
         * Volatile in case the event is delivered on another thread.
         */
        volatile boolean relayed;

        @Subscribe
        public void onEvent(ShowUnityReward event) {
            relayed = true;
        }
    }

    @Test
    public void appStartReadiesDatabaseAndAds() {
        // The rate record exists from the first start, and the app listens on the bus.
        assertFalse(Dbutils.GetRateDb(app).getMIsRated());
        assertTrue(EventBus.getDefault().isRegistered(app));
        // The start's own LoadAdsEvent created the interstitial, so the first request loads and shows it.
        EventBus.getDefault().post(new ShowAdmobBigEvent());
        Settle();
        assertTrue(Logged("AdStandIn", "InterstitialAd stand-in: showing ad"));
    }

    @Test
    public void rewardRequestBeforeAnyRewardLoadedIsRelayed() {
        Relay relay = new Relay();
        EventBus.getDefault().register(relay);
        EventBus.getDefault().post(new ShowAdmobReward("level_end", true));
        // Checked right after posting, with no Settle: @Subscribe defaults to the posting thread,
        // so the relay must happen during the post itself.
        assertTrue(relay.relayed);
        assertTrue(Logged("AdStandIn", "RewardedVideoAd stand-in: loading"));
    }

    @Test
    public void splashHidesAfterTimerAndPermission() {
        NewMainActivity main = Launch(NewMainActivity.class);
        View splash = main.findViewById(com.quavitro.mini.mineexplore.R.id.splash_layout);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Three seconds of looper time pass the splash timer; the storage permission was granted
        // by AppCase.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, splash.getVisibility());
    }

    @Test
    public void splashHidesWhenStorageIsRefusedForGood() throws Exception {
        shadowOf(app).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewMainActivity main = Launch(NewMainActivity.class);
        // The result callback is called directly with a denial, as if the user refused for good.
        main.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        View splash = main.findViewById(com.quavitro.mini.mineexplore.R.id.splash_layout);
        Await(() -> splash.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void playAlternatesInterstitialAndGame() {
        NewMainActivity main = Launch(NewMainActivity.class);
        View play = main.findViewById(com.quavitro.mini.mineexplore.R.id.btn_play);
        // The log is cleared so the check matches only this press.
        org.robolectric.shadows.ShadowLog.clear();
        play.performClick();
        Settle();
        assertTrue(Logged("AdStandIn", "InterstitialAd stand-in: showing ad"));
        // The first press shows an ad and starts nothing; the second starts the game screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        play.performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(NMainActivity.class.getName(), game.getComponent().getClassName());
        // Back from the game, whose screen released the ads: the third press shows an ad again.
        org.robolectric.Robolectric.buildActivity(NMainActivity.class, game).setup().destroy();
        org.robolectric.shadows.ShadowLog.clear();
        play.performClick();
        Settle();
        assertTrue(Logged("AdStandIn", "InterstitialAd stand-in: showing ad"));
    }
}
