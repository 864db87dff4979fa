/*
 * Exercises CrossAd's start, exit and money-exit dialogs on a launched activity, with ads saved
 * through Dbutils and their images served by the test server. Each test saves ads first, then
 * checks what ShowStart, ShowExit or ShowMoneyExit returns, the latest dialog ShadowDialog
 * records, the show count saved back to the database, and what the dialog's buttons start or
 * finish. An ad whose image was not cached is not shown, and the money exit waits until the rect
 * banner has reported it loaded.
 */
package com.unity3d.player.cross;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.unity3d.player.AppCase;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.webimage.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unity.template.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CrossAdTest extends AppCase {
    /**
     * Link given to each ad StoreAd saves; the click test expects it back as the data of the VIEW
     * intent.
     */
    private static final String AD_URL = "https://play.google.com/store/apps/details?id=com.example.blockbuilder";
    private Activity mActivity;
    private CrossAd mCrossAd;

    @Before
    public void initCrossAd() {
        // A fresh activity and CrossAd per test; Init receives the activity before any Show call.
        mActivity = Launch(Activity.class);
        mCrossAd = new CrossAd();
        mCrossAd.Init(mActivity);
    }

    /** Stores the ad; with cached true its big image is cached first, as the config run does. */
    private AdsDb StoreAd(String image, boolean cached) throws Exception {
        String url = server.BaseUrl() + "/" + image;
        if (cached) {
            ImageUtils.downloadImage(app, url);
        }
        // Compared with DbutilsTest's Ad helper, this saves weight 5, not forced, not clicked and
        // shown 0 times, with the served image URL and AD_URL as the link; the image name also
        // serves as the ad id.
        AdsDb ad = new AdsDb(null, image, "app", image, "", 5, false, false, "", url,
                false, 0, 0, AD_URL);
        Dbutils.SaveAdsDb(app, ad);
        return ad;
    }

    @Test
    public void startAdShowsCountsAndOpensLink() throws Exception {
        // An ad whose image was never downloaded is refused, and its show count stays 0.
        assertFalse(mCrossAd.ShowStart(StoreAd("racer_big.png", false)));
        assertEquals(0, Dbutils.GetAdsDbByAdid(app, "racer_big.png").getShowTimes());
        // Once the image is cached the dialog shows and the stored show count goes up by one.
        assertTrue(mCrossAd.ShowStart(StoreAd("blocks_big.png", true)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, Dbutils.GetAdsDbByAdid(app, "blocks_big.png").getShowTimes());
        // Tapping the ad starts a VIEW intent for its link and dismisses the dialog.
        dialog.findViewById(R.id.start_ad).performClick();
        Intent open = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(AD_URL, open.getDataString());
        assertFalse(dialog.isShowing());
        // Shown again from the saved record; closing dismisses it, and both showings are counted,
        // giving 2.
        mCrossAd.ShowStart(Dbutils.GetAdsDbByAdid(app, "blocks_big.png"));
        dialog.findViewById(R.id.start_ad_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, Dbutils.GetAdsDbByAdid(app, "blocks_big.png").getShowTimes());
    }

    @Test
    public void exitAdClosesOrExitsApp() throws Exception {
        // No ad is stored yet, so there is nothing to show on exit.
        assertFalse(mCrossAd.ShowExit());
        StoreAd("blocks_big.png", true);
        assertTrue(mCrossAd.ShowExit());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Close dismisses but leaves the activity running; the exit button further down also
        // finishes it.
        dialog.findViewById(R.id.exit_ad_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(mActivity.isFinishing());
        assertTrue(mCrossAd.ShowExit());
        dialog.findViewById(R.id.exit_ad_exit_app).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void animatedDismissStillTakesBack() throws Exception {
        // Animations left running by an earlier test, whose looper was reset, would hold back frames.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        StoreAd("blocks_big.png", true);
        assertTrue(mCrossAd.ShowExit());
        AdsDialog dialog = (AdsDialog) ShadowDialog.getLatestDialog();
        dialog.SetShowDismissAnimation(true);
        // Two seconds of main-looper time let the showing settle before the back press.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing()); // the exit animation plays first
        // Once the animation's time has passed the dialog is gone; the back press alone did not
        // dismiss it at once.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moneyExitWaitsForRectAdThenExits() {
        // Init asked for the rect banner; it tells the app it loaded once the main looper runs.
        assertFalse(mCrossAd.ShowMoneyExit());
        // Running the main looper delivers the banner's load callback, after which the money exit
        // can show.
        Settle();
        assertTrue(mCrossAd.ShowMoneyExit());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Its exit button finishes the activity.
        dialog.findViewById(R.id.exit_money_ad_exit_app).performClick();
        assertTrue(mActivity.isFinishing());
    }
}
