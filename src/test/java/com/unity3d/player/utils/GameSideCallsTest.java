/*
 * Drives the static calls a game makes through PlatformTools, NewUtil and SDKUtil from a plain
 * activity, and checks the intents they start, the files they write and the ad log lines they
 * cause. Before each test, openGame points APP_FOLDER and USER_ID_PATH at this test's external
 * storage, builds the game activity and settles the main looper, so the files land where the
 * assertions read them. Started intents are taken from the application in the order they were
 * started, except the screenshot chooser, which the game activity starts.
 */
package com.unity3d.player.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.mojang.minecraftpe.platforms.PlatformTools;
import com.normelor.activity.NewUtil;
import com.unity3d.player.AppCase;
import com.unity3d.player.UnitySdkConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public calls a game makes into the template. */
public class GameSideCallsTest extends AppCase {
    private Activity game;

    @Before
    public void openGame() {
        // The folders are read once per process; on a device the storage root stays put, here each
        // test has its own.
        UnitySdkConstants.APP_FOLDER = Environment.getExternalStorageDirectory() + "/examplegames";
        // Derived from APP_FOLDER, so it is set after that folder.
        UnitySdkConstants.USER_ID_PATH = UnitySdkConstants.APP_FOLDER + "/userid";
        game = Robolectric.buildActivity(Activity.class).setup().get();
        Settle();
    }

    private Intent Started() {
        // Each call takes the next intent the application started, so calls must follow the order
        // the intents were started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void platformToolsLoadsThenShowsInterstitial() {
        app.ReleaseAds(null); // as a closed template screen leaves it: no interstitial
        PlatformTools.Init(game, app);
        // The interstitial counts as loaded only after its callback posted to the main looper
        // runs, so this Settle is what lets showInter go through.
        Settle();
        assertTrue(Logged("AdStandIn", "InterstitialAd stand-in: loading"));
        PlatformTools.showInter();
        Settle();
        assertTrue(Logged("AdStandIn", "InterstitialAd stand-in: showing ad"));
    }

    @Test
    public void shareAndStoreIntents() {
        NewUtil.ShareText(app, "Play this");
        Intent chooser = Started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text travels inside the chooser's wrapped intent.
        assertEquals("Play this", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        NewUtil.OpenMarket(app, "com.example.game");
        // NewUtil and SDKUtil both open GP_URL followed by the package name.
        assertEquals(UnitySdkConstants.GP_URL + "com.example.game", Started().getDataString());
        SDKUtil.OpenMarket(app, "com.example.game");
        assertEquals(UnitySdkConstants.GP_URL + "com.example.game", Started().getDataString());
        // A market link is a VIEW; a string without '/' is an action inside this app.
        Intent market = SDKUtil.AssembleIntent(game, "market://details?id=x");
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        Intent action = NewUtil.AssembleIntent(game, "com.example.OPEN");
        assertEquals("com.example.OPEN", action.getAction());
        // The in-app action is limited to this app's package.
        assertEquals(app.getPackageName(), action.getPackage());
    }

    @Test
    public void screenshotIsSharedThroughFileProvider() {
        SDKUtil.TakeScreenShot(game, "Mine");
        Intent chooser = shadowOf(game).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The JPEG goes out as a content URI from the package's ".provider" authority, and the
        // file under APP_FOLDER holds data.
        assertEquals(app.getPackageName() + ".provider", picture.getAuthority());
        assertTrue(new File(UnitySdkConstants.APP_FOLDER, UnitySdkConstants.SHARE_PIC_NAME).length() > 0);
    }

    @Test
    public void pictureIsCopiedForTheGallery() {
        // Robolectric's legacy graphics cannot decode for MediaStore, so the copy is what shows here.
        File picture = new File("stubs/configserver/blocks_icon.png");
        SDKUtil.savetoGallery(game, picture.getAbsolutePath());
        File[] copies = new File(UnitySdkConstants.APP_FOLDER).listFiles((dir, name) -> name.endsWith(".png"));
        // Exactly one PNG copy in APP_FOLDER, the same size as the source.
        assertEquals(1, copies.length);
        assertEquals(picture.length(), copies[0].length());
    }

    @Test
    public void userIdFileRoundTrips() {
        // With no user id file yet the result is -1.
        assertEquals(-1, SDKUtil.ReadUserId());
        SDKUtil.SaveUserId(42);
        assertEquals(42, SDKUtil.ReadUserId());
        FileUtils.writeFileFromString(UnitySdkConstants.USER_ID_PATH, "not a number", false);
        // Content that is not a number also gives -1.
        assertEquals(-1, SDKUtil.ReadUserId());
    }
}
