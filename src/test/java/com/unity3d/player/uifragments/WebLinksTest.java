/*
 * Feeds URLs to UnityWebViewClient.shouldOverrideUrlLoading and checks what each kind of link
 * does. A link with id and credit parameters records credit that a later AddCreditEvent adds to
 * the stored play count. YouTube watch and embed links open YuuPlayerFullscreen with the video id,
 * and a Play Store link is opened through a VIEW intent when the store package is installed. The
 * returned boolean tells whether the client took the link over instead of letting the page load
 * it.
 */
package com.unity3d.player.uifragments;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.unity3d.player.AppCase;
import com.unity3d.player.events.AddCreditEvent;
import com.unity3d.player.youtube.YuuPlayerFullscreen;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebLinksTest extends AppCase {
    private final UnityWebViewClient client = new UnityWebViewClient();

    private boolean Tap(String url) {
        // A new WebView for each tap; the client instance is shared within a test.
        return client.shouldOverrideUrlLoading(new WebView(app), url);
    }

    private int Plays() {
        // Reads the "times" count, falling back to GetFreeTimes while nothing is written, so on a
        // fresh install before equals the free count.
        return app.getSharedPreferences("count", 0).getInt("times", app.GetFreeTimes());
    }

    @Test
    public void creditLinkRecordsCreditThatAddCreditAddsToPlays() throws Exception {
        int before = Plays();
        // The page keeps loading (false), but credit 7 is recorded for the id com.example.game.
        assertFalse(Tap("http://m.test/offer?id=com.example.game&credit=7&ref=web"));
        EventBus.getDefault().post(new AddCreditEvent("com.example.game"));
        // Waits until the plays have grown by exactly the link's 7 credits.
        Await(() -> Plays() == before + 7);
    }

    @Test
    public void youtubeLinkOpensVideoScreen() {
        // The id comes from the v parameter of a watch link; the test then checks the player loads
        // the embed page for it.
        assertTrue(Tap("https://www.youtube.com/watch?v=abc123&t=5"));
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(YuuPlayerFullscreen.class.getName(), video.getComponent().getClassName());
        YuuPlayerFullscreen player = Robolectric.buildActivity(YuuPlayerFullscreen.class, video).setup().get();
        // The player's page is the first child of its content view.
        WebView page = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://www.youtube.com/embed/abc123?"));
        // An embed link gives the same id, without its slash or parameters.
        assertTrue(Tap("https://www.youtube.com/embed/abc123?autoplay=1&t=5"));
        assertEquals("abc123", shadowOf(app).getNextStartedActivity().getStringExtra(YuuPlayerFullscreen.PARAM_VIDEO_ID));
    }

    @Test
    public void storeLinkOpensStoreWhenInstalled() {
        String link = "https://play.google.com/store/apps/details?id=com.example.game";
        // Without a Play Store app the link is left to the page and nothing is started.
        assertFalse(Tap(link));
        assertNull(shadowOf(app).getNextStartedActivity());

        PackageInfo store = new PackageInfo();
        // Installing a package with this name is what makes the client treat the store as present.
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        // Now the client takes the link and opens it unchanged in a VIEW intent.
        assertTrue(Tap(link));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(link, open.getDataString());
    }
}
