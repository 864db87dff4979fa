/*
 * Drives AdMob interstitial, rewarded-video and banner ads for the application, and every request
 * it builds carries Facebook and Unity mediation extras. Events posted on the default EventBus
 * reach the onEvent handlers, which call private load and display helpers. Handlers that touch
 * views or ads run on the main thread, and credit saving runs on a background thread. The
 * interstitial and reward ad objects are created on first use and kept in fields. The inherited
 * flags mHasAdmobAds, mHasAdmobFreshedAds and mHasFbRectAds record what has loaded. A full-ad
 * request either shows an ad that has loaded and not yet been shown, or sets DisplayWhenFinish and
 * starts a load so the ad appears when loading ends.
 */
package com.unity3d.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.unity.UnityAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.events.H5RewardEvent;
import com.unity3d.player.events.HookEvent;
import com.unity3d.player.events.LoadAdsEvent;
import com.unity3d.player.events.LoadRewardEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.RecordCreditEvent;
import com.unity3d.player.events.ReleaseAdmobBannerEvent;
import com.unity3d.player.events.ShowAdmobBannerEvent;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.events.ShowAdmobRectBannerEvent;
import com.unity3d.player.events.ShowAdmobReward;
import com.unity3d.player.events.ShowCrossEvent;
import com.unity3d.player.events.ShowToast;
import com.unity3d.player.events.ShowUnityReward;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Ad unit ids, keywords and the debug switch are read through getters on each use rather than
 * stored here, so a subclass decides them.
 */
public abstract class UnityApplicationMediation extends UnityApplication {
    public static final String TAG = "UnityApplicationMedia";

    private static long  DEFAULT_UNLOCK_INTERVAL_TIME = 1000L * 60L * 60L * 12L;//12h
    /**
     * Marks a full ad that was requested before one had loaded; LoadAds or onAdLoaded clears it as
     * it shows the ad, so one request leads to at most one show.
     */
    private boolean DisplayWhenFinish = false;
    /**
     * Created once by InitAds and reused for every load; ReleaseAds sets it to null, so the next
     * LoadAds builds a new instance with a new listener.
     */
    private InterstitialAd mFull;
    /**
     * Shared rewarded-video instance taken by LoadRewardAd; it is null until the first reward load
     * and again after ReleaseAds.
     */
    private RewardedVideoAd mReward;

    /**
     * True after any medium-rectangle banner has loaded; nothing in this class sets it back to
     * false.
     */
    @Override
    public boolean HasFbRectAds() {
        return mHasFbRectAds;
    }

    /**
     * Builds the interstitial only when the full ad unit id is non-blank and no instance exists,
     * so repeated calls keep the same object and listener; it never starts a load itself.
     */
    public void InitAds() {
        if (this.GetFullAdsId() != null && !this.GetFullAdsId().trim().equals("")) {
            if (mFull == null) {
                mFull = new InterstitialAd(this);
                mFull.setAdUnitId(this.GetFullAdsId());
                mFull.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Closing starts loading the next ad, so a later request can usually be
                        // served without waiting.
                        LoadAds();
                    }

                    public void onAdFailedToLoad(int i) {
                    }

                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // mHasAdmobFreshedAds marks a loaded ad that has not been shown; the
                        // ShowAdmobBigEvent handler uses it to choose between showing now and
                        // loading first.
                        mHasAdmobAds = true;
                        mHasAdmobFreshedAds = true;
                        // A display was requested while this ad was loading, so it is shown now,
                        // and both flags are cleared because this ad is being used up.
                        if (DisplayWhenFinish) {
                            DisplayWhenFinish = false;
                            mHasAdmobFreshedAds = false;

                            // Exceptions and errors from show are caught so that neither
                            // propagates out of the ad callback; they are logged only in debug
                            // builds.
                            try {
                                mFull.show();
                            } catch (Exception ex) {
                                if (IsDebug()) {
                                    Log.d("UnityGuideApplication", "mFull exception :" + ex.getMessage());
                                }
                            } catch (Error err) {
                                if (IsDebug()) {
                                    Log.d("UnityGuideApplication", "mFull error :" + err.getMessage());
                                }
                            }
                        }

                        if (IsDebug()) {
                            Log.d("UnityGuideApplication", "Load admob full ads ok");
                        }

                    }
                });
            }

        }
    }

    /**
     * Shows the loaded interstitial if a display is pending, starts a load if none is running, or
     * creates the ad object first and starts its load.
     */
    public void LoadAds() {
        if (((UnityApplicationMediation) this.getApplicationContext()).IsDebug()) {
            Log.d("UnityGuideApplication", "LoadAds Start: " + System.currentTimeMillis());
        }

        // A first call creates the ad, then loads it like any later call. An empty or blank full ad
        // id leaves mFull null, so nothing is ever shown.
        if (mFull == null) {
            this.InitAds();
        }

        if (mFull != null) {
            // A loaded ad is shown only when a display is pending; otherwise it stays loaded for a
            // later request. A load that is already running is not started again, so repeated
            // LoadAdsEvent posts send one request.
            if (mFull.isLoaded()) {
                if (DisplayWhenFinish) {
                    DisplayWhenFinish = false;
                    mHasAdmobFreshedAds = false;
                    mFull.show();
                }
            } else if (!mFull.isLoading()) {
                mFull.loadAd(this.AssembleFullAdRequest());
            }
        }

        if (((UnityApplication) this.getApplicationContext()).IsDebug()) {
            Log.d("UnityGuideApplication", "LoadAds Mid: " + System.currentTimeMillis());
        }
    }


    /**
     * Takes the shared rewarded-video instance and attaches the listener only on first use, then
     * starts a load unless an ad is already loaded; with a blank reward id it does nothing.
     */
    private void LoadRewardAd() {
        if (this.GetRewardAdsId() != null && !this.GetRewardAdsId().trim().equals("")) {
            if (this.mReward == null) {
                this.mReward = MobileAds.getRewardedVideoAdInstance(this);
                this.mReward.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    public void onRewardedVideoAdLoaded() {
                    }

                    public void onRewardedVideoAdOpened() {
                    }

                    public void onRewardedVideoStarted() {
                    }

                    public void onRewardedVideoAdClosed() {
                    }

                    public void onRewarded(RewardItem rewardItem) {
                        if (IsDebug()) {
                            Log.d("UnityApplicationMedia", "Admob Rewarded video completed!");
                        }
                        // mGameType chooses where the reward goes. With 2, UnityUtils.OnReward is
                        // called with the last placement. With 1, an H5RewardEvent carrying that
                        // placement is posted. Any other value posts a PaymentEvent that grants
                        // FREE_GOLD.
                        if (mGameType == 2) {
                            UnityUtils.OnReward(UnityApplicationMediation.mLastADplacement);
                        } else if (mGameType == 1) {
                            EventBus.getDefault().post(new H5RewardEvent(mLastADplacement));
                        } else {
                            EventBus.getDefault().post(new PaymentEvent(true, UnityConst.FREE_GOLD));
                        }
                    }

                    public void onRewardedVideoAdLeftApplication() {
                    }

                    public void onRewardedVideoAdFailedToLoad(int i) {
                    }
                });
            }

            if (!this.mReward.isLoaded()) {
                // The reward load reuses the full-ad request, so it carries the same keywords and
                // network extras.
                this.mReward.loadAd(this.GetRewardAdsId(), this.AssembleFullAdRequest());
            }
        }
    }

    /**
     * Builds a new request on each call. It adds every keyword from GetAdKeywords, a Facebook
     * extras bundle whose AdChoices icon is not expandable, and an empty Unity extras bundle.
     */
    private AdRequest AssembleBannerAdRequest() {
        FacebookAdapter.FacebookExtrasBundleBuilder extraBundleBuilder = new FacebookAdapter.FacebookExtrasBundleBuilder();
        extraBundleBuilder.setNativeAdChoicesIconExpandable(false);
        Bundle fbextras = extraBundleBuilder.build();
        Bundle unityxtras = new Bundle();
        List<String> keywords = this.GetAdKeywords();
        AdRequest.Builder builder = new AdRequest.Builder();

        // An empty keyword list adds no keywords, and the request is still built.
        for(int i = 0; i < keywords.size(); ++i) {
            builder.addKeyword(keywords.get(i));
        }

        builder.addNetworkExtrasBundle(FacebookAdapter.class, fbextras);
        builder.addNetworkExtrasBundle(UnityAdapter.class, unityxtras);

        return builder.build();
    }

    /**
     * Same content as AssembleBannerAdRequest. The interstitial, reward and standard banner loads
     * use this one, while the medium-rectangle banner uses the other.
     */
    private AdRequest AssembleFullAdRequest() {
        FacebookAdapter.FacebookExtrasBundleBuilder extraBundleBuilder = new FacebookAdapter.FacebookExtrasBundleBuilder();
        extraBundleBuilder.setNativeAdChoicesIconExpandable(false);
        Bundle fbextras = extraBundleBuilder.build();
        Bundle unityxtras = new Bundle();
        List<String> keywords = this.GetAdKeywords();
        AdRequest.Builder builder = new AdRequest.Builder();

        for(int i = 0; i < keywords.size(); ++i) {
            builder.addKeyword(keywords.get(i));
        }

        builder.addNetworkExtrasBundle(FacebookAdapter.class, fbextras);
        builder.addNetworkExtrasBundle(UnityAdapter.class, unityxtras);
        return builder.build();
    }

    /**
     * Main-thread delivery is required because the handler creates an AdView and adds it to a
     * layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowAdmobRectBannerEvent event){
        if (((UnityApplicationMediation)this.getApplicationContext()).IsDebug()) {
            Log.d("UnityGuideApplication", "Time6: " + System.currentTimeMillis());
        }
        this.ShowAdmobRectBannerAds(event.activity, event.direct, event.adContainer);
        if (((UnityApplicationMediation)this.getApplicationContext()).IsDebug()) {
            Log.d("UnityGuideApplication", "Time7: " + System.currentTimeMillis());
        }
    }
    /**
     * Requests a standard banner; event.type picks its size, as ShowAdmobBannerAds describes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowAdmobBannerEvent event){
        if (((UnityApplicationMediation)this.getApplicationContext()).IsDebug()) {
            Log.d("UnityGuideApplication", "Time8: " + System.currentTimeMillis());
        }
        this.ShowAdmobBannerAds(event.activity, event.direct, event.adContainer, true, event.type);
        if (((UnityApplicationMediation)this.getApplicationContext()).IsDebug()) {
            Log.d("UnityGuideApplication", "Time9: " + System.currentTimeMillis());
        }
    }

    /**
     * Drops both ad references and clears the two loaded flags, so the next LoadAds or
     * LoadRewardAd builds new instances. Banner views go when the container's children are
     * removed; a null container is skipped.
     */
    @Override
    public void ReleaseAds(RelativeLayout mAdContainer) {
        this.mHasAdmobAds = false;
        this.mHasAdmobFreshedAds = false;
        if (mFull!=null){
            mFull = null;
        }
        if (mReward!=null){
            mReward = null;
        }
        if (mAdContainer!=null){
            mAdContainer.removeAllViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReleaseAdmobBannerEvent event){
    }


    /**
     * Replaces the container's contents with a new medium-rectangle AdView centred in it and
     * starts its load; a blank banner id leaves the container untouched.
     */
    private void ShowAdmobRectBannerAds(Context activity, int direct, RelativeLayout adContainer) {
        try {
            if (this.GetBannerAdsId() != null && !this.GetBannerAdsId().trim().equals("")) {
                AdView mAdmobBannerView = new AdView(activity);
                mAdmobBannerView.setAdUnitId(this.GetBannerAdsId());
                mAdmobBannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Clearing the container first means each call leaves one ad view in it, not a
                // growing stack.
                adContainer.removeAllViews();
                adContainer.addView(mAdmobBannerView, params);
                mAdmobBannerView.setAdListener(new AdListener() {
                    public void onAdFailedToLoad(int i) {
                    }

                    public void onAdLoaded() {
                        mHasFbRectAds = true;
                    }
                });
                mAdmobBannerView.loadAd(this.AssembleBannerAdRequest());
            }
        } catch (Exception ex) {
            if (this.IsDebug()) {
                Log.d("UnityGuideApplication", ex.getMessage());
            }
        } catch (Error err) {
            if (this.IsDebug()) {
                Log.d("UnityGuideApplication", err.getMessage());
            }
        }

    }

    /**
     * Works like the rect path but picks the size from type: 0 gives LARGE_BANNER and any other
     * value gives SMART_BANNER. No listener is attached, so a load here sets no flag.
     */
    private void ShowAdmobBannerAds(Context activity, int direct, RelativeLayout adContainer, boolean isRelay, int type) {
        try {
            if (this.GetBannerAdsId() != null && !this.GetBannerAdsId().trim().equals("")) {
                AdView mAdmobBannerView = new AdView(activity);
                mAdmobBannerView.setAdUnitId(this.GetBannerAdsId());
                AdSize adSize;

                if(type == 0)
                    adSize =  AdSize.LARGE_BANNER;
                else
                    adSize  = AdSize.SMART_BANNER;

                mAdmobBannerView.setAdSize(adSize);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                adContainer.removeAllViews();
                adContainer.addView(mAdmobBannerView, params);
                mAdmobBannerView.loadAd(this.AssembleFullAdRequest());
            }
        } catch (Exception ex) {
            if (this.IsDebug()) {
                Log.d("UnityGuideApplication", ex.getMessage());
            }
        } catch (Error err) {
            if (this.IsDebug()) {
                Log.d("UnityGuideApplication", err.getMessage());
            }
        }
    }

    /**
     * The not-loaded branch and the blank-id branch end the same way; with a blank id LoadRewardAd
     * returns at once, so only the relay or the toast happens.
     */
    private void DisplayAdmobReward(ShowAdmobReward event) {
        try {
            if (this.GetRewardAdsId() != null && !this.GetRewardAdsId().trim().equals("")) {
                if (this.mReward != null && this.mReward.isLoaded()) {
                    if (this.IsDebug()) {
                        Log.d("UnityGuideApplication", "Show admob reward");
                    }

                    this.mReward.show();
                } else {
                    this.LoadRewardAd();
                    if (this.IsDebug()) {
                        Log.d("UnityGuideApplication", "No admob reward");
                    }
                    if (event.isRelay) {
                        if (this.IsDebug()) {
                            Log.d("UnityGuideApplication", "Relay to show unity reward");
                        }

                        EventBus.getDefault().post(new ShowUnityReward());
                    } else {
                        EventBus.getDefault().post(new ShowToast("No Ads Now."));
                    }
                }
            } else {
                this.LoadRewardAd();
                if (event.isRelay) {
                    if (this.IsDebug()) {
                        Log.d("UnityGuideApplication", "Relay to show unity reward");
                    }

                    EventBus.getDefault().post(new ShowUnityReward());
                } else {
                    EventBus.getDefault().post(new ShowToast("No Ads Now."));
                }
            }
        } catch (Exception ex) {
            if (this.IsDebug()) {
                Log.d("UnityGuideApplication", ex.getMessage());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowAdmobReward event){
        // The placement is stored before display so that onRewarded, which fires later, can report
        // it; each newer request overwrites it.
        mLastADplacement = event.point;
        // DisplayAdmobReward shows a loaded ad; when nothing is loaded, it starts a load and
        // relays the request or shows the no-ads toast.
        this.DisplayAdmobReward(event);
    }

    /**
     * Clears mHasAdmobFreshedAds whenever the id is set, whether or not an ad is shown, so the
     * next ShowAdmobBigEvent takes the load path. When no ad is loaded, a ShowCrossEvent is posted
     * only if isRelay is true, and otherwise nothing appears.
     */
    private void DisplayAdmobFullAd(boolean isRelay) {
        if (this.IsDebug()) {
            Log.d("UnityGuideApplication", "Show admob full ad");
        }

        if (this.GetFullAdsId() != null && !this.GetFullAdsId().trim().equals("")) {
            if (this.mFull != null && this.mFull.isLoaded()) {
                this.mHasAdmobFreshedAds = false;
                this.mFull.show();
            } else {
                this.mHasAdmobFreshedAds = false;
                if(isRelay)
                    EventBus.getDefault().post(new ShowCrossEvent());
            }
        } else {
            if(isRelay)
                EventBus.getDefault().post(new ShowCrossEvent());
        }

    }

    /**
     * Example: the first event, with nothing fresh, sets DisplayWhenFinish and starts a load. When
     * onAdLoaded fires, it shows the ad and clears both flags, so a second event right after also
     * takes the load path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowAdmobBigEvent event){
        if (this.mHasAdmobFreshedAds) {
            if (this.IsDebug()) {
                Log.d("UnityGuideApplication", "mHasAdmobFreshedAds " + this.mHasAdmobFreshedAds );
            }
            this.DisplayAdmobFullAd(event.isRelay);
        } else {
            // Set before posting LoadAdsEvent, which may be delivered at once on the main thread;
            // LoadAds shows the ad at once if it is already loaded, otherwise onAdLoaded shows it
            // and clears the flag.
            this.DisplayWhenFinish = true;
            EventBus.getDefault().post(new LoadAdsEvent());
            if (this.IsDebug()) {
                Log.d("UnityGuideApplication", "DisplayWhenFinish " + this.DisplayWhenFinish );
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        // Unregisters from the default EventBus before the framework's own shutdown work.
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HookEvent event){
        try {
            event.action.trim().equals("account");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Background delivery keeps Dbutils.SaveCredit off the main thread; it receives the event's
     * package name and credit.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RecordCreditEvent event){
        Dbutils.SaveCredit(this, event.packName, event.credit);
    }


    /**
     * Lets other code start a reward load through EventBus without holding a reference to the
     * application.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadRewardEvent event){
        this.LoadRewardAd();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadAdsEvent event){
        this.LoadAds();
    }


}
