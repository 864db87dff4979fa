/*
 * Static factories that build the app's dialogs. Most create the dialog, remove its title bar,
 * inflate a layout and wire the caller's click listener to that layout's buttons. Lookups and
 * wiring run inside try/catch, so a missing view only prints a stack trace and the dialog is still
 * returned. Callers show the returned dialog themselves. The rate and start-ads factories return
 * their concrete types, so those classes' extra methods stay reachable.
 */
package com.unity3d.player.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.unity3d.player.cross.AdsDialog;
import com.unity3d.player.events.ShowAdmobRectBannerEvent;
import com.unity3d.player.rate.RatingListener;
import com.unity3d.player.uifragments.UnityWebViewClient;

import org.greenrobot.eventbus.EventBus;

import unity.template.R;

public class DialogManager {

	public static Dialog CreateStartDialog(Activity act,
			View.OnClickListener clickListener) {
		AdsDialog mDialog = new AdsDialog(act);
		// requestWindowFeature has to come before setContentView, or Android throws.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_start);
		try {
			// The same listener handles both the ad button and the close button, so it must switch
			// on the clicked view's id.
			mDialog.findViewById(R.id.start_ad).setOnClickListener(
					clickListener);
			mDialog.findViewById(R.id.start_ad_close).setOnClickListener(
					clickListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mDialog;
	}

	public static Dialog CreateMoreDialog(Activity act,
			View.OnClickListener clickListener, String loadurl) {
		AdsDialog mDialog = new AdsDialog(act);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_more_web);
		try {
			mDialog.findViewById(R.id.start_ad).setOnClickListener(
					clickListener);
			mDialog.findViewById(R.id.start_ad_close).setOnClickListener(
					clickListener);
			// The web view is optional in this layout. Without it, the dialog still opens with
			// only its buttons.
			WebView wvWebView = (WebView) mDialog.findViewById(R.id.more_webview);
			if (wvWebView != null) {

		        wvWebView.setWebViewClient(new UnityWebViewClient());
		        // The URL starts loading as soon as the dialog is built, before it is shown.
		        wvWebView.loadUrl(loadurl);
	        }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mDialog;
	}
	
	public static Dialog CreateAdsDialog(Activity act,
			View.OnClickListener clickListener) {
		AdsDialog mDialog = new AdsDialog(act);
		mDialog.setContentView(R.layout.dialog_ads);
		// Touches outside the dialog do not close it.
		mDialog.setCanceledOnTouchOutside(false);
		return mDialog;
	}
	
	public static Dialog CreateExitDialog(Activity act,
			View.OnClickListener clickListener) {
		AdsDialog mDialog = new AdsDialog(act);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_exit);
		try {
			mDialog.findViewById(R.id.exit_ad).setOnClickListener(
					clickListener);
			mDialog.findViewById(R.id.exit_ad_exit_app).setOnClickListener(
					clickListener);
			mDialog.findViewById(R.id.exit_ad_close).setOnClickListener(
					clickListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mDialog;
	}
	
	
	public static Dialog CreateExitMoneyDialog(Activity act,
			View.OnClickListener clickListener) {
		AdsDialog mDialog = new AdsDialog(act);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_money_exit);
		try {
			
			RelativeLayout  ad_layout =(RelativeLayout) mDialog.findViewById(R.id.exit_money_ad);
			// The banner is not loaded here. An EventBus subscriber that receives the event gets
			// the activity, the value 0 and the container layout to fill.
			EventBus.getDefault().post( new ShowAdmobRectBannerEvent(act,0,ad_layout));
			
			mDialog.findViewById(R.id.exit_money_ad_exit_app).setOnClickListener(
					clickListener);
			mDialog.findViewById(R.id.exit_money_ad_close).setOnClickListener(
					clickListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mDialog;
	}

	public static Dialog CreateShareDialog(Activity act,
			View.OnClickListener clickListener) {
		// Returns a plain Dialog with no content; setting a view is left to the caller, after this
		// feature request.
		Dialog mDialog = new Dialog(act);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return mDialog;
	}
	
	
    public static StartAdsDialog CreateStartAdsDialog(Activity activity, View.OnClickListener listener) {
    	StartAdsDialog progressDialog = new StartAdsDialog(activity,listener);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_start_dlg);
        // The transparent window background leaves only the inflated layout visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key does not close it; closing is left to its own buttons or
        // code.
        progressDialog.setCancelable(false);
        return progressDialog;
    }
    
    public static RateDialog CreateRateDialog(Activity activity, View.OnClickListener listener,RatingListener ratingListener) {
    	// Both listeners go to the constructor because RateDialog's setContentView, called next,
    	// binds them to the inflated view.
    	RateDialog progressDialog = new RateDialog(activity,listener,ratingListener);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_rate);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, unlike the start dialog, so the back key closes it through
        // RateDialog.dismiss.
        progressDialog.setCancelable(true);
        return progressDialog;
    }
}
