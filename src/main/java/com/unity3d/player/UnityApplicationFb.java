/*
 * Loads and shows Facebook Audience Network ads for the app: onCreate reads the placement ids, and
 * EventBus handlers on the main thread then load and show interstitial, rewarded, banner and
 * rectangle ads. The interstitial path runs from ShowAdmobBigEvent through LoadAdsEvent and
 * LoadAds to InitAds, and the DisplayWhenFinish flag lets a load that finishes later show the ad.
 * A rewarded ad is loaded on LoadRewardEvent and shown on ShowAdmobReward, which stores the
 * placement that the completion callback later pays out. When a Facebook ad is missing or not
 * loaded, the code posts ShowUnityReward instead, and ReleaseAds destroys both full-screen ads and
 * clears the inherited ad flags.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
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
import com.unity3d.player.events.ShowUnityReward;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class UnityApplicationFb extends UnityApplication {

	/**
	 * The single interstitial instance. InitAds creates it, each later show reuses it, and
	 * ReleaseAds destroys it and sets it back to null so the next LoadAds builds a new one.
	 */
	private InterstitialAd mFbInterstitialAd;
	/**
	 * The single rewarded instance. LoadRewardAd creates it and ReleaseAds destroys it and sets it
	 * back to null.
	 */
	private RewardedVideoAd mFbRewardedVideoAd;
	/**
	 * Only the rewarded-ad callbacks log under this tag. Every other message uses
	 * "UnityGuideApplication".
	 */
	public static final String TAG = "UnityApplicationManual";
	/**
	 * A pending show request. The first onAdLoaded, or a LoadAds that finds an ad already loaded,
	 * resets it to false, so one request gives at most one deferred show.
	 */
	private boolean DisplayWhenFinish = false;
	/**
	 * These placement ids are set in onCreate. Each use checks for null and for a value that is
	 * empty after trim, so a missing or blank id turns that ad format off.
	 */
	public String mFbBannerId = null;
	public String mFbFullId = null;
	public String mFbRewardId = null;
	public String mFbRectId = null;
	public String mFbNativeId = null;

	@Override
	public boolean HasFbRectAds() {
		return mHasFbRectAds;
	}

	public void InitAds() {
		// The ad is built only for a non-blank id and only once. An id such as "  " trims to "",
		// which leaves the field null, so LoadAds then does nothing.
		if (null != mFbFullId && !mFbFullId.trim().equals("") && mFbInterstitialAd == null) {
			mFbInterstitialAd = new InterstitialAd(this, mFbFullId);
			mFbInterstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {
					// Showing uses up the loaded ad, so the fresh flag drops and ShowAdmobBigEvent
					// takes the fallback path until the next onAdLoaded.
					mHasFbFreshedAds = false;
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					// Reloading on dismissal keeps an interstitial ready for the next
					// ShowAdmobBigEvent.
					LoadAds();
				}

				@Override
				public void onError(Ad ad, AdError adError) {
					if (IsDebug()) {
						Log.d("UnityGuideApplication", "Load fb full ads failed : " + adError.getErrorMessage());
					}
				}

				@Override
				public void onAdLoaded(Ad ad) {
					mHasFbAds = true;
					mHasFbFreshedAds = true;

					if (IsDebug()) {
						Log.d("UnityGuideApplication", "Load fb full ads ok");
					}

					// Shows the ad that was asked for while no fresh ad existed. The flag is reset
					// before show, so a second load does not show it again.
					if (DisplayWhenFinish) {
						DisplayWhenFinish = false;

						// Both Exception and Error are caught, so a failing show only logs and
						// does not leave the load callback by throwing.
						try {
							mFbInterstitialAd.show();
						} catch (Exception ex) {
							if (IsDebug()) {
								Log.d("UnityGuideApplication", "mFbInterstitialAd exception :" + ex.getMessage());
							}
						} catch (Error err) {
							if (IsDebug()) {
								Log.d("UnityGuideApplication", "mFbInterstitialAd error :" + err.getMessage());
							}
						}
					}
				}

				@Override
				public void onAdClicked(Ad ad) {

				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}
			});
		}
	}

	public void LoadAds() {
		if (((UnityApplication) getApplicationContext()).IsDebug()) {
			Log.d("UnityGuideApplication", "LoadAds Start: " + System.currentTimeMillis());
		}

		// A first call creates the ad through InitAds, then loads it like any later call.
		if (mFbInterstitialAd == null) {
			InitAds();
		}

		if (mFbInterstitialAd != null) {
			// An ad that is already loaded is not reloaded. In that case a pending request is
			// served right away and the fresh flag is cleared because the ad is being used.
			if (!mFbInterstitialAd.isAdLoaded()) {
				mFbInterstitialAd.loadAd();
			} else {
				if (DisplayWhenFinish) {
					DisplayWhenFinish = false;
					mHasFbFreshedAds = false;
					mFbInterstitialAd.show();
				}
			}
		}

		if (((UnityApplication) getApplicationContext()).IsDebug()) {
			Log.d("UnityGuideApplication", "LoadAds End: " + System.currentTimeMillis());
		}
	}

	private void LoadRewardAd() {
		// With a blank reward id the whole method does nothing, and DisplayFbReward then posts the
		// fallback.
		if (null != mFbRewardId && !mFbRewardId.trim().equals("")) {
			if (mFbRewardedVideoAd == null) {
				mFbRewardedVideoAd = new RewardedVideoAd(this, mFbRewardId);
				mFbRewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
					@Override
					public void onError(Ad ad, AdError error) {
						if (IsDebug()) {
							Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
						}
					}

					@Override
					public void onAdLoaded(Ad ad) {
						if (IsDebug()) {
							Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
						}
					}

					@Override
					public void onAdClicked(Ad ad) {
						if (IsDebug()) {
							Log.d(TAG, "Rewarded video ad clicked!");
						}
					}

					@Override
					public void onLoggingImpression(Ad ad) {
						if (IsDebug()) {
							Log.d(TAG, "Rewarded video ad impression logged!");
						}
					}

					@Override
					public void onRewardedVideoCompleted() {
						if (IsDebug()) {
							Log.d(TAG, "Fb Rewarded video completed!");
						}

						// The reward route depends on mGameType. Value 2 calls UnityUtils.OnReward
						// with the stored placement, value 1 posts an H5RewardEvent, and any other
						// value posts a PaymentEvent for FREE_GOLD.
						if (mGameType == 2) {
							UnityUtils.OnReward(UnityApplicationFb.mLastADplacement);
						} else if (mGameType == 1) {
							EventBus.getDefault().post(new H5RewardEvent(UnityApplicationFb.mLastADplacement));
						} else {
							EventBus.getDefault().post(new PaymentEvent(true, UnityConst.FREE_GOLD));
						}
					}

					@Override
					public void onRewardedVideoClosed() {
						if (IsDebug()) {
							Log.d(TAG, "Rewarded video ad closed!");
						}
					}
				});
			}

			// Loads only when not already loaded, so repeated LoadRewardEvents do not reload an ad
			// that is ready.
			if (!mFbRewardedVideoAd.isAdLoaded()) {
				mFbRewardedVideoAd.loadAd();
			}
		}
	}

	/**
	 * Adds one keyword per entry from GetAdKeywords, so an empty list builds a request with no
	 * keywords.
	 */
	private AdRequest AssembleAdRequest() {
		List<String> keywords = GetAdKeywords();

		AdRequest.Builder builder = new AdRequest.Builder();

		for (int i = 0; i < keywords.size(); i++) {
			builder.addKeyword(keywords.get(i));
		}

		return builder.build();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ShowAdmobRectBannerEvent event) {
		if (((UnityApplication) getApplicationContext()).IsDebug()) {
			Log.d("UnityGuideApplication", "Time6: " + System.currentTimeMillis());
		}
		if (null != mFbRectId && !mFbRectId.trim().equals("")) {
			// The id is checked here and again inside ShowFbRectBannerAds.
			ShowFbRectBannerAds(event.activity, event.direct, event.adContainer);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ShowAdmobBannerEvent event) {
		// The banner size comes from event.type. ShowFbBannerAds maps 0 to the 90-high size.
		ShowFbBannerAds(event.activity, event.direct, event.adContainer, true, event.type);

		if (((UnityApplication) getApplicationContext()).IsDebug()) {
			Log.d("UnityGuideApplication", "Time9: " + System.currentTimeMillis());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ReleaseAdmobBannerEvent event) {
	}

	@Override
	public void ReleaseAds(RelativeLayout mAdContainer) {
		// Clears the AdMob flags as well as the Facebook ones, so after a release no cached ad of
		// either kind counts as available.
		mHasAdmobAds = false;
		mHasFbAds = false;
		mHasAdmobFreshedAds = false;
		mHasFbFreshedAds = false;

		if (mFbRewardedVideoAd != null) {
			mFbRewardedVideoAd.destroy();
			mFbRewardedVideoAd = null;
		}

		if (mFbInterstitialAd != null) {
			mFbInterstitialAd.destroy();
			mFbInterstitialAd = null;
		}

		if (mAdContainer != null) {
			// A null container is allowed, and then only the full-screen ads are released.
			mAdContainer.removeAllViews();
		}
	}
	
	private void ShowFbRectBannerAds(Context activity, int direct, RelativeLayout adContainer) {
		try {
			if (IsDebug()) {
				Log.d("UnityGuideApplication", "Try show fb rect banner");
			}

			if (null != mFbRectId && !mFbRectId.trim().equals("")) {
				// Each call builds a new AdView. removeAllViews before addView means the container
				// holds only this one ad.
				AdView mBannerView = new AdView(this, mFbRectId, AdSize.RECTANGLE_HEIGHT_250);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				adContainer.removeAllViews();
				adContainer.addView(mBannerView, params);
				
				mBannerView.setAdListener(new AdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {
						if (IsDebug()) {
							Log.d("UnityGuideApplication", "Show fb rect banner ads failed : " + adError.getErrorMessage());
						}
					}

					@Override
					public void onAdLoaded(Ad ad) {
						if (IsDebug()) {
							Log.d("UnityGuideApplication", "Load fb rect banner ok");
						}
						
						// HasFbRectAds reports this flag, and it becomes true only after a
						// rectangle ad has loaded.
						mHasFbRectAds = true;
					}

					@Override
					public void onAdClicked(Ad ad) {
				
					}

					@Override
					public void onLoggingImpression(Ad ad) {
						
					}
				});
				
				mBannerView.loadAd();
			}
		} catch (Exception ex) {
			if (IsDebug()) {
				Log.d("UnityGuideApplication", ex.getMessage());
			}
		} catch (Error err) {
			if (IsDebug()) {
				Log.d("UnityGuideApplication", err.getMessage());
			}
		}
	}
	
	private void ShowFbBannerAds(Context activity, int direct, RelativeLayout adContainer, boolean isRelay, int type) {
		try {
			if (IsDebug()) {
				Log.d("UnityGuideApplication", "Try show fb banner");
			}

			if (null != mFbBannerId && !mFbBannerId.trim().equals("")) {
				// The default is the 50-high banner. For example type 1 keeps BANNER_HEIGHT_50,
				// while type 0 switches to BANNER_HEIGHT_90.
				AdSize fbAdsize = AdSize.BANNER_HEIGHT_50;

				if (type == 0) {
					fbAdsize = AdSize.BANNER_HEIGHT_90;
				}

				AdView mFbBannerView = new AdView(this, mFbBannerId, fbAdsize);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				adContainer.removeAllViews();
				adContainer.addView(mFbBannerView, params);
				
				mFbBannerView.setAdListener(new AdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {
						if (IsDebug()) {
							Log.d("UnityGuideApplication", "Show fb banner ads failed : " + adError.getErrorMessage());
						}
					}

					@Override
					public void onAdLoaded(Ad ad) {
						if (IsDebug()) {
							Log.d("UnityGuideApplication", "Load fb banner ok");
						}
					}

					@Override
					public void onAdClicked(Ad ad) {
				
					}

					@Override
					public void onLoggingImpression(Ad ad) {
						
					}
				});
				
				mFbBannerView.loadAd();
			}
		} catch (Exception ex) {
			if (IsDebug()) {
				Log.d("UnityGuideApplication", ex.getMessage());
			}
		} catch (Error err) {
			if (IsDebug()) {
				Log.d("UnityGuideApplication", err.getMessage());
			}
		}
	}
	
	private void DisplayFbReward(ShowAdmobReward event) {
		try {
			if (null != mFbRewardId && !mFbRewardId.trim().equals("")) {
				// A missing id or an ad that is not loaded posts ShowUnityReward(false), so the
				// request still gets a fallback.
				if (mFbRewardedVideoAd != null && mFbRewardedVideoAd.isAdLoaded()) {
					if (IsDebug()) {
						Log.d("UnityGuideApplication", "Show fb reward");
					}

					mFbRewardedVideoAd.show();
				} else {
			    	EventBus.getDefault().post(new ShowUnityReward(false));
				}
			} else {
		    	EventBus.getDefault().post(new ShowUnityReward(false));
			}
		} catch (Exception ex) {
			if (IsDebug()) {
				Log.d("UnityGuideApplication", ex.getMessage());
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ShowAdmobReward event) {
		// The placement is stored before the show because onRewardedVideoCompleted reads
		// mLastADplacement to route the reward.
		mLastADplacement = event.point;
		// The loaded state is checked here before delegating, and DisplayFbReward checks it again
		// together with the id.
		if (mFbRewardedVideoAd != null && mFbRewardedVideoAd.isAdLoaded()) {
			DisplayFbReward(event);
		} else {
			EventBus.getDefault().post(new ShowUnityReward(false));
		}
	}

	private void DisplayFbFullAd(boolean isRelay) {
		if (IsDebug()) {
			Log.d("UnityGuideApplication", "Show facebook full ad");
		}

		if (null != mFbFullId && !mFbFullId.trim().equals("")) {
			// Both the not-loaded path and the no-id path post ShowUnityReward(), with no
			// argument. Only the branch where an id exists clears the fresh flag.
			if (mFbInterstitialAd != null && mFbInterstitialAd.isAdLoaded()) {
				mHasFbFreshedAds = false;
				mFbInterstitialAd.show();
			} else {
				mHasFbFreshedAds = false;
				EventBus.getDefault().post(new ShowUnityReward());
			}
		} else {
			EventBus.getDefault().post(new ShowUnityReward());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ShowAdmobBigEvent event) {
		if (IsDebug()) {
			Log.d("UnityGuideApplication", "Is3rdAdFirst " + Is3rdAdFirst());
		}

		// Trace for a first request before any load: the flag is false, so ShowUnityReward is
		// posted, DisplayWhenFinish becomes true, and LoadAdsEvent leads to LoadAds. When
		// onAdLoaded fires, it shows the interstitial.
		if (mHasFbFreshedAds) {
			if (IsDebug()) {
				Log.d("UnityGuideApplication", "mHasFbFreshedAds " + mHasFbFreshedAds);
			}

			DisplayFbFullAd(event.isRelay);
		} else {
			EventBus.getDefault().post(new ShowUnityReward());
			DisplayWhenFinish = true;

			if (IsDebug()) {
				Log.d("UnityGuideApplication", "DisplayWhenFinish " + DisplayWhenFinish);
			}

			EventBus.getDefault().post(new LoadAdsEvent());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// On low memory every Facebook id becomes null, which turns off every Facebook format
		// because each path checks its id.
		if (isLowMemory) {
			mFbBannerId = null;
			mFbFullId = null;
			mFbRewardId = null;
			mFbRectId = null;
			mFbNativeId = null;
		} else {
			mFbBannerId = GetFbBannerId();
			mFbFullId = GetFbFullId();
			mFbRewardId = GetFbRewardId();
			mFbRectId = GetFbMidRectId();
			mFbNativeId = GetFbNativeId();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(HookEvent event) {
		try {
			event.action.trim().equals("account");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(RecordCreditEvent event) {
		Dbutils.SaveCredit(this, event.packName, event.credit);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoadRewardEvent event) {
		// Creates the rewarded ad if needed and starts loading it. The ad is shown only later, on
		// ShowAdmobReward.
		LoadRewardAd();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoadAdsEvent event) {
		// Receives the LoadAdsEvent posted by the ShowAdmobBigEvent handler, so LoadAds runs on
		// the main thread.
		LoadAds();
	}
}
