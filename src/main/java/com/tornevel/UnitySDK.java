/*
 * Keeps a static paused flag, set by OnPause and cleared by OnResume, and starts the first ad load
 * by posting a LoadAdsEvent to the default EventBus.
 */
package com.tornevel;

import android.app.Activity;
import android.os.CountDownTimer;

import com.unity3d.player.events.LoadAdsEvent;

import org.greenrobot.eventbus.EventBus;

public class UnitySDK {
	public static final String TAG = "UnitySDK";
	public static boolean First = true;

	static boolean mIsPaused = false;

	public static void OnPause() {
		mIsPaused = true;
	}

	public static void OnResume() {
		mIsPaused = false;
	}

	public static CountDownTimer mTimer;

	public static void loadFistAds(Activity activity) {
		// Subscribers to LoadAdsEvent on the default bus do the loading.
		EventBus.getDefault().post(new LoadAdsEvent());
	}

	public static void showAdsRepeat(Activity activity) {

	}
}
