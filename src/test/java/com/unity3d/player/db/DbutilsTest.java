/*
 * Checks how Dbutils.PickOneAds chooses among stored ads, and that credit saved for a package is
 * handed back once. Ads are saved through the Ad helper with a chosen weight, forced flag, clicked
 * flag and show count. Picks with isShow true are also checked to stamp the pick time and to pass
 * over the ad picked just before whenever another ad is available.
 */
package com.unity3d.player.db;

import com.unity3d.player.AppCase;
import com.unity3d.player.db.bean.AdsDb;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DbutilsTest extends AppCase {

    /**
     * Saves an ad whose id, title and link all derive from adid; the other fields are fixed.
     */
    private void Ad(String adid, int weight, boolean force, boolean clicked, int shown) {
        Dbutils.SaveAdsDb(app, new AdsDb(null, adid, "app", adid, "", weight, force, false, "", "",
                clicked, 0, shown, "https://example.com/" + adid));
    }

    private String Pick(boolean isShow) {
        return Dbutils.PickOneAds(app, isShow).getAdid();
    }

    @Test
    public void clickedAdsNeverPickedAndForcedFirst() {
        // With the database empty there is nothing to pick.
        assertNull(Dbutils.PickOneAds(app, false));
        Ad("clicked", 100, true, true, 0);
        // A clicked ad is never picked, even when forced and heavy, so with no other ad the result
        // is null.
        assertNull(Dbutils.PickOneAds(app, true));
        Ad("plain", 100, false, false, 0);
        // A forced ad wins over a heavier plain one in each of 20 picks.
        Ad("forced", 1, true, false, 0);
        for (int i = 0; i < 20; i++) {
            assertEquals("forced", Pick(false));
        }
    }

    @Test
    public void shownPickStampsAndPassesOverLastPicked() throws Exception {
        Ad("a", 1, false, false, 0);
        // With a single ad it is picked twice in a row, so the pass-over rule gives way when
        // nothing else is left.
        assertEquals("a", Pick(true));
        assertEquals("a", Pick(true));
        Ad("b", 1, false, false, 0);
        Ad("c", 1, false, false, 0);
        String last = "a";
        for (int i = 0; i < 20; i++) {
            // Keeps each pick stamp in a later millisecond than the previous one.
            Thread.sleep(2);
            long before = System.currentTimeMillis();
            AdsDb ad = Dbutils.PickOneAds(app, true);
            assertNotEquals(last, ad.getAdid());
            assertTrue(ad.getPickTime() >= before);
            last = ad.getAdid();
        }
    }

    @Test
    public void weightFavoursHeavierAndLessShownAds() {
        // Weights 9, 1 and 9 / (8 + 1): "heavy" is due 9 in 11 picks, about 164 of 200.
        Ad("heavy", 9, false, false, 0);
        Ad("light", 1, false, false, 0);
        Ad("shown", 9, false, false, 8);
        int heavy = 0;
        for (int i = 0; i < 200; i++) {
            if (Pick(false).equals("heavy")) {
                heavy++;
            }
        }
        // A threshold of 130, below the expected 164, leaves room for random spread over 200
        // picks.
        assertTrue("heavy picked " + heavy, heavy > 130);
    }

    @Test
    public void creditIsHandedOutOnce() {
        Dbutils.SaveCredit(app, "com.example.game", 5);
        // The first read returns the 5 saved; the second gives 0 because the credit was already
        // handed out.
        assertEquals(5, Dbutils.GetCredit(app, "com.example.game"));
        assertEquals(0, Dbutils.GetCredit(app, "com.example.game"));
    }
}
