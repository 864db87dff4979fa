/*
 * Tests of the game screen NMainActivity, each starting in openGame, which builds the activity and
 * waits until the config reply has built four tabs. Tests post events on the EventBus, run the
 * main looper with Settle, and check the plays label read by Count, the fragment read by Shown,
 * WebView shadow state, dialogs and stored preferences. Expected values come from the config file
 * and the server's base URL, so they follow any edit to those files. The server, app, Settle and
 * Await come from AppCase.
 */
package com.normelor.activity;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.unity3d.player.AppCase;
import com.unity3d.player.UnityConst;
import com.unity3d.player.dialogs.RateDialog;
import com.unity3d.player.events.LoadRewardEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.events.ShowAdmobReward;
import com.unity3d.player.events.ShowDialogEvent;
import com.unity3d.player.events.ShowToast;
import com.unity3d.player.uifragments.EcFragment;
import com.unity3d.player.uifragments.H5Fragment;
import com.unity3d.player.uifragments.MoreFragment;
import com.unity3d.player.uifragments.YoutubeFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import devlight.io.library.ntb.NavigationTabBar;
import unity.template.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameScreenTest extends AppCase {
    /**
     * Kept so videoPageResumesWithTheScreen can pause and resume the activity.
     */
    private ActivityController<NMainActivity> controller;
    private NMainActivity game;
    private NavigationTabBar tabs;

    /** Opens the game screen and lets its own config request arrive (tabs and free plays). */
    @Before
    public void openGame() throws Exception {
        controller = Robolectric.buildActivity(NMainActivity.class).setup();
        Settle();
        game = controller.get();
        tabs = game.findViewById(R.id.ntb_horizontal);
        // Await, not Settle, since the config reply arrives from background work; four tabs means
        // the H5 tab plus the three that the config names.
        Await(() -> tabs.getModels().size() == 4);
    }

    /** The config server's reply. */
    private static JSONObject Config() throws Exception {
        // Read from the directory the server was started on, so the expected free plays match
        // whatever the file holds.
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/configserver/config.json").toPath()), "utf-8"));
    }

    private String Count() {
        return ((TextView) game.findViewById(R.id.times_count)).getText().toString();
    }

    private Fragment Shown() {
        return game.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void startupBuildsTabsAndCount() throws Exception {
        assertEquals(game.getString(R.string.app_name), ((TextView) game.findViewById(R.id.h5game_tile)).getText().toString());
        // Before any payment the plays label shows the config's freetimes.
        assertEquals("" + Config().getInt("freetimes"), Count());
        assertTrue(Shown() instanceof H5Fragment);
        // The first fragment's root view is the WebView itself, loaded from the bundled asset.
        assertEquals("file:///android_asset/h5/index.html", shadowOf((WebView) Shown().getView()).getLastLoadedUrl());

        // The tabs open the pages that the config named.
        Class<?>[] kinds = {MoreFragment.class, EcFragment.class, YoutubeFragment.class};
        String[] urls = {server.BaseUrl() + "/games.html", server.BaseUrl() + "/shop.html", server.BaseUrl() + "/video.html"};
        for (int i = 0; i < 3; i++) {
            // Child 0 is the H5 tab, so i + 1 pairs tabs 1 to 3 with kinds[i] and urls[i].
            tabs.getChildAt(i + 1).performClick();
            Settle();
            assertTrue(kinds[i].isInstance(Shown()));
            // These fragments hold their WebView under game_more, unlike H5Fragment, whose root is
            // the WebView.
            WebView page = Shown().getView().findViewById(R.id.game_more);
            assertEquals(urls[i], shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void laterStartupKeepsPlaysAndOpensTheTabsShown() {
        // A share first makes the count differ from freetimes, so the check below shows the later
        // startup kept it.
        EventBus.getDefault().post(new PaymentEvent(true, UnityConst.SHARE_GOLD));
        Settle();
        String plays = Count();
        // Only the cart and video tabs this time, with the server's free plays again.
        EventBus.getDefault().post(new RequestStartupEvent(false, false, true, "", "", server.BaseUrl() + "/shop.html",
                3, true, server.BaseUrl() + "/video.html", 0, true));
        Settle();
        assertEquals(plays, Count());
        // Three tabs now: H5, cart and video, so the video tab is child 2.
        assertEquals(3, tabs.getModels().size());
        tabs.getChildAt(1).performClick();
        Settle();
        assertTrue(Shown() instanceof EcFragment);
        tabs.getChildAt(2).performClick();
        Settle();
        assertTrue(Shown() instanceof YoutubeFragment);
        WebView page = Shown().getView().findViewById(R.id.game_more);
        assertEquals(server.BaseUrl() + "/video.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void videoPageResumesWithTheScreen() {
        tabs.getChildAt(3).performClick();
        Settle();
        WebView page = Shown().getView().findViewById(R.id.game_more);
        // Pausing the activity must reach the WebView of the video fragment, and resuming it
        // likewise.
        controller.pause();
        assertTrue(shadowOf(page).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(page).wasOnResumeCalled());
    }

    @Test
    public void paymentsAddPlaysByRule() {
        int start = Integer.parseInt(Count());
        EventBus.getDefault().post(new PaymentEvent(true, UnityConst.SHARE_GOLD));
        Settle();
        // A share adds GetShareTimes and the cheat product adds 15; e.g. start 5 with share times
        // 3 gives 8, then 23.
        int shared = start + app.GetShareTimes();
        assertEquals("" + shared, Count());
        EventBus.getDefault().post(new PaymentEvent(true, UnityConst.REQUEST_CODE_CHEAT));
        Settle();
        assertEquals("" + (shared + 15), Count());
        // A failed payment and an unknown product add nothing.
        EventBus.getDefault().post(new PaymentEvent(false, UnityConst.SHARE_GOLD));
        EventBus.getDefault().post(new PaymentEvent(true, "no_such_product"));
        Settle();
        assertEquals("" + (shared + 15), Count());
        // The total is also stored under preferences "count", key "times"; -1 would mean nothing
        // was stored.
        assertEquals(shared + 15, game.getSharedPreferences("count", 0).getInt("times", -1));
    }

    @Test
    public void backWalksWebHistoryBeforeQuitting() throws Exception {
        WebView page = (WebView) Shown().getView();
        // The page went on to a second page: the WebView's history holds both.
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory("file:///android_asset/h5/level2.html");
        game.onBackPressed();
        Settle();
        // The first Back moves one page back in history and neither finishes nor asks for a
        // rating.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(game.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
        // With the history walked, Back goes on to the quit flow: the unrated user is asked to rate.
        game.onBackPressed();
        // Await, not Settle, gives the quit flow time to bring up the rate dialog.
        Await(() -> ShadowDialog.getLatestDialog() instanceof RateDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dialogAndToastEvents() {
        EventBus.getDefault().post(new ShowDialogEvent("Level done", "You won"));
        Settle();
        Dialog text = ShadowDialog.getLatestDialog();
        assertTrue(text.isShowing());
        // The event's title and text fill dialog_txt_title and dialog_txt_content.
        assertEquals("Level done", ((TextView) text.findViewById(R.id.dialog_txt_title)).getText().toString());
        assertEquals("You won", ((TextView) text.findViewById(R.id.dialog_txt_content)).getText().toString());
        EventBus.getDefault().post(new ShowToast("Saved"));
        Settle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoReachesThePage() {
        // The reward is loaded first; the show request then reaches the page as an onReward call
        // carrying the quoted placement name.
        EventBus.getDefault().post(new LoadRewardEvent());
        Settle();
        EventBus.getDefault().post(new ShowAdmobReward("level_end", false));
        Settle();
        WebView page = (WebView) Shown().getView();
        assertEquals("onReward(\"level_end\")", shadowOf(page).getLastEvaluatedJavascript());
    }
}
