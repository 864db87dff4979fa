/*
 * Hosts a screen of tabs, each showing a fragment that is given a URL; keeps a stored count of
 * "times" that payments and rewards raise and each use lowers; and connects to Google Play Games
 * for leaderboards. Most work arrives as EventBus events: a startup event rebuilds the tab list
 * and picks an ad, payment events grant counts, and score and leaderboard events go to the
 * leaderboard client. onCreate must run first, because it binds the count label, builds the tab
 * models and fragments, and creates the sign-in client. Sign-in results fill the Games clients in
 * onConnected, and onDisconnected clears them, so every Games call checks for null first.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.normelor.activity.NewUtil;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.dialogs.TextDialog;
import com.unity3d.player.events.CoinsRateEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.RefreshCountEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.events.ShowBigEvent;
import com.unity3d.player.events.ShowDialogEvent;
import com.unity3d.player.events.ShowLeadboardEvent;
import com.unity3d.player.events.ShowToast;
import com.unity3d.player.events.SubmitScoreEvent;
import com.unity3d.player.events.SwitchToGameTabEvent;
import com.unity3d.player.uifragments.BaseFragment;
import com.unity3d.player.uifragments.EcFragment;
import com.unity3d.player.uifragments.H5Fragment;
import com.unity3d.player.uifragments.MoreFragment;
import com.unity3d.player.uifragments.YoutubeFragment;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unity.template.R;

public abstract class UnityPlayerH5Activity extends UnityPlayeAppActivity implements View.OnClickListener {
    /**
     * Log tag shared by the debug timing logs and the sign-in logs below.
     */
    private static final String TAG = "UnityGuideApplication";
    private Toolbar mToolbar;
    private BaseFragment mGameFragment;
    private BaseFragment mEcFragment;
    private BaseFragment mMoreFragment;
    private BaseFragment mYoutueFragment;
    /**
     * Last fragment that SwitchFragment committed; onBackPressed gives it the first chance to
     * handle Back.
     */
    private BaseFragment mCurrentFragment;
    // Client used to sign in with Google APIs
    private GoogleSignInClient mGoogleSignInClient;
    // request codes we use when invoking an external activity
    private static final int RC_UNUSED = 5001;
    // Client used to interact with Google Achievements APIs
    private AchievementsClient mAchievementsClient;
    // Client used to interact with Google Leaderboard APIs
    private LeaderboardsClient mLeaderboardsClient;
    // Client used to interact with Google Events APIs
    private EventsClient mEventsClient;
    // Client used to interact with Google Players APIs
    private PlayersClient mPlayersClient;
    private TextView mTimesCount;
    /**
     * Request code for the interactive sign-in started in onCreate; onActivityResult only parses
     * results that carry this code.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Tab URLs stay empty until a RequestStartupEvent supplies them; AttachedFragment passes
     * whatever value is current to the matching fragment.
     */
    private String mGameTabUrl = "";
    private String mEcTabUrl = "";
    private String mYoutubeTabUrl = "";

    //Register in App Bulling Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentEvent event) {
        // Failed payments change nothing. Each known id adds a fixed or application-supplied
        // amount to the stored count, and some also record a flag first. An unmatched id grants
        // nothing, but the label is still refreshed.
        if (event.isSuccess) {
            if (event.paymentID.equals(UnityConst.FREE_GOLD)) {
                // AddTimes only writes storage, so every branch relies on the UpdateCountDown call
                // after the chain to show the new total.
                AddTimes(((UnityApplication) getApplicationContext()).GetRewardTimes());
            } else if (event.paymentID.equals(UnityConst.SHARE_GOLD)) {
                SetShared();
                AddTimes(((UnityApplication) getApplicationContext()).GetShareTimes());
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_4_DOT_99_REMOVE)) {
                SetNoAds(true);
                AddTimes(((UnityApplication) getApplicationContext()).Get4dot99RemoveAdsTimes());
            } else if (event.paymentID.equals(UnityConst.FOLLOW_GOLD)) {
                SetFollowed();
                AddTimes(((UnityApplication) getApplicationContext()).GetFbTimes());
            } else if (event.paymentID.equals(UnityConst.REQUEST_CODE)) {
                AddTimes(((UnityApplication) getApplicationContext()).GetEmailTimes());
            } else if (event.paymentID.equals(UnityConst.REQUEST_CODE_CHEAT)) {
                // Fixed grants: if the stored count is 3, this id leaves 18 and the next id leaves
                // 103.
                AddTimes(15);
            } else if (event.paymentID.equals(UnityConst.REQUEST_CODE_CHEAT_BIG)) {
                AddTimes(100);
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_0_DOT_99)) {
                AddTimes(((UnityApplication) getApplicationContext()).Get0dot99Times());
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_2_DOT_99)) {
                AddTimes(((UnityApplication) getApplicationContext()).Get2dot99Times());
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_4_DOT_99)) {
                AddTimes(((UnityApplication) getApplicationContext()).Get4dot99Times());
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_9_DOT_99)) {
                AddTimes(((UnityApplication) getApplicationContext()).Get9dot99Times());
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_19_DOT_99)) {
                AddTimes(((UnityApplication) getApplicationContext()).Get19dot99Times());
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_29_DOT_99)) {
                AddTimes(((UnityApplication) getApplicationContext()).Get29dot99Times());
            } else if (event.paymentID.equals(UnityConst.TEST_IAP_POINT) && IsDebug()) {
                AddTimes(2000);
            }
            UpdateCountDown();
        }
    }

    //Submit Score To Server
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SubmitScoreEvent event) {
        // Runs on a background thread. The score is sent only when the game service is enabled and
        // onConnected has created a leaderboard client; after onDisconnected the client is null
        // and the score is dropped. The client is read once, as onDisconnected may clear it meanwhile.
        LeaderboardsClient leaderboardsClient = mLeaderboardsClient;
        if (((UnityApplication) getApplicationContext()).IsSignInGameService() && leaderboardsClient != null) {
            leaderboardsClient.submitScore(getString(R.string.leaderboard), event.mScore);
        }
    }

    /**
     * Runs on the main thread because it shows a dialog; mTextDialog comes from the superclass and
     * is cast to TextDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowDialogEvent event) {
        ((TextDialog) mTextDialog).Show(event.title, event.content);
    }

    /**
     * Delivered on a background thread; onShowLeaderboardsRequested only starts an asynchronous
     * task, and the activity is launched from that task's success callback.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ShowLeadboardEvent event) {
        onShowLeaderboardsRequested();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCountEvent event) {
        // The catch stops any failure in the refresh, such as a label not yet bound, from escaping
        // the event handler.
        try {
            UpdateCountDown();
        } catch (Exception e) {

        }
    }

    private void UpdateCountDown() {
        // A missing "times" entry falls back to the application's free-times value, the same
        // default that AddTimes and CountDownTimes use, so all three agree before anything is
        // written.
        int times = mSputils.getInt("times", ((UnityApplication) getApplication()).GetFreeTimes());
        mTimesCount.setText("" + times);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the fragments must exist before AttachedFragment(0), and mTimesCount must
        // be bound before any count refresh.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        findViewById(R.id.h5game_share).setOnClickListener(this);
        findViewById(R.id.h5game_rank).setOnClickListener(this);
        TextView tile = ((TextView) findViewById(R.id.h5game_tile));
        tile.setText(R.string.app_name);
        InitFragment();
        mTimesCount = (TextView) findViewById(R.id.times_count);
        UpdateCountDown();
        // The sign-in client is built only when the game service is enabled; startSignInIntent and
        // signInSilently dereference it and are called only under the same check.
        if (((UnityApplication) getApplicationContext()).IsSignInGameService()) {
            mGoogleSignInClient = GoogleSignIn.getClient(this,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestId().build());
        }
        // The application object is passed as both constructor arguments of the request event.
        EventBus.getDefault().post(new RequestAwsEvent((UnityApplication) getApplicationContext(), (UnityApplication) getApplicationContext()));
        if (((UnityApplication) getApplicationContext()).IsDebug()) {
            Log.d(TAG, "Time2: " + System.currentTimeMillis());
        }
        // Starts with a single tab, so UpdateNavigation hides the bar until a RequestStartupEvent
        // adds more tabs.
        models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.gameinfo),
                        getResources().getColor(R.color.primary_dark_pp))
                        .title("Heart")
                        .badgeTitle("NTB")
                        .build()
        );
        navigationTabBar = (NavigationTabBar) findViewById(R.id.ntb_horizontal);
        navigationTabBar.setModels(models);
        // show the badges one after another
        navigationTabBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < navigationTabBar.getModels().size(); i++) {
                    final NavigationTabBar.Model model = navigationTabBar.getModels().get(i);
                    navigationTabBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            model.showBadge();
                        }
                    }, i * 100);
                }
            }
        }, 500);
        UpdateNavigation();
        if (((UnityApplication) getApplicationContext()).IsDebug()) {
            Log.d(TAG, "Time3: " + System.currentTimeMillis());
        }
        // Shows the first (game) fragment at once, before the tab bar is visible.
        AttachedFragment(0);
        if (((UnityApplication) getApplicationContext()).IsSignInGameService()) {
            // Launches the interactive sign-in on every create; the result comes back through
            // onActivityResult with RC_SIGN_IN.
            startSignInIntent();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void UpdateNavigation() {

        // With only one tab there is nothing to switch between, so the bar is hidden and the
        // listener is not installed. Otherwise the models are reapplied, because
        // RequestStartupEvent rebuilds the list in place.
        if (models.size() > 1) {
            navigationTabBar.setModels(models);
            navigationTabBar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
                @Override
                public void onStartTabSelected(NavigationTabBar.Model model, int index) {

                }

                @Override
                public void onEndTabSelected(NavigationTabBar.Model model, int index) {
                    // Each completed tab selection swaps in the fragment of the tab shown at that
                    // position and posts a ShowAdmobBigEvent with false.
                    AttachedFragment(mTabSlots.get(index));
                    EventBus.getDefault().post(new ShowAdmobBigEvent(false));
                }
            });
            navigationTabBar.setVisibility(View.VISIBLE);
            // Resets the selection to the first tab whenever the tab list is rebuilt.
            navigationTabBar.setModelIndex(0);
        } else {
            navigationTabBar.setVisibility(View.GONE);
        }
    }


    /**
     * Creates the four fragments once; AttachedFragment reuses these instances and only updates
     * their URLs before each switch.
     */
    private void InitFragment() {
        mGameFragment = new H5Fragment();
        mMoreFragment = new MoreFragment();
        mEcFragment = new EcFragment();
        mYoutueFragment = new YoutubeFragment();
    }

    public void onShowLeaderboardsRequested() {
        // Called from the rank button and from ShowLeadboardEvent. Does nothing without a
        // leaderboard client, and a failure to get the intent is ignored. The launched screen uses
        // RC_UNUSED, which onActivityResult does not act on.
        if (((UnityApplication) getApplicationContext()).IsSignInGameService() && mLeaderboardsClient != null) {
            mLeaderboardsClient.getAllLeaderboardsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, RC_UNUSED);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });
        }
    }

    private void AttachedFragment(int index) {
        // The slot picks a fragment: 0 is the game fragment with its guide settings, 1 the More
        // fragment, 2 the Ec fragment and 3 the Youtube fragment. Any other slot falls back to the
        // More fragment.
        switch (index) {
            case 0:
                mGameFragment.SetUrl(GetGameDescriptionUrl());
                mGameFragment.SetGuideIconUrl(GetGameGuideIconUrl());
                mGameFragment.SetGuideConfigAssesetFolder(GetGuideAssetsConfigFolder());
                SwitchFragment(mGameFragment);
                break;
            case 1:
                mMoreFragment.SetUrl(mGameTabUrl);
                SwitchFragment(mMoreFragment);
                break;
            case 2:
                mEcFragment.SetUrl(mEcTabUrl);
                SwitchFragment(mEcFragment);
                break;
            case 3:
                mYoutueFragment.SetUrl(mYoutubeTabUrl);
                SwitchFragment(mYoutueFragment);
                break;
            default:
                mMoreFragment.SetUrl(mGameTabUrl);
                SwitchFragment(mMoreFragment);
                break;
        }
    }

    /**
     * Builds all Games clients from the signed-in account. A non-null mLeaderboardsClient is what
     * later enables score submission and the leaderboard screen.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
        mEventsClient = Games.getEventsClient(this, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(this, googleSignInAccount);
        mPlayersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(@NonNull Task<Player> task) {
                if (task.isSuccessful()) {
                    String displayName = task.getResult().getDisplayName();
                } else {
                    Exception e = task.getException();
                }
            }
        });
    }

    private boolean isSignedIn() {
        // Signed in means the Google sign-in library still holds a last signed-in account for this
        // context.
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    /**
     * Tries to sign in to the game service without user interaction.
     */
    private void signInSilently() {
        Log.d(TAG, "signInSilently()");
        // Called on every resume. Registering with the activity ties the callback to its
        // lifecycle; success creates the clients and failure clears them.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.e(TAG, "signInSilently(): success");
                            onConnected(task.getResult());
                        } else {
                            Log.e(TAG, "signInSilently(): failure", task.getException());
                            onDisconnected();
                        }
                    }
                });
    }

    private void startSignInIntent() {
        // Shows the sign-in screen; its result arrives in onActivityResult under RC_SIGN_IN.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(),
                RC_SIGN_IN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume()");
        if (((UnityApplication) getApplicationContext()).IsSignInGameService()) {
            signInSilently();
        }
    }

    private void signOut() {
        Log.d(TAG, "signOut()");
        // Returns early with only a warning when no account is signed in, so the sign-out task
        // never starts.
        if (!isSignedIn()) {
            Log.w(TAG, "signOut() called, but was not signed in!");
            return;
        }
        mGoogleSignInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        boolean successful = task.isSuccessful();
                        Log.d(TAG, "signOut(): " + (successful ? "success" : "failed"));
                        // The clients are cleared whether sign-out succeeded or failed.
                        onDisconnected();
                    }
                });
    }

    /**
     * Nulling these clients is what the null checks elsewhere rely on to skip Games calls after a
     * failed or ended sign-in.
     */
    private void onDisconnected() {
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mPlayersClient = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult(ApiException.class) throws ApiException when sign-in failed or was
                // cancelled; the catch then clears the clients.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                // A missing or empty message is replaced by the string resource; the message is
                // only logged in debug builds.
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }
                if (((UnityApplication) getApplicationContext()).IsDebug()) {
                    Log.e(TAG, "Sign In Game Service Error :" + message);
                }
                onDisconnected();
            }
        }
    }

    private void SwitchFragment(BaseFragment newFrag) {
        // A null fragment is ignored. If the transaction throws, the trace is printed and
        // mCurrentFragment keeps its previous value, so Back still goes to the fragment that was
        // shown.
        if (newFrag != null)
            try {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, newFrag).commit();
                // The title is set only when mToolbar has been assigned.
                if (mToolbar != null) {
                    mToolbar.setTitle(newFrag.GetTile());
                }
                mCurrentFragment = newFrag;
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onDestroy() {
        ((UnityGuideApplication) getApplicationContext()).ReleaseAds((RelativeLayout) findViewById(R.id.ads_view));
        super.onDestroy();
    }

    public Activity GetActivityInstance() {
        return this;
    }

    public abstract boolean IsShowAdmobFirst();

    public abstract String GetGuideConfigFolder();

    /**
     * Subclasses supply the asset folder that AttachedFragment passes to the game fragment on tab
     * 0.
     */
    public abstract String GetGuideAssetsConfigFolder();

    @Override
    public int CountDownTimes() {
        // Returns the count before spending one, and never stores a value below zero. Stored 1
        // returns 1 and saves 0; stored 0 returns 0 and saves 0, so a return of 0 means nothing
        // was available to spend.
        int times = mSputils.getInt("times", ((UnityApplication) getApplication()).GetFreeTimes());
        int currentTime = times;
        if (times > 0) {
            times--;
        }
        SetTimes(times);
        UpdateCountDown();
        return currentTime;
    }

    private void SetTimes(int newTimes) {
        mSputils.put("times", newTimes);
    }

    private void AddTimes(int newTimes) {
        // Reads with the same default as UpdateCountDown: with nothing stored, free times 5 and a
        // grant of 15, it saves 20. It does not refresh the label.
        int oldTimes = mSputils.getInt("times", ((UnityApplication) getApplication()).GetFreeTimes());
        mSputils.put("times", oldTimes + newTimes);
    }

    @Override
    public void onBackPressed() {
        // A fragment returns true from OnBackpress when it handled Back itself; only otherwise, or
        // when no fragment has been shown, does the activity close.
        if (mCurrentFragment == null || !mCurrentFragment.OnBackpress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.h5game_share) {
            // Shares a store link built from this app's package name, with a share referrer
            // appended.
            NewUtil.ShareText(this, getString(R.string.share_name) + " : https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Dshare");
        } else if (v.getId() == R.id.h5game_rank) {
            onShowLeaderboardsRequested();
        } else {
            // Ids this class does not handle go to the superclass click handler.
            super.onClick(v);
        }
    }

    @Override
    public void onUnityAdsStart(String s) {
        super.onUnityAdsStart(s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoinsRateEvent event) {
        NewUtil.OpenMarket(this, getPackageName());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowToast event) {
        Toast.makeText(this, event.toast, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchToGameTabEvent event) {
        // Selects the second tab only when the bar has at least two; with a single tab the bar is
        // hidden and nothing happens.
        if (models.size() >= 2 && navigationTabBar != null) {
            navigationTabBar.setModelIndex(1);
        }
    }

    /**
     * The tab model list is shared by onCreate, UpdateNavigation and the startup handler. It is
     * created in onCreate, so the handlers that use it assume onCreate has already run.
     */
    ArrayList<NavigationTabBar.Model> models;
    // The AttachedFragment slot of each tab in models, in the same order.
    private final ArrayList<Integer> mTabSlots = new ArrayList<>();
    private NavigationTabBar navigationTabBar;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestStartupEvent event) {
        // Rebuilds the tab list in place with "Game" always first, then More, Cart and Video in
        // that order, each only when the event asks for it. Each added tab also stores its URL for
        // AttachedFragment, and its slot in mTabSlots.
        models.clear();
        mTabSlots.clear();
        mTabSlots.add(0);
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.gameinfo),
                        getResources().getColor(R.color.primary_dark_pp))
                        .title("Game")
                        .badgeTitle("New")
                        .build()
        );
        if (event.isShowGameTab) {
            mGameTabUrl = event.gameTabUrl;
            mTabSlots.add(1);
            models.add(
                    new NavigationTabBar.Model.Builder(
                            getResources().getDrawable(R.drawable.moregame),
                            getResources().getColor(R.color.primary_dark_pp))
                            .title("More")
                            .badgeTitle("New")
                            .build()
            );
        }

        if (event.isShowECTab) {
            mEcTabUrl = event.ecTabUrl;
            mTabSlots.add(2);
            models.add(
                    new NavigationTabBar.Model.Builder(
                            getResources().getDrawable(R.drawable.shopping),
                            getResources().getColor(R.color.primary_dark_pp))
                            .title("Cart")
                            .badgeTitle("New")
                            .build()
            );
        }

        if (event.isShowYoutubeTab) {
            mYoutubeTabUrl = event.youtueUrl;
            mTabSlots.add(3);
            models.add(
                    new NavigationTabBar.Model.Builder(
                            getResources().getDrawable(R.drawable.video),
                            getResources().getColor(R.color.primary_dark_pp))
                            .title("Video")
                            .badgeTitle("New")
                            .build()
            );
        }

        // A positive freeTimes becomes the count while none is stored; a stored count (bought or
        // earned plays) and a zero or negative value leave it alone.
        if (event.freeTimes > 0 && mSputils.getInt("times", -1) < 0) {
            SetTimes(event.freeTimes);
            UpdateCountDown();
        }
        UpdateNavigation();

        // A promoted ad marked as forced always wins. Otherwise, unless the user bought no ads,
        // ShowBigEvent is posted if any money-first or ad-available flag is set; if none is
        // set, the picked promoted ad is shown instead.
        AdsDb promoteAds = Dbutils.PickOneAds(this, false);
        if (promoteAds != null && promoteAds.getIsForce()) {
            ShowPromoteAd(promoteAds);
        } else if (!GetNoAds()) {
            if (((UnityApplication) getApplicationContext()).IsMoneyFirst() || event.isMoneyFirst || ((UnityApplication) getApplicationContext()).mHasAdmobAds || ((UnityApplication) getApplicationContext()).mHasAdmobFreshedAds || ((UnityApplication) getApplicationContext()).mHasFbAds || ((UnityApplication) getApplicationContext()).mHasFbFreshedAds) {
                EventBus.getDefault().post(new ShowBigEvent());
            } else {
                ShowPromoteAd(promoteAds);
            }
        }
    }

}
