/*
 * Runs three promotion dialogs created by DialogManager: a start ad, an exit ad and an exit dialog
 * gated by the application's HasFbRectAds. Init must run first, because every Show method relies
 * on the activity and dialogs it stores. ShowStart and ShowExit take an AdsDb record, picking one
 * from Dbutils when none is given, and load its big image. They store the ad URL as the image
 * view's tag and show the dialog only if the image loaded, then count the showing and save the
 * record. This object is the click listener for the dialogs' buttons, and onClick routes by view
 * id to close, quit or open the tagged URL.
 */
package com.unity3d.player.cross;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.unity3d.player.UnityApplication;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.dialogs.DialogManager;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.utils.SDKUtil;
import com.unity3d.player.webimage.WebImage;

import org.greenrobot.eventbus.EventBus;

import unity.template.R;

public class CrossAd implements View.OnClickListener {
    private Dialog mStartDialog = null;
    private Dialog mExitDialog = null;
    private Dialog mExitMoneyDialog = null;
    private Activity mActivity = null;

    public void Init(Activity activity) {
        mActivity = activity;
        // Each dialog receives this object as its click listener, and the casts to AdsDialog
        // further down assume DialogManager builds AdsDialog instances.
        mStartDialog = DialogManager.CreateStartDialog(mActivity, this);
        mExitDialog = DialogManager.CreateExitDialog(mActivity, this);
        mExitMoneyDialog = DialogManager.CreateExitMoneyDialog(mActivity, this);
    }

    public boolean ShowStart(AdsDb onAd) {
        return ShowStart(onAd, true);
    }

    /**
     * When there is no ad or no dialog, this returns false and, if isRelay is true, posts
     * ShowAdmobBigEvent(false) on the default EventBus. A failed image load also returns false but
     * posts nothing.
     */
    public boolean ShowStart(AdsDb onAd, boolean isRelay) {
        boolean res = false;
        if (onAd == null || mStartDialog == null) {
            if (isRelay) {
                EventBus.getDefault().post(new ShowAdmobBigEvent(false));
            }
            return res;
        }

        WebImage adImage = new WebImage(onAd.getBigUrl());
        // A null bitmap skips the show, the analytics event and the show count, although the tag
        // has already been set.
        Bitmap adBmp = adImage.getBitmap(mActivity);
        ImageView startAd = mStartDialog.findViewById(R.id.start_ad);

        startAd.setTag(onAd.getAdurl());

        if (adBmp != null) {
            EventBus.getDefault().post(new AnalyticsEvent("show_start_ad", onAd.getAdurl()));
            startAd.setImageBitmap(adBmp);
            // A forced ad cannot be dismissed with the back key or an outside touch, while other
            // ads can.
            if (onAd.getIsForce()) {
                ((AdsDialog) mStartDialog).DisableCancelAble();
            } else {
                ((AdsDialog) mStartDialog).EnableCancelAble();
            }

            mStartDialog.show();
            res = true;
            // The count rises only after the dialog is shown, for example from 2 to 3, and the
            // record is written back through Dbutils.
            onAd.setShowTimes(onAd.getShowTimes() + 1);
            Dbutils.SaveAdsDb(mActivity, onAd);
        }

        return res;
    }

    /**
     * Picks a record with Dbutils.PickOneAds and uses the main overload with isRelay true.
     */
    public boolean ShowStart() {
        AdsDb onAd = Dbutils.PickOneAds(mActivity, true);
        return ShowStart(onAd);
    }

    public boolean ShowStart(boolean isRelay) {
        AdsDb onAd = Dbutils.PickOneAds(mActivity, true);
        return ShowStart(onAd, isRelay);
    }

    /**
     * Shows the exit dialog only when HasFbRectAds returns true. Any exception, such as a context
     * that is not a UnityApplication or Init not having run, leaves the result false.
     */
    public boolean ShowMoneyExit() {
        boolean res = false;
        try {
            if (((UnityApplication) mActivity.getApplicationContext()).HasFbRectAds()) {
                mExitMoneyDialog.show();
                res = true;
            }
        } catch (Exception e) {

        }
        return res;
    }

    public boolean ShowExit() {
        // Same flow as ShowStart, but with the exit dialog and the show_exit_ad event, and no
        // relay event is posted when no ad is available.
        AdsDb onAd = Dbutils.PickOneAds(mActivity, true);
        boolean res = false;
        if (onAd == null || mExitDialog == null) {
            return res;
        }

        WebImage adImage = new WebImage(onAd.getBigUrl());
        Bitmap adBmp = adImage.getBitmap(mActivity);
        ImageView startAd = mExitDialog.findViewById(R.id.exit_ad);

        startAd.setTag(onAd.getAdurl());

        if (adBmp != null) {
            EventBus.getDefault().post(new AnalyticsEvent("show_exit_ad", onAd.getAdurl()));
            startAd.setImageBitmap(adBmp);
            if (onAd.getIsForce()) {
                ((AdsDialog) mExitDialog).DisableCancelAble();
            } else {
                ((AdsDialog) mExitDialog).EnableCancelAble();
            }

            mExitDialog.show();
            res = true;
            onAd.setShowTimes(onAd.getShowTimes() + 1);
            Dbutils.SaveAdsDb(mActivity, onAd);
        }

        return res;
    }

    @Override
    public void onClick(View view) {
        // The start close button uses dismiss, so an enabled exit animation still plays. The exit
        // close buttons use cancel, which also runs any cancel listener before dismissing.
        if (view.getId() == R.id.start_ad_close) {
            if (mStartDialog != null) {
                mStartDialog.dismiss();
            }

        } else if (view.getId() == R.id.exit_ad_close) {
            if (mExitDialog != null) {
                mExitDialog.cancel();
            }
        } else if (view.getId() == R.id.exit_money_ad_close) {
            if (mExitMoneyDialog != null) {
                mExitMoneyDialog.cancel();
            }
        } else if (view.getId() == R.id.exit_ad_exit_app) {
            ((AdsDialog) mExitDialog).SetShowDismissAnimation(false);
            // The exit animation was switched off just before this, so the dialog closes
            // immediately and then the activity finishes.
            if (mExitDialog != null) {
                mExitDialog.dismiss();
            }
            if (mActivity != null) {
                mActivity.finish();
            }

        } else if (view.getId() == R.id.exit_money_ad_exit_app) {
            ((AdsDialog) mExitMoneyDialog).SetShowDismissAnimation(false);
            if (mExitMoneyDialog != null) {
                mExitMoneyDialog.dismiss();
            }
            if (mActivity != null) {
                mActivity.finish();
            }

        } else if (view.getId() == R.id.exit_ad_close) {
            if (mExitDialog != null) {
                mExitDialog.dismiss();
            }
        } else if (view.getId() == R.id.start_ad) {
            // The URL is the tag stored when the ad was shown. The click is logged, the dialog is
            // dismissed and then the URL is opened.
            View ad = mStartDialog.findViewById(R.id.start_ad);
            String url = (String)ad.getTag();
            EventBus.getDefault().post(new AnalyticsEvent("click_start_ad", url));
            if (mStartDialog != null) {
                mStartDialog.dismiss();
            }
            SDKUtil.OpenUrl(mActivity, url);
        } else if (view.getId() == R.id.exit_ad) {
            // Unlike the start ad, this opens the URL before the exit dialog is dismissed.
            View ad = mExitDialog.findViewById(R.id.exit_ad);
            String url = (String)ad.getTag();
            EventBus.getDefault().post(new AnalyticsEvent("click_exit_ad", url));
            SDKUtil.OpenUrl(mActivity, url);

            if (mExitDialog != null) {
                mExitDialog.dismiss();
            }
        }
    }
}
