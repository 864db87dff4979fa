/*
 * Runs a landscape menu screen that meters game starts with a play counter kept under the key
 * "times" in an SPUtils store named "count". Whenever the key is missing, the count defaults to
 * the application's free-times value. Payment rewards add to the counter and CountDownTimes uses
 * one up, and every change is followed by UpdateCountDown so the label matches the stored number.
 * EventBus subscribers run on the main thread and handle payments, startup settings, toasts, rate
 * requests and refresh requests. All of them rely on mSputils and mTimesCount, which onCreate
 * assigns. Subclasses supply the game file details, the debug flag and the start action.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.activity.NewUtil;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.events.CoinsRateEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.RefreshCountEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.events.ShowBannerEvent;
import com.unity3d.player.events.ShowBigEvent;
import com.unity3d.player.events.ShowToast;
import com.unity3d.player.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unity.template.R;

public abstract  class UnityPlayerGuideLandActivity extends UnityPlayeAppActivity implements View.OnClickListener
{
    private static int adCount = 0;
    private Dialog moreDlg;
    /**
     * Loaded from the rate database in onCreate; it stays 0 if that lookup throws.
     */
    private int quitTimes=0;
    /**
     * Assigned in onCreate; UpdateCountDown writes to it, so it must be set before any counter
     * update runs.
     */
    private TextView mTimesCount;
    @Override
    public int CountDownTimes(){
        int currentTimes= mSputils.getInt("times", ((UnityApplication) getApplication()).GetFreeTimes());
        int tempTimes=currentTimes;
        // Guards the lower bound so the stored counter never goes negative.
        if (tempTimes>0){
            tempTimes--;
        }
        SetTimes(tempTimes);
        UpdateCountDown();
        return currentTimes;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCountEvent event) {
        // Any exception is swallowed, so a refresh that fails, for example one arriving before the
        // label exists, leaves the screen unchanged.
        try {
            UpdateCountDown();
        }catch (Exception ex){

        }
    }
    private void SetTimes(int times){
        mSputils.put("times",times);
    }
    /**
     * Reads with the same default as the other counter methods, so a first reward on a fresh
     * install adds to the free allowance. With 5 free and a reward of 3, the result is 8.
     */
    private void AddTimes(int times){
        int currentTimes= mSputils.getInt("times", ((UnityApplication) getApplication()).GetFreeTimes());
        mSputils.put("times",currentTimes+times);
    }
    private void UpdateCountDown(){
        int currentTimes= mSputils.getInt("times", ((UnityApplication) getApplication()).GetFreeTimes());
        mTimesCount.setText(""+currentTimes);

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store must exist before UpdateCountDown below reads it.
        mSputils = new SPUtils(this, "count");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gba_land);
        findViewById(R.id.main_menu_email).setOnClickListener(this);
        findViewById(R.id.main_menu_fb).setOnClickListener(this);
        findViewById(R.id.main_menu_share).setOnClickListener(this);
        findViewById(R.id.main_menu_more).setOnClickListener(this);
        findViewById(R.id.main_menu_start).setOnClickListener(this);
        findViewById(R.id.main_menu_video).setOnClickListener(this);
        findViewById(R.id.no_ads).setOnClickListener(this);
        mTimesCount = (TextView) findViewById(R.id.main_menu_start_count);
        UpdateCountDown();
        // Sets the share and follow dots from the flags saved by earlier rewards.
        RefreshRedUI();

        // A failed rate lookup is ignored and quitTimes keeps its default of 0.
        try {
            RateDb rateDb = Dbutils.GetRateDb(this);
            quitTimes = rateDb.getMQuitTimes();
        }
        catch (Exception ex){

        }
        // The banner is placed into the ads_view container, which onDestroy later hands to
        // ReleaseAds.
        EventBus.getDefault().post(new ShowBannerEvent(this,0,(RelativeLayout)findViewById(R.id.ads_view)));
        EventBus.getDefault().post(new RequestAwsEvent((UnityApplication)getApplicationContext(),(UnityApplication)getApplicationContext()));
        // The start button is shown only in debug builds here. A RequestStartupEvent with
        // isShowMore set can still reveal it later.
        if(IsDebug()){
            findViewById(R.id.main_menu_start).setVisibility(View.VISIBLE);
            findViewById(R.id.main_menu_start).setClickable(true);
        }
        else{
            findViewById(R.id.main_menu_start).setVisibility(View.GONE);
            findViewById(R.id.main_menu_start).setClickable(false);
        }
    }
    @Override
    protected void onDestroy(){
        ((UnityGuideApplication)getApplicationContext()).ReleaseAds((RelativeLayout)findViewById(R.id.ads_view));
        super.onDestroy();
    }

    @Override
    public abstract String GetGameFilePath();
    @Override
    public abstract String GetGameFileName();
    @Override
    public abstract String GetGameDescriptionUrl();
    @Override
    public abstract String  GetGameGuideIconUrl();
    @Override
    public abstract boolean IsDebug();
    @Override
    public abstract Class<?> GetGameEmuClass();
    @Override
    public abstract void DoStartGame();

    public  abstract  boolean IsShowAdmobFirst();


    public Activity GetActivityInstance() {
        return this;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentEvent event) {
        // Failed payments change nothing. On success, each known id adds its own amount, and an
        // unmatched id adds nothing but still refreshes the screen below.
        if(event.isSuccess){
            if(event.paymentID.equals(UnityConst.FREE_GOLD)){
                AddTimes(((UnityApplication)(getApplicationContext())).GetRewardTimes());
            }
            else if(event.paymentID.equals(UnityConst.SHARE_GOLD)){
                // The shared flag is set before the refresh below so RefreshRedUI hides the share
                // dot straight away.
                SetShared();
                AddTimes(((UnityApplication)(getApplicationContext())).GetShareTimes());
            }
            else if(event.paymentID.equals(UnityConst.FOLLOW_GOLD)){
                SetFollowed();
                AddTimes(((UnityApplication)(getApplicationContext())).GetFbTimes());
            }
            else if(event.paymentID.equals(UnityConst.REQUEST_CODE)){
                AddTimes(((UnityApplication)(getApplicationContext())).GetEmailTimes());
            }
            else if(event.paymentID.equals(UnityConst.REQUEST_CODE_CHEAT)){
                // The two cheat codes grant fixed amounts, 15 and 100, instead of values from the
                // application.
                AddTimes(15);
            }
            else if(event.paymentID.equals(UnityConst.REQUEST_CODE_CHEAT_BIG)){
                AddTimes(100);
            }
            else if(event.paymentID.equals(UnityConst.IAB_GOLD_0_DOT_99)){
                AddTimes(((UnityApplication)(getApplicationContext())).Get0dot99Times());
            }
            else if(event.paymentID.equals(UnityConst.IAB_GOLD_2_DOT_99)){
                AddTimes(((UnityApplication)(getApplicationContext())).Get2dot99Times());
            }
            else if(event.paymentID.equals(UnityConst.IAB_GOLD_4_DOT_99)){
                AddTimes(((UnityApplication)(getApplicationContext())).Get4dot99Times());
            }
            else if(event.paymentID.equals(UnityConst.IAB_GOLD_4_DOT_99_REMOVE)){
                // This purchase both records the no-ads flag and grants its own amount of plays.
                SetNoAds(true);
                AddTimes(((UnityApplication)(getApplicationContext())).Get4dot99RemoveAdsTimes());
            }
            else if(event.paymentID.equals(UnityConst.IAB_GOLD_9_DOT_99)){
                AddTimes(((UnityApplication)(getApplicationContext())).Get9dot99Times());
            }
            else if(event.paymentID.equals(UnityConst.IAB_GOLD_19_DOT_99)){
                AddTimes(((UnityApplication)(getApplicationContext())).Get19dot99Times());
            }
            else if(event.paymentID.equals(UnityConst.IAB_GOLD_29_DOT_99)){
                AddTimes(((UnityApplication)(getApplicationContext())).Get29dot99Times());
            }
            else if(event.paymentID.equals(UnityConst.TEST_IAP_POINT)){
                // The test purchase point grants 2000 only when IsDebug is true and is ignored
                // otherwise.
                if(IsDebug()){
                    AddTimes(2000);
                }
            }
            // Both refreshes run for every successful event, whichever branch matched.
            UpdateCountDown();
            RefreshRedUI();
        }
    }
    /**
     * Each dot is visible until its matching reward has been granted, then made invisible while
     * keeping its layout space.
     */
    public void RefreshRedUI(){
        if(GetShared()){
            findViewById(R.id.main_menu_share_red).setVisibility(View.INVISIBLE);
        }
        else{
            findViewById(R.id.main_menu_share_red).setVisibility(View.VISIBLE);
        }
        if(GetFolled()){
            findViewById(R.id.main_menu_fb_red).setVisibility(View.INVISIBLE);
        }
        else{
            findViewById(R.id.main_menu_fb_red).setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public  void  onClick(View v) {
        // The close button dismisses the dialog only if one was created; every other click goes to
        // the superclass handler.
        if(v.getId()==R.id.start_ad_close) {
            if(moreDlg!=null)
                moreDlg.dismiss();
        }
        else{
            super.onClick(v);
        }
    }

    private void ShowPaypent(){
        super.ShowPayment();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoinsRateEvent event) {
        NewUtil.OpenMarket(this,getPackageName());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowToast event) {
        Toast.makeText(this,event.toast, Toast.LENGTH_SHORT).show();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestStartupEvent event) {
        // A positive value becomes the counter while none is stored; a stored counter and zero or
        // a negative value leave it as is.
        if(event.freeTimes>0 && mSputils.getInt("times", -1) < 0) {
            SetTimes(event.freeTimes);
            UpdateCountDown();
        }
        if(event.isShowMore){
            findViewById(R.id.main_menu_start).setVisibility(View.VISIBLE);
            findViewById(R.id.main_menu_start).setClickable(true);
            // Any missing view aborts the rest of this block silently, so later labels may keep
            // their layout defaults.
            try {
                findViewById(R.id.main_menu_video).setVisibility(View.VISIBLE);

                findViewById(R.id.main_menu_share_red).setVisibility(View.VISIBLE);
                findViewById(R.id.main_menu_fb_red).setVisibility(View.VISIBLE);
                findViewById(R.id.main_menu_email_red).setVisibility(View.VISIBLE);
                findViewById(R.id.main_menu_video_red).setVisibility(View.VISIBLE);
                // The count labels that follow show each reward as a plus sign and its amount, for
                // example "+3".
                findViewById(R.id.no_ads).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.main_menu_share_count)).setText("+"+((UnityApplication) getApplicationContext()).GetShareTimes());
                ((TextView) findViewById(R.id.main_menu_facebook_count)).setText("+"+((UnityApplication) getApplicationContext()).GetFbTimes());
                ((TextView) findViewById(R.id.main_menu_email_count)).setText("+"+((UnityApplication) getApplicationContext()).GetEmailTimes());
                ((TextView) findViewById(R.id.main_menu_video_count)).setText("+"+((UnityApplication) getApplicationContext()).GetRewardTimes());
            }
            catch (Exception ex){

            }
        }


        // A forced promoted ad always wins. Without one, the big ad event is posted unless the app
        // is not money-first and no network ad flag is set.
        AdsDb dbAds = Dbutils.PickOneAds(this,false);
        if(dbAds != null && dbAds.getIsForce()){
            ShowPromoteAd(dbAds);
        }
        else if(!((UnityApplication) getApplicationContext()).IsMoneyFirst() &&
                !((UnityApplication) getApplicationContext()).mHasAdmobAds &&
                !((UnityApplication) getApplicationContext()).mHasAdmobFreshedAds &&
                !((UnityApplication) getApplicationContext()).mHasFbAds &&
                !((UnityApplication) getApplicationContext()).mHasFbFreshedAds){
            // no network ads loaded: fall back to the promoted ad
            ShowPromoteAd(dbAds);
        }
        else{
            EventBus.getDefault().post(new ShowBigEvent());
        }
    }
}
