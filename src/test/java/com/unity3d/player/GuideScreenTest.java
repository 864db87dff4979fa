/*
 * Exercises two screen types under Robolectric: subclasses of UnityPlayerGuideActivity and
 * UnityPlayerGuideLandActivity that return fixed asset paths and URLs. Each is opened by Open,
 * which builds the activity and waits until its play counter shows 3. A test then clicks views,
 * posts PaymentEvent or RequestStartupEvent on the default EventBus, or pauses and resumes the
 * activity while idling the main looper. Afterwards it checks the shown fragment, the counter
 * text, started intents or log lines. Expected counts are worked out from that starting 3, and the
 * static adCount is zeroed before each test so no test inherits another's value.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.player.db.Dbutils;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.uifragments.EcFragment;
import com.unity3d.player.uifragments.GameContentFragment;
import com.unity3d.player.uifragments.GuideFragment;
import com.unity3d.player.uifragments.MoreFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import devlight.io.library.ntb.NavigationTabBar;
import unity.template.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guide screen and the landscape menu screen, opened from subclasses as an app writes them.
 * The template is instrumented so that its clock (a share or follow counts after 8 s away) follows
 * the test's looper clock.
 */
@Config(instrumentedPackages = "com.unity3d.player")
public class GuideScreenTest extends AppCase {

    /** A guide app: its guide ships in assets/guide/ (index.bin, the pages and icons). */
    public static class GuideScreen extends UnityPlayerGuideActivity {
        @Override public boolean IsShowAdmobFirst() { return true; }
        /**
         * Both folder getters return guide/, the same assets folder whose pages the grid test
         * opens, so the guide content is read from one place.
         */
        @Override public String GetGuideConfigFolder() { return "guide/"; }
        @Override public String GetGuideAssetsConfigFolder() { return "guide/"; }
        @Override public String GetFacebookPageUrl() { return "https://www.facebook.com/"; }
        @Override public boolean IsDebug() { return false; }
        /**
         * Starting the game launches the class GetGameEmuClass names, UnityPdfViewActivity, which
         * menuButtonsDoTheirJobs expects as the started component after pressing start.
         */
        @Override public void DoStartGame() { startActivity(new Intent(this, GetGameEmuClass())); }
        @Override public Class<?> GetGameEmuClass() { return UnityPdfViewActivity.class; }
        @Override public String GetGameFilePath() { return "file:///android_asset/guide/"; }
        /**
         * With the file name index the guide content is found and the first tab shows
         * GuideFragment; PlainScreen changes only this value and gets GameContentFragment instead.
         */
        @Override public String GetGameFileName() { return "index"; }
        @Override public String GetGameDescriptionUrl() { return GetGameFilePath() + "start.html"; }
        @Override public String GetGameGuideIconUrl() { return "assets://guide/icon.png"; }
    }

    /** The same app without a guide config: the game tab shows the description page. */
    public static class PlainScreen extends GuideScreen {
        @Override public String GetGameFileName() { return "missing"; }
    }

    /**
     * Landscape menu variant with the same game paths and start action as GuideScreen, but it
     * overrides no guide folders and shows its play count in main_menu_start_count instead of
     * times_count.
     */
    public static class MenuScreen extends UnityPlayerGuideLandActivity {
        @Override public boolean IsShowAdmobFirst() { return true; }
        @Override public String GetFacebookPageUrl() { return "https://www.facebook.com/"; }
        @Override public boolean IsDebug() { return false; }
        @Override public void DoStartGame() { startActivity(new Intent(this, GetGameEmuClass())); }
        @Override public Class<?> GetGameEmuClass() { return UnityPdfViewActivity.class; }
        @Override public String GetGameFilePath() { return "file:///android_asset/guide/"; }
        @Override public String GetGameFileName() { return "index"; }
        @Override public String GetGameDescriptionUrl() { return GetGameFilePath() + "start.html"; }
        @Override public String GetGameGuideIconUrl() { return ""; }
    }

    @Before
    public void resetStarts() {
        // adCount is static, so without this reset a value left by an earlier test in the same run
        // would carry into the next one.
        UnityPlayeAppActivity.adCount = 0;
    }

    /** Opens the screen and waits for the config server's startup reply to reach it. */
    private <T extends UnityPlayeAppActivity> ActivityController<T> Open(Class<T> cls, int counterId) throws Exception {
        // setup() takes the activity through create, start, resume and visible in one call before
        // the counter is read.
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        TextView counter = controller.get().findViewById(counterId);
        // counterId differs by screen (times_count or main_menu_start_count); 3 is the stored play
        // count that later assertions build on, e.g. a share adding 2 gives 5.
        Await(() -> "3".equals(counter.getText().toString()));
        return controller;
    }

    private static String Text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads through the decor view, so an id anywhere in the activity's window resolves, not only
     * inside one fragment.
     */
    private static String Text(android.app.Activity screen, int id) {
        return Text(screen.getWindow().getDecorView(), id);
    }

    private static Fragment Shown(GuideScreen screen) {
        // Whichever fragment currently fills fragment_container, that is, the tab that is showing.
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void guideGridShowsAssetContentAndOpensPage() throws Exception {
        GuideScreen screen = Open(GuideScreen.class, R.id.times_count).get();
        assertTrue(Shown(screen) instanceof GuideFragment);
        GridView grid = screen.findViewById(R.id.main_grid_view);
        // The guide content here lists two entries; each getView call below builds a fresh row
        // because no recycled view is passed.
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("Getting started", Text(first, R.id.guide_item_title));
        // Colours with and without '#' both apply.
        assertEquals(Color.RED, ((TextView) first.findViewById(R.id.guide_item_title)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) second.findViewById(R.id.guide_item_title)).getCurrentTextColor());

        // Clicking position 1 opens the second entry, which starts the viewer activity rather than
        // switching fragment.
        grid.performItemClick(second, 1, 1);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(UnityPdfViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("guide/craft.html", page.getStringExtra("imageUri"));
        // The started intent is replayed into a real viewer so its title and loaded URL can be
        // checked.
        UnityPdfViewActivity viewer = Robolectric.buildActivity(UnityPdfViewActivity.class, page).setup().get();
        assertEquals("Crafting", viewer.getTitle().toString());
        // The viewer's WebView is the first child of the content frame, so it is reached without
        // an id.
        WebView web = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/guide/craft.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withoutGuideContentShowsDescriptionAndIcon() throws Exception {
        PlainScreen screen = Open(PlainScreen.class, R.id.times_count).get();
        Fragment shown = Shown(screen);
        assertTrue(shown instanceof GameContentFragment);
        WebView page = shown.getView().findViewById(R.id.game_descriptions);
        assertEquals("file:///android_asset/guide/start.html", shadowOf(page).getLastLoadedUrl());
        ImageView icon = shown.getView().findViewById(R.id.game_icon_id);
        // The icon is checked by waiting until a drawable appears, not by asserting once right
        // after opening.
        Await(() -> icon.getDrawable() != null);
    }

    @Test
    public void startupBuildsTabsAndBanner() throws Exception {
        GuideScreen screen = Open(GuideScreen.class, R.id.times_count).get();
        NavigationTabBar bar = screen.findViewById(R.id.ntb_horizontal);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // After the startup that Open waited for, the bar holds four tab models and the banner
        // container has been filled.
        assertEquals(4, bar.getModels().size());
        assertTrue(((ViewGroup) screen.findViewById(R.id.ads_view)).getChildCount() > 0);
        // Child 1 is the second tab; with the game tab present it opens MoreFragment on the
        // server's games.html.
        bar.getChildAt(1).performClick();
        Settle();
        Fragment shown = Shown(screen);
        assertTrue(shown instanceof MoreFragment);
        WebView more = shown.getView().findViewById(R.id.game_more);
        assertEquals(server.BaseUrl() + "/games.html", shadowOf(more).getLastLoadedUrl());

        // A later startup without the game tab: the stored plays stay, and the second tab is the shop.
        EventBus.getDefault().post(new PaymentEvent(true, UnityConst.SHARE_GOLD));
        EventBus.getDefault().post(new RequestStartupEvent(false, false, true, "", "", server.BaseUrl() + "/shop.html",
                3, false, "", 0, true));
        Settle();
        assertEquals("5", Text(screen, R.id.times_count));
        // The same bar object is clicked again, so the new startup has to rebuild its tabs in
        // place for the second tab to become the shop.
        bar.getChildAt(1).performClick();
        Settle();
        assertTrue(Shown(screen) instanceof EcFragment);
        assertEquals(server.BaseUrl() + "/shop.html", shadowOf((WebView) Shown(screen).getView().findViewById(R.id.game_more)).getLastLoadedUrl());
    }

    @Test
    public void shareRewardsOnlyAfterLongEnoughReturn() throws Exception {
        ActivityController<GuideScreen> controller = Open(GuideScreen.class, R.id.times_count);
        GuideScreen screen = controller.get();
        View share = screen.findViewById(R.id.guide_menu_share);
        // Sharing opens a chooser; the intent actually shared travels inside it as EXTRA_INTENT
        // and carries the store link for this package.
        share.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + screen.getPackageName()));
        // Away for only 2 s, below the 8 s the template requires, so resuming grants nothing and
        // the count stays 3.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.resume();
        assertEquals("3", Text(screen, R.id.times_count));
        share.performClick();
        // Away for 9 s this time, past 8 s, so the share is credited: 3 + 2 = 5.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        controller.resume();
        assertEquals("5", Text(screen, R.id.times_count));
        // Only the share's red dot clears; the follow button's dot stays because no follow
        // happened.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.guide_menu_share_red).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.guide_menu_follow_fb_red).getVisibility());
    }

    @Test
    public void menuStartupRevealsStartAndRewardLabels() throws Exception {
        MenuScreen screen = Open(MenuScreen.class, R.id.main_menu_start_count).get();
        // The start button stays hidden after the startup Open waited for and appears only with
        // the event posted next.
        assertEquals(View.GONE, screen.findViewById(R.id.main_menu_start).getVisibility());
        EventBus.getDefault().post(new RequestStartupEvent(true, false, false, "", "", "", 5, false, "", 0, true));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_menu_start).getVisibility());
        assertEquals("3", Text(screen, R.id.main_menu_start_count)); // the stored plays stay
        // Each reward label is a plus sign and the reward count: 2 for share, Facebook and e-mail,
        // 1 for a video.
        assertEquals("+2", Text(screen, R.id.main_menu_share_count));
        assertEquals("+2", Text(screen, R.id.main_menu_facebook_count));
        assertEquals("+2", Text(screen, R.id.main_menu_email_count));
        assertEquals("+1", Text(screen, R.id.main_menu_video_count));
        // Without any stored cross ad (config unreachable) the startup still asks for the big ad.
        Dbutils.DeleteAdsDbAll(app);
        ShadowLog.clear();
        EventBus.getDefault().post(new RequestStartupEvent(false, false, false, "", "", "", 0, false, "", 12, true));
        Settle();
        // ShadowLog was cleared just before, so this line can only come from the startup posted
        // here.
        assertTrue(Logged("AdStandIn", "InterstitialAd stand-in: showing ad"));
    }

    @Test
    public void menuButtonsDoTheirJobs() throws Exception {
        ActivityController<MenuScreen> controller = Open(MenuScreen.class, R.id.main_menu_start_count);
        MenuScreen screen = controller.get();
        app.mGameType = 0; // a menu app's rewards come back as plays
        screen.findViewById(R.id.main_menu_email).performClick();
        // The e-mail button opens the request-code dialog instead of starting a mail directly.
        assertTrue(screen.RequestCodeDialog.isShowing());
        screen.findViewById(R.id.main_menu_more).performClick();
        // More and Facebook open their URLs as intent data: the server's games page and the
        // configured page.
        assertEquals(server.BaseUrl() + "/games.html", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.main_menu_fb).performClick();
        assertEquals("https://www.facebook.com/", shadowOf(screen).getNextStartedActivity().getDataString());
        // Leaving after the Facebook click and staying away 9 s credits the follow reward: 3 + 2 =
        // 5.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        controller.resume();
        assertEquals("5", Text(screen, R.id.main_menu_start_count));
        // The Facebook dot clears while the share dot stays, since only the follow was done.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.main_menu_fb_red).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_menu_share_red).getVisibility());

        screen.findViewById(R.id.main_menu_video).performClick();
        Settle();
        // A finished video adds one play: 5 + 1 = 6.
        assertEquals("6", Text(screen, R.id.main_menu_start_count));
        // Start launches the viewer through DoStartGame and spends one play: 6 - 1 = 5.
        screen.findViewById(R.id.main_menu_start).performClick();
        assertEquals(UnityPdfViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5", Text(screen, R.id.main_menu_start_count));
    }

    /** Enters a code in the request-code dialog that the menu's e-mail button opens. */
    private static Dialog EnterCode(MenuScreen screen, String code) {
        screen.findViewById(R.id.main_menu_email).performClick();
        Dialog dialog = screen.RequestCodeDialog;
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dlg_input_code)).setText(code);
        dialog.findViewById(R.id.dlg_add_times).performClick();
        // Idles 2 s of looper time so work posted by the add click has run before the caller reads
        // the counter or toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The dialog is returned so a caller can press its other buttons.
        return dialog;
    }

    @Test
    public void menuCodesGrantPlaysOnce() throws Exception {
        MenuScreen screen = Open(MenuScreen.class, R.id.main_menu_start_count).get();
        // The server code grants the app's e-mail reward on top of the 3 stored plays.
        int count = 3 + app.GetEmailTimes();
        EnterCode(screen, "SRV7Q2M9"); // the config server's code
        assertEquals("" + count, Text(screen, R.id.main_menu_start_count));
        // The same code a second time is refused with a toast and adds nothing.
        EnterCode(screen, "SRV7Q2M9");
        assertEquals("Invalided Code", ShadowToast.getTextOfLatestToast());
        assertEquals("" + count, Text(screen, R.id.main_menu_start_count));
        EnterCode(screen, "cba");
        // cba adds 15 plays.
        assertEquals("" + (count + 15), Text(screen, R.id.main_menu_start_count));
        EnterCode(screen, "fff");
        // fff adds 100 more, so the total rises from count + 15 to count + 115.
        assertEquals("" + (count + 115), Text(screen, R.id.main_menu_start_count));
        int toasts = ShadowToast.shownToastCount();
        // An empty code shows no toast at all, checked by the unchanged toast count, and leaves
        // the plays as they were.
        Dialog dialog = EnterCode(screen, "");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("" + (count + 115), Text(screen, R.id.main_menu_start_count));

        // The dialog's request button composes a mail: ACTION_SENDTO with a mailto URI.
        dialog.findViewById(R.id.dlg_request_code).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void noAdsPurchaseStaysUnpaid() throws Exception {
        MenuScreen screen = Open(MenuScreen.class, R.id.main_menu_start_count).get();
        // Billing refuses the no-ads purchase, so the no-ads flag stays off and the play count
        // stays at 3.
        screen.findViewById(R.id.no_ads).performClick();
        Settle();
        assertTrue(Logged("BillingStandIn", "refused"));
        assertFalse(screen.GetNoAds());
        assertEquals("3", Text(screen, R.id.main_menu_start_count));
    }
}
