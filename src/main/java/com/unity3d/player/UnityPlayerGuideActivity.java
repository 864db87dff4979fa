/*
 * Runs a guide screen: a bottom tab bar switches fragments in one container, and a stored use
 * counter is shown in a text view. onCreate loads content and builds the fragments. It then shows
 * only the first tab and posts banner and remote-request events. A later RequestStartupEvent
 * rebuilds the tab list, using mTabSlots to map each visible tab to a fragment slot, and picks
 * which ad to show. The counter lives under the "times" key in mSputils and defaults to the
 * application's free-times value; payment events add to it and CountDownTimes subtracts from it.
 * All subscribers ask for main-thread delivery, so they touch views directly.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.activity.NewUtil;
import com.unity3d.player.content.ContentLoader;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.events.CoinsRateEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.RefreshCountEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.events.ShowBannerEvent;
import com.unity3d.player.events.ShowBigEvent;
import com.unity3d.player.events.ShowToast;
import com.unity3d.player.events.SwitchToGameTabEvent;
import com.unity3d.player.uifragments.BaseFragment;
import com.unity3d.player.uifragments.EcFragment;
import com.unity3d.player.uifragments.GameContentFragment;
import com.unity3d.player.uifragments.GuideFragment;
import com.unity3d.player.uifragments.MoreFragment;
import com.unity3d.player.uifragments.YoutubeFragment;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unity.template.R;

public abstract class UnityPlayerGuideActivity extends UnityPlayeAppActivity implements View.OnClickListener {

    private FragmentManager mFragmentManager = null;
    private FragmentTransaction mFragmentTransaction = null;

    private BaseFragment mEcFragment;
    private BaseFragment mGameFragment;
    private BaseFragment mMoreFragment;
    private BaseFragment mYoutueFragment;
    /**
     * The fragment most recently committed by SwitchFragment; onPause forwards to it. It stays
     * null until the first switch succeeds.
     */
    private BaseFragment mCurrentFragment;
    private TextView mTimesCount;
    private Toolbar mToolbar;
    /**
     * The three tab URLs start empty and are only filled by RequestStartupEvent for the tabs it
     * enables; AttachedFragment passes them to the matching fragment.
     */
    private String mGameTabUrl = "";
    private String mEcTabUrl = "";
    private String mYoutubeTabUrl = "";

    private NavigationTabBar navigationTabBar;
    /**
     * The tab bar's models, one per visible tab. They start as a single entry in onCreate and are
     * rebuilt by RequestStartupEvent; their order must match mTabSlots.
     */
    ArrayList<NavigationTabBar.Model> models;
    // The AttachedFragment slot of each tab in models, in the same order.
    private final ArrayList<Integer> mTabSlots = new ArrayList<>();

    abstract public boolean IsShowAdmobFirst();
    /**
     * onCreate joins this folder, the game file name and ".bin" to build the content file path,
     * and also passes the folder on its own to the loader.
     */
    abstract public String GetGuideConfigFolder();
    abstract public String GetGuideAssetsConfigFolder();

    /**
     * Grants uses for a successful payment by its id. Most ids take their amount from the
     * application; the two cheat ids add fixed amounts (15 and 100), and the test id adds 2000
     * only when IsDebug is true. An unknown id adds nothing, but the count and red dots are still
     * refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentEvent event) {
        if (event.isSuccess) {
            if (event.paymentID.equals(UnityConst.FREE_GOLD)) {
                AddTimes(((UnityApplication) getApplicationContext()).GetRewardTimes());
            } else if (event.paymentID.equals(UnityConst.SHARE_GOLD)) {
                // The share and follow grants also record the action, so RefreshRedUI hides the
                // matching red dot.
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
            // AddTimes only writes the stored value, so the text view must be refreshed here to
            // show the new total.
            UpdateCountDown();
            RefreshRedUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCountEvent event) {
        try {
            UpdateCountDown();
        } catch (Exception e) {

        }
    }

    /**
     * Reads the stored count; when no "times" key exists yet, it falls back to the application's
     * free-times value without storing it. Needs mTimesCount, which onCreate assigns first.
     */
    private void UpdateCountDown() {
        int times = mSputils.getInt("times", ((UnityApplication) getApplication()).GetFreeTimes());
        mTimesCount.setText(times + "");
    }

    /**
     * Only ever hides the dots; it never makes one visible again, so a dot stays shown until its
     * flag is set.
     */
    public void RefreshRedUI() {
        if (GetShared()) {
            findViewById(R.id.guide_menu_share_red).setVisibility(View.INVISIBLE);
        }
        if (GetFolled()) {
            findViewById(R.id.guide_menu_follow_fb_red).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (((UnityApplication) getApplicationContext()).IsDebug()) {
            Log.d("UnityGuideApplication", "Time1: " + System.currentTimeMillis());
        }
        // The layout must be set before any findViewById below, and LoadContent must finish its
        // call before InitFragment checks the content size.
        setContentView(R.layout.activity_gba);
        ContentLoader.GetInstance().LoadContent(this, GetGuideConfigFolder() + GetGameFileName() + ".bin", GetGuideConfigFolder());
        InitFragment();
        findViewById(R.id.guide_menu_share).setOnClickListener(this);
        findViewById(R.id.guide_menu_follow_fb).setOnClickListener(this);
        findViewById(R.id.guide_menu_request_code).setOnClickListener(this);
        findViewById(R.id.guide_menu_video).setOnClickListener(this);
        findViewById(R.id.hide_start).setOnClickListener(this);
        findViewById(R.id.no_ads).setOnClickListener(this);
        mTimesCount = (TextView) findViewById(R.id.times_count);
        UpdateCountDown();
        RefreshRedUI();
        // The banner goes into the ads_view layout only when no-ads is off; onDestroy releases the
        // same view.
        if (!GetNoAds()) {
            EventBus.getDefault().post(new ShowBannerEvent(this, 0, ((RelativeLayout) findViewById(R.id.ads_view))));
        }
        EventBus.getDefault().post(new RequestAwsEvent(((UnityApplication) getApplicationContext()), (UnityApplication)getApplicationContext()));
        if (((UnityApplication) getApplicationContext()).IsDebug()) {
            Log.d("UnityGuideApplication", "Time2: " + System.currentTimeMillis());
        }

        if (IsDebug()) {
            findViewById(R.id.hide_start).setVisibility(View.VISIBLE);
        }

        // Starts with one tab, so UpdateNavigation below hides the bar until RequestStartupEvent
        // adds more.
        models = new ArrayList<>();
        models.add(new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.gameinfo),
                getResources().getColor(R.color.primary_dark_pp)
        ).title("Heart").badgeTitle("NTB").build());

        navigationTabBar = (NavigationTabBar) findViewById(R.id.ntb_horizontal);
        navigationTabBar.setModels(models);
        // After 500 ms, each tab's badge appears 100 ms after the one before it; with three tabs,
        // badges show at 500, 600 and 700 ms.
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
            Log.d("UnityGuideApplication", "Time3: " + System.currentTimeMillis());
        }

        // Slot 0 is the game fragment, so the screen opens on it whatever tabs come later.
        AttachedFragment(0);
    }

    /**
     * Picks the game fragment type by whether LoadContent found entries: GuideFragment when the
     * size is above zero, GameContentFragment otherwise. The other three fragments are always
     * created, so AttachedFragment can use any slot.
     */
    private void InitFragment() {
        if (ContentLoader.GetInstance().GetContentsSize() > 0) {
            mGameFragment = new GuideFragment();
        } else {
            mGameFragment = new GameContentFragment();

        }
        mMoreFragment = new MoreFragment();
        mEcFragment = new EcFragment();
        mYoutueFragment = new YoutubeFragment();
    }

    /**
     * Takes a fragment slot, not a tab index: 0 game, 1 more, 2 EC, 3 video. Any other value falls
     * back to slot 1. Each case hands the fragment its URL before the switch.
     */
    private void AttachedFragment(int index) {

        switch (index) {
            case 0:
                if (ContentLoader.GetInstance().GetContentsSize() > 0) {
                    mGameFragment.SetGuideConfigAssesetFolder(GetGuideAssetsConfigFolder());
                } else {
                    mGameFragment.SetDescriptionsUrl(GetGameDescriptionUrl());
                    mGameFragment.SetGuideIconUrl(GetGameGuideIconUrl());
                }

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
     * Replaces whatever is in fragment_container and sets the toolbar title from the fragment. If
     * the commit throws, the error is only printed and mCurrentFragment keeps the previous
     * fragment.
     */
    private void SwitchFragment(BaseFragment newFrag) {
        if (newFrag != null) {
            try {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, newFrag).commit();
                if (mToolbar != null) {
                    mToolbar.setTitle(newFrag.GetTile());
                }
                mCurrentFragment = newFrag;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the bar and sets the selection listener only when there are at least two tabs; with
     * one tab it hides the bar. The listener is only installed after RequestStartupEvent has
     * filled mTabSlots, so the index lookup has an entry for each tab.
     */
    public void UpdateNavigation() {
        if (models.size() > 1) {
            navigationTabBar.setModels(models);

            navigationTabBar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
                @Override
                public void onStartTabSelected(NavigationTabBar.Model model, int index) {

                }

                @Override
                public void onEndTabSelected(NavigationTabBar.Model model, int index) {
                    // Turns the tab index into a slot. With only the EC and video tabs enabled,
                    // mTabSlots is [0, 2, 3], so tapping tab 1 attaches slot 2.
                    AttachedFragment(mTabSlots.get(index));
                    EventBus.getDefault().post(new ShowAdmobBigEvent(false));
                }
            });

            navigationTabBar.setVisibility(View.VISIBLE);
            navigationTabBar.setModelIndex(0);
        } else {
            navigationTabBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        ((UnityGuideApplication) getApplicationContext()).ReleaseAds((RelativeLayout) findViewById(R.id.ads_view));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current fragment's onPause is called directly as well as through the fragment
        // manager's own lifecycle.
        if (mCurrentFragment != null) {
            mCurrentFragment.onPause();
        }
    }

    public Activity GetActivityInstance() {
        return this;
    }

    // Consumes one use and returns the count from before the decrement.
    @Override
    public int CountDownTimes() {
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

    /**
     * Adds to the current value, or to the free-times default if nothing is stored yet. A stored 5
     * plus a grant of 15 gives 20.
     */
    private void AddTimes(int newTimes) {
        int oldTimes = mSputils.getInt("times", ((UnityApplication) getApplication()).GetFreeTimes());
        mSputils.put("times", newTimes + oldTimes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Every click except start_ad_close goes to the parent's handler, including those on the
        // six views registered in onCreate.
        if (view.getId() != R.id.start_ad_close) {
            super.onClick(view);
        }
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
        // Selects tab index 1, which goes through mTabSlots. When the game tab is off, index 1 is
        // the EC tab or the video tab, whichever comes first.
        if (models.size() >= 2 && navigationTabBar != null) {
            navigationTabBar.setModelIndex(1);
        }
    }

    /**
     * Applies the startup reply: the hide_start view, the notice text, then the tab list, the
     * initial count, and finally the ad choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestStartupEvent event) {

        // hide_start is shown when isShowMore is set or no unlock hours remain; otherwise the
        // hours are put into the more_features string for the notice.
        if (event.isShowMore || event.unlockHours <= 0) {
            findViewById(R.id.hide_start).setVisibility(View.VISIBLE);
        } else {
            if (event.unlockHours > 0) {
                Resources res = getResources();
                String text = String.format(res.getString(R.string.more_features), event.unlockHours);
                ((TextView) findViewById(R.id.scroll_notify)).setText(text + "");
                ((TextView) findViewById(R.id.scroll_notify)).setSelected(true);
            }
        }

        ((TextView) findViewById(R.id.scroll_notify)).setVisibility(View.GONE);

        // Both lists are cleared and rebuilt together so that each models entry has its slot at
        // the same index; slot 0 always comes first.
        models.clear();
        mTabSlots.clear();
        mTabSlots.add(0);
        models.add(new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.gameinfo),
                getResources().getColor(R.color.primary_dark_pp)
        ).title("Heart").badgeTitle("NTB").build());

        if (event.isShowGameTab) {
            mGameTabUrl = event.gameTabUrl;
            mTabSlots.add(1);
            models.add(new NavigationTabBar.Model.Builder(
                    getResources().getDrawable(R.drawable.moregame),
                    getResources().getColor(R.color.primary_dark_pp)
            ).title("Cup").badgeTitle("with").build());
        }

        if (event.isShowECTab) {
            mEcTabUrl = event.ecTabUrl;
            mTabSlots.add(2);
            models.add(new NavigationTabBar.Model.Builder(
                    getResources().getDrawable(R.drawable.shopping),
                    getResources().getColor(R.color.primary_dark_pp)
            ).title("Cup").badgeTitle("with").build());
        }

        if (event.isShowYoutubeTab) {
            mYoutubeTabUrl = event.youtueUrl;
            mTabSlots.add(3);
            models.add(new NavigationTabBar.Model.Builder(
                    getResources().getDrawable(R.drawable.video),
                    getResources().getColor(R.color.primary_dark_pp)
            ).title("Cup").badgeTitle("with").build());
        }

        // Seeds the count from the reply only when no count is stored yet (reading with a -1
        // default gives a negative) and the reply offers more than zero. An existing count, even
        // 0, is kept.
        if (event.freeTimes > 0 && mSputils.getInt("times", -1) < 0) { SetTimes(event.freeTimes); UpdateCountDown(); }

        UpdateNavigation();

        // A forced promoted ad is shown even when no-ads is set. Otherwise, with ads allowed, any
        // of the money-first or loaded-ad flags posts ShowBigEvent; if none is set, the picked
        // promoted ad is shown instead.
        AdsDb promoteAds = Dbutils.PickOneAds(this, false);
        if (promoteAds != null && promoteAds.getIsForce()) {
            ShowPromoteAd(promoteAds);
        } else {
            if (!GetNoAds()) {
                if (((UnityApplication) getApplicationContext()).IsMoneyFirst()
                        || event.isMoneyFirst
                        || ((UnityApplication) getApplicationContext()).mHasAdmobAds
                        || ((UnityApplication) getApplicationContext()).mHasAdmobFreshedAds
                        || ((UnityApplication) getApplicationContext()).mHasFbAds
                        || ((UnityApplication) getApplicationContext()).mHasFbFreshedAds) {
                    EventBus.getDefault().post(new ShowBigEvent());
                } else {
                    ShowPromoteAd(promoteAds);
                }
            }
        }

    }
}
