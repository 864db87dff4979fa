/*
 * Launches a bare UnityPlayeActivity subclass and checks what reaches the game through
 * UnityPlayer.SentMessages. That static list of string arrays holds receiver object, method and
 * argument, and is cleared before each test. Open returns only after the startup interstitial has
 * been logged, so each test begins once startup is over. Tests then press Back, post events or
 * click dialog buttons, and look for matching messages, dialogs, toasts and started intents.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.unity3d.player.db.Dbutils;
import com.unity3d.player.dialogs.RateDialog;
import com.unity3d.player.events.BuyProductEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.events.ShowEmailRequestDlgEvent;
import com.unity3d.player.events.ShowUnityReward;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unity.template.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Unity screen on the engine stand-in; the game side hears through UnityPlayer.SentMessages. */
public class UnityScreenTest extends AppCase {

    /** A Unity game's activity needs nothing more than this. */
    public static class GameScreen extends UnityPlayeActivity {
    }

    @Before
    public void clearMessages() {
        // The list is static and would otherwise keep messages from earlier tests.
        UnityPlayer.SentMessages.clear();
    }

    /** Opens the screen; the config server's startup reply ends in the startup interstitial. */
    private GameScreen Open() throws Exception {
        GameScreen screen = Launch(GameScreen.class);
        Await(() -> Logged("AdStandIn", "InterstitialAd stand-in: showing ad"));
        return screen;
    }

    private static boolean Sent(String method, String argument) {
        // A message matches only if all three parts equal the expected ones: the fixed receiver,
        // the method and the argument.
        for (String[] message : UnityPlayer.SentMessages) {
            if (message[0].equals(UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ) && message[1].equals(method)
                    && message[2].equals(argument)) return true;
        }
        return false;
    }

    @Test
    public void backRatesThenQuits() throws Exception {
        GameScreen screen = Open();
        screen.onBackPressed();
        Await(() -> ShadowDialog.getLatestDialog() instanceof RateDialog);
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        ((ViewGroup) rate.findViewById(R.id.rate_content_stars)).getChildAt(4).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("details?id=" + screen.getPackageName()));
        assertTrue(Dbutils.GetRateDb(app).getMIsRated());
        assertFalse(rate.isShowing());
        // Rated, with the app's money-first setting: Back shows the money exit ad (the rect banner
        // has loaded) and the screen stays until the user leaves through it.
        screen.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertNotNull(exit.findViewById(R.id.exit_money_ad_exit_app));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void requestCodeDialogAddsCoinsInTheGame() throws Exception {
        GameScreen screen = Open();
        EventBus.getDefault().post(new ShowEmailRequestDlgEvent());
        Dialog dialog = screen.RequestCodeDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Free Coins", ((TextView) dialog.findViewById(R.id.add_name)).getText().toString());
        EditText code = dialog.findViewById(R.id.dlg_input_code);
        code.setText("WRONG");
        dialog.findViewById(R.id.dlg_add_times).performClick();
        // A wrong code is refused with a toast.
        assertEquals("Invalided Code", ShadowToast.getTextOfLatestToast());
        code.setText("SRV7Q2M9"); // the config server's code
        dialog.findViewById(R.id.dlg_add_times).performClick();
        Settle();
        // The server code makes the game receive AddCoins with the argument email.
        assertTrue(Sent("AddCoins", "email"));
        dialog.findViewById(R.id.dlg_request_code).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        // The request button mails the fixed request address.
        assertEquals("mailto:" + UnitySdkConstants.REQUEST_EMAIL, mail.getDataString());
    }

    @Test
    public void unityAdsRewardReachesTheGame() throws Exception {
        Open();
        app.mGameType = 2; // a Unity game
        EventBus.getDefault().post(new ShowUnityReward());
        Settle();
        // The reward message carries the placement held in UnityApplication.mLastADplacement.
        assertTrue(Sent("OnReward", UnityApplication.mLastADplacement));
    }

    @Test
    public void startupWithMoreShowsTheGameButtons() throws Exception {
        Open();
        EventBus.getDefault().post(new RequestStartupEvent(true, false, false, "", "", "", 0, false, "", 0, true));
        Settle();
        // A startup event posted after Open makes the game receive OnButtonDisplay with true.
        assertTrue(Sent("OnButtonDisplay", "true"));
    }

    @Test
    public void purchaseStaysUnpaid() throws Exception {
        Open();
        EventBus.getDefault().post(new BuyProductEvent(UnityConst.IAB_GOLD_0_DOT_99));
        Settle();
        assertTrue(Logged("BillingStandIn", "refused"));
        // A refused purchase sends the game nothing.
        assertTrue(UnityPlayer.SentMessages.isEmpty());
    }
}
