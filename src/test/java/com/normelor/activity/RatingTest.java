/*
 * Tests of the rate and exit flows of NewMainActivity and of the share, heart and gift links. A
 * Startup subscriber is registered before each test and awaited after it, so the launcher's config
 * request ends inside the test that started it. PickStars taps the n-th child of the star bar, and
 * Rated reads the stored rate record. The tests check started intents against the store prefix
 * plus the package name, whether the rate dialog is showing, the record, and which exit dialog
 * appears.
 */
package com.normelor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavitro.mini.mineexplore.R;
import com.unity3d.player.AppCase;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.webimage.WebImage;

import com.unity3d.player.events.RequestStartupEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RatingTest extends AppCase {
    /**
     * The tests append the package name to this prefix.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Startup startup = new Startup();

    /** Counts the startup events that end the launcher's config request. */
    public static class Startup {
        /**
         * Volatile because the startup event may be delivered on a background thread.
         */
        volatile boolean done;

        @Subscribe
        public void onEvent(RequestStartupEvent event) {
            done = true;
        }
    }

    @Before
    public void watchStartup() {
        EventBus.getDefault().register(startup);
    }

    /** The launcher's config request ends here, so that it cannot reach the next test. */
    @After
    public void awaitStartup() throws Exception {
        // Await throws an AssertionError if no startup event arrives within its 200 rounds.
        Await(() -> startup.done);
    }

    private void PickStars(NewMainActivity main, int stars) {
        View bar = main.mRateDialog.findViewById(R.id.rate_content_stars);
        ((ViewGroup) bar).getChildAt(stars - 1).performClick();
        Settle();
    }

    private boolean Rated() {
        return Dbutils.GetRateDb(app).getMIsRated();
    }

    @Test
    public void backOpensRateDialogAndFourStarsOpenStore() {
        NewMainActivity main = Launch(NewMainActivity.class);
        // For an unrated user, Back opens the rate dialog instead of leaving.
        main.onBackPressed();
        assertTrue(main.mRateDialog.isShowing());
        assertFalse(Rated());
        // Four stars open the store page, mark the user rated and close the dialog.
        PickStars(main, 4);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + main.getPackageName(), store.getDataString());
        assertTrue(Rated());
        assertFalse(main.mRateDialog.isShowing());
    }

    @Test
    public void lowStarsOrCancelRateWithoutStore() {
        NewMainActivity main = Launch(NewMainActivity.class);
        main.onBackPressed();
        // Two stars mark the user rated without opening the store.
        PickStars(main, 2);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Rated());
        assertFalse(main.mRateDialog.isShowing());

        RateDb rate = Dbutils.GetRateDb(app);
        // The record is reset so the next Back asks again; cancelling then also counts as rated.
        rate.setMIsRated(false);
        Dbutils.SaveRateDb(app, rate);
        main.onBackPressed();
        assertTrue(main.mRateDialog.isShowing());
        main.mRateDialog.findViewById(R.id.rate_cancel).performClick();
        Settle();
        assertTrue(Rated());
        assertFalse(main.mRateDialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void ratedBackShowsExitAdsOrFinishes() throws Exception {
        RateDb rate = Dbutils.GetRateDb(app);
        rate.setMIsRated(true);
        Dbutils.SaveRateDb(app, rate);
        NewMainActivity main = Launch(NewMainActivity.class);
        // The config request stores the ads and caches their big images.
        Await(() -> {
            java.util.List<AdsDb> ads = app.getDaoSession().getAdsDbDao().loadAll();
            for (AdsDb ad : ads) {
                if (new WebImage(ad.getBigUrl()).getBitmap(app) == null) return false;
            }
            return !ads.isEmpty();
        });
        // Money first: the money-exit dialog while its rect ad is loaded, else the exit ad.
        assertTrue(app.HasFbRectAds());
        main.onBackPressed();
        assertFalse(main.mRateDialog.isShowing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing() && exit.findViewById(R.id.exit_money_ad) != null);
        exit.cancel();

        // With no rect ad, Back shows the exit_ad dialog and the screen stays open.
        app.mHasFbRectAds = false;
        main.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing() && exit.findViewById(R.id.exit_ad) != null);
        assertFalse(main.isFinishing());
        exit.cancel();

        // With no ads stored, Back finishes the screen.
        Dbutils.DeleteAdsDbAll(app);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(application = AppCase.PlainApp.class)
    public void ratedBackLeavesEachScreenWithoutMoneyFirst() {
        RateDb rate = Dbutils.GetRateDb(app);
        rate.setMIsRated(true);
        Dbutils.SaveRateDb(app, rate);
        // PlainApp turns money-first off, so a rated user's Back finishes each of these three
        // screens.
        for (Class<? extends android.app.Activity> cls : java.util.Arrays.asList(NewMainActivity.class,
                com.unity3d.player.UnityScreenTest.GameScreen.class, com.unity3d.player.GuideScreenTest.GuideScreen.class)) {
            android.app.Activity screen = Launch(cls);
            screen.onBackPressed();
            assertTrue(cls.getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void shareAndHeartOpenStoreLink() {
        NewMainActivity main = Launch(NewMainActivity.class);
        main.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, and EXTRA_INTENT holds the inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + main.getPackageName()));

        main.findViewById(R.id.btn_heart).performClick();
        Intent heart = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, heart.getAction());
        assertEquals(STORE + main.getPackageName(), heart.getDataString());
    }

    @Test
    public void giftViewOpensCrossPromotedApp() throws Exception {
        NewMainActivity main = Launch(NewMainActivity.class);
        // Waits until an ad can be picked; the three seconds that follow let the gift view show.
        Await(() -> Dbutils.PickOneAds(app, false) != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View gift = main.findViewById(R.id.gift_view);
        assertEquals(View.VISIBLE, gift.getVisibility());
        String title = ((TextView) main.findViewById(R.id.gift_name)).getText().toString();
        AdsDb shown = null;
        for (AdsDb ad : app.getDaoSession().getAdsDbDao().loadAll()) {
            // The last stored ad whose title matches the shown name; if none matches, shown stays
            // null and the final check throws.
            if (ad.getAdtitle().equals(title)) shown = ad;
        }
        gift.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(shown.getAdurl(), open.getDataString());
    }
}
