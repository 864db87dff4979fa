/*
 * Hosts the Unity player and connects it to billing, Unity Ads rewards, AWS services,
 * cross-promotion, a rating prompt and a redeem-code dialog. onCreate starts each SDK and
 * registers for EventBus; most features are then driven by posted events handled here on the main
 * thread, and onDestroy releases billing and unregisters. Back presses and QuitEvent both go
 * through QuitRate, which either exits (possibly after a cross-promotion exit ad) or counts the
 * quit and raises the rating dialog. Rating or cancelling records the app as rated in the database
 * so later quits skip the prompt.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.aws.AwsAnalyticsHolder;
import com.unity3d.player.aws.AwsNotificationHolder;
import com.unity3d.player.aws.AwsPinpointHolder;
import com.normelor.activity.NewUtil;
import com.unity3d.player.cross.CrossAd;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.dialogs.DialogManager;
import com.unity3d.player.dialogs.RateDialog;
import com.unity3d.player.dialogs.RequestCodeDialog;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.BuyProductEvent;
import com.unity3d.player.events.H5RewardEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.QuitEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.events.ShowCrossEvent;
import com.unity3d.player.events.ShowEmailRequestDlgEvent;
import com.unity3d.player.events.ShowRateEvent;
import com.unity3d.player.events.ShowUnityReward;
import com.unity3d.player.rate.ProperRatingBar;
import com.unity3d.player.rate.RatingListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unity.template.R;

/// <summary>
/// Main launch activity for unity runtime
/// </summary>

public class UnityPlayeActivity extends UnityPlayerActivity implements View.OnClickListener, RatingListener, BillingProcessor.IBillingHandler, IUnityAdsListener {

    /**
     * Created on the first ShowRateEvent and reused after that; cleared in onDestroy.
     */
    RateDialog mRateDialog = null;

    /**
     * Built once in onCreate with this activity as its click listener, so its dlg_add_times and
     * dlg_request_code buttons land in onClick.
     */
    protected Dialog RequestCodeDialog;

    /**
     * Created in onCreate and used for the startup promotion, ShowCrossEvent and the exit ads in
     * QuitRate and onClick.
     */
    private CrossAd mCrossAd;
    private Dialog promote;

    /**
     * Each SDK start sits in its own try block catching Exception and Error, so one failing
     * library does not stop the rest or crash the launch.
     */
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try {
            if (!BillingProcessor.isIabServiceAvailable(this)) {
            }
            // This activity is the billing handler, so purchase results arrive in
            // onProductPurchased.
            bp = new BillingProcessor(this, ((UnityApplication) getApplicationContext()).GetIAPKey(), this);
        } catch (Exception | Error ignored){
        }

        try {
            // Passing this as the listener routes completed views to onUnityAdsFinish, where
            // rewards are granted.
            UnityAds.initialize(this, ((UnityApplication) getApplication()).GetUnityAdsId(), this, ((UnityApplication) getApplicationContext()).IsDebug());
        } catch (Exception | Error ignored){
        }
        UnityUtils.InitActivity(this);


        // AWS init
        try{
            // These calls share one try block, so an exception in one skips the AWS calls after
            // it.
            AwsPinpointHolder.GetInstacne().Init(this);
            AwsAnalyticsHolder.GetInstance().Init(this);

            String mGcmSenderid = ((UnityApplication) getApplicationContext()).GetGcmSenderId();
            AwsNotificationHolder.GetInstance().Init(this, mGcmSenderid);

            AWSMobileClient.getInstance().initialize(this).execute();

        }catch (Exception e){}
        mCrossAd = new CrossAd();
        mCrossAd.Init(this);

//创建RequestCodeDialog
        RequestCodeDialog = new RequestCodeDialog(this,this);
        RequestCodeDialog.setContentView(R.layout.dialog_code);
        TextView AddName = (TextView)RequestCodeDialog .findViewById(R.id.add_name);
        AddName.setText("Free Coins");

        // Keeps the screen from dimming while the game runs.
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registration comes before the posts below and before any event this activity must
        // handle.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new RequestAwsEvent((UnityApplication) getApplicationContext(), (UnityApplication) getApplicationContext()));

        EventBus.getDefault().post(new AnalyticsEvent("open_app", ""+System.currentTimeMillis()));
    }

    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        // Only completed views pay out; skipped or failed ones give nothing. Type 2 rewards
        // through UnityUtils with the last placement, type 1 posts H5RewardEvent, and any other
        // type posts a PaymentEvent for FREE_GOLD.
        if(finishState == UnityAds.FinishState.COMPLETED){
            // reward depends on the game type
            if(((UnityApplication) getApplicationContext()).mGameType == 2){
                UnityUtils.OnReward(UnityApplication.mLastADplacement);
            }else if(((UnityApplication) getApplicationContext()).mGameType == 1){
                EventBus.getDefault().post(new H5RewardEvent(UnityApplication.mLastADplacement));
            }else{
                EventBus.getDefault().post(new PaymentEvent(true, UnityConst.FREE_GOLD));
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }

    /**
     * Billing is released before the activity is torn down; close_app is posted before
     * unregistering.
     */
    protected void onDestroy() {
        try {
            if (bp != null) {
                bp.release();
            }
        } catch (Exception | Error ignored) {
        }
        super.onDestroy();
        EventBus.getDefault().post(new AnalyticsEvent("close_app", ""+System.currentTimeMillis()));
        mRateDialog = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no RateDb record nothing happens. If already rated, money-first apps try the money exit
     * ad, then the normal exit ad, and finish only when neither is shown; other apps finish at
     * once. If not rated, the quit count is raised, saved, and ShowRateEvent is posted when the
     * count is zero or more.
     */
    public void QuitRate() {
        RateDb mRateDb = Dbutils.GetRateDb(this);
        if (mRateDb != null) {
            if (mRateDb.getMIsRated() == true) {
                if(((UnityApplication) getApplicationContext()).IsMoneyFirst()){
                    if (mCrossAd.ShowMoneyExit()) {

                    } else if (mCrossAd.ShowExit()) {

                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                mRateDb.setMQuitTimes(mRateDb.getMQuitTimes() + 1);
                Dbutils.SaveRateDb(this, mRateDb);
                if (mRateDb.getMQuitTimes() >=0) {
                    EventBus.getDefault().post(new ShowRateEvent());
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so back never closes the activity directly; QuitRate decides.
        QuitRate();
    }

    //Google Play IAP
    private BillingProcessor bp;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            // Billing flow results are consumed by the processor; only other request codes reach
            // super.
            if (!bp.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception | Error ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BuyProductEvent event) {
        try {
            // The purchase result comes back through onProductPurchased; any thrown failure is
            // dropped without feedback.
            bp.purchase(this, event.product);
        } catch (Exception | Error ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestStartupEvent event) {
        // When no ad record is returned, nothing is shown and isShowMore is ignored.
        AdsDb mDb = Dbutils.PickOneAds(this, false);
        if (mDb != null) {

            // A forced record always shows the cross-promotion ad. Otherwise money-first apps post
            // ShowAdmobBigEvent, and other apps post it only when one of the four ad flags is set,
            // falling back to the cross-promotion ad.
            if (mDb.getIsForce()) {
                ShowPromoteAd(mDb);
            } else {

                if(((UnityApplication) getApplicationContext()).IsMoneyFirst()){
                    EventBus.getDefault().post(new ShowAdmobBigEvent());
                }else{
                    if(((UnityApplication) getApplicationContext()).mHasAdmobAds ||((UnityApplication) getApplicationContext()).mHasAdmobFreshedAds ||((UnityApplication) getApplicationContext()).mHasFbAds || ((UnityApplication) getApplicationContext()).mHasFbFreshedAds){
                        EventBus.getDefault().post(new ShowAdmobBigEvent());
                    }else{
                        ShowPromoteAd(mDb);
                    }
                }
            }
            if(event.isShowMore){
                UnityUtils.OnButtonDisplay(this,true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuitEvent event) {
        QuitRate();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ShowRateEvent event) {
        // The event arrives on a background thread, so the dialog is created and shown on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRateDialog == null) {
                    mRateDialog = DialogManager.CreateRateDialog(UnityPlayeActivity.this, UnityPlayeActivity.this, UnityPlayeActivity.this);
                }
                mRateDialog.show();
            }
        });
    }

    /**
     * Protected so subclasses can replace how the startup promotion is shown.
     */
    protected void ShowPromoteAd(AdsDb mDb) {
        mCrossAd.ShowStart(mDb);
    }


    protected void ShowEmailRequest() {
        if (RequestCodeDialog != null) {
            RequestCodeDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowEmailRequestDlgEvent event) {
        ShowEmailRequest();
    }

    @Override
    public void onClick(View v) {
        // Cancelling also marks the app rated, so QuitRate never prompts again; only money-first
        // apps then try exit ads or finish, others just close the dialog.
        if (v.getId() == R.id.rate_cancel) {
            EventBus.getDefault().post(new AnalyticsEvent("rate", "cancel"));
            mRateDialog.SetShowDismissAnimation(false);
            mRateDialog.dismiss();
            RateDb rateDb = Dbutils.GetRateDb(this);
            rateDb.setMIsRated(true);
            Dbutils.SaveRateDb(this, rateDb);
            try {
                if (((UnityApplication) getApplicationContext()).IsMoneyFirst()) {
                    if (mCrossAd.ShowMoneyExit()) {

                    } else if (mCrossAd.ShowExit()) {

                    } else {
                        finish();
                    }
                }
            } catch (Exception ignored) {

            }
        }


        // These two ids reach this listener but take no action.
        if (v.getId() == R.id.main_menu_email ||v.getId()== R.id.guide_menu_request_code) {
            // these menu ids are not handled here
        } else if (v.getId() == R.id.dlg_add_times) {
            if(RequestCodeDialog !=null){
                EditText mEdt = (EditText)RequestCodeDialog .findViewById(R.id.dlg_input_code);
                String time = mEdt.getText().toString().trim();
                // Blank input is ignored silently. A code accepted by IsCodeValideAndUse closes
                // the dialog and adds coins with the "email" source; a rejected code shows a
                // toast.
                if (!time.equals("")) {
                    if (((UnityApplication) getApplication()).IsCodeValideAndUse(time)) {
                        RequestCodeDialog.dismiss();
                        UnityUtils.AddCoins("email");
                    } else {
                        Toast toast = Toast.makeText(this, "Invalided Code", Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        } else if (v.getId() == R.id.dlg_request_code) {
            // Sends the code request to the request address with the package name as the body.
            UnityUtils.SendEmail(this, UnitySdkConstants.REQUEST_EMAIL, "Request Game Times Code", ""+getPackageName());
        }
    }

    @Override
    public void onRatePicked(ProperRatingBar properRatingBar) {
        // Ratings of 4 or more open the store page; any rating marks the app rated and closes the
        // dialog, so 3 stars stops prompts without opening the store.
        if (properRatingBar.getRating() >= 4) {
            NewUtil.OpenGp(this, getPackageName());
        }
        RateDb mRateDb = Dbutils.GetRateDb(this);
        mRateDb.setMIsRated(true);
        Dbutils.SaveRateDb(this, mRateDb);
        mRateDialog.SetShowDismissAnimation(false);
        mRateDialog.dismiss();
    }

    @Override
    public void onBillingError(int i, @Nullable Throwable throwable) {

    }

    @Override
    public void onProductPurchased(@NonNull String s, @Nullable TransactionDetails transactionDetails) {
        try {
            Log.e("IAP", "OnIabSuccess");
            // Consumed right away so the same product can be bought again, then Unity is told the
            // purchase succeeded with the product id.
            bp.consumePurchase(s);
            UnityUtils.OnPayment(UnitySdkConstants.PAYMENT_SUCCESS, s);
        } catch (Exception | Error ignored) {
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowUnityReward event) {
        // If no ad is ready a toast is shown; a shown ad reports back through onUnityAdsFinish.
        if (UnityAds.isReady()) {
            UnityAds.show(this);
        } else {
            Toast.makeText(this, "No ads now.", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowCrossEvent event) {
        // The no-argument ShowStart, unlike ShowPromoteAd, takes no ad record.
        mCrossAd.ShowStart();
    }
}
