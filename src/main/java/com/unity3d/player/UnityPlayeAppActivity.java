/*
 * Base activity for a game shell that ties billing, rewarded ads, cross promotion, analytics and a
 * rating prompt to the game's menu buttons, and leaves game-specific details to subclasses through
 * abstract methods. It registers on the default EventBus in onCreate and unregisters in onDestroy.
 * Most actions arrive as posted events or view clicks and are turned into further events, so
 * button rewards, purchases and completed ads all end in PaymentEvent posts. Persistent flags live
 * in mSputils and in a RateDb read through Dbutils, while the static adCount and quitTimes decide
 * whether a start press shows a reward ad or starts the game. onPause and onResume share
 * mFollowStartTime to time share and follow trips.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.unity3d.player.dialogs.BuyDialog;
import com.unity3d.player.dialogs.DialogManager;
import com.unity3d.player.dialogs.RateDialog;
import com.unity3d.player.dialogs.RequestCodeDialog;
import com.unity3d.player.dialogs.TextDialog;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.BuyProductEvent;
import com.unity3d.player.events.H5RewardEvent;
import com.unity3d.player.events.LoadRewardEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.QuitEvent;
import com.unity3d.player.events.ShowAdmobBannerEvent;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.events.ShowAdmobReward;
import com.unity3d.player.events.ShowBannerEvent;
import com.unity3d.player.events.ShowBigEvent;
import com.unity3d.player.events.ShowCrossEvent;
import com.unity3d.player.events.ShowRateEvent;
import com.unity3d.player.events.ShowReward;
import com.unity3d.player.events.ShowUnityReward;
import com.unity3d.player.events.SwitchToGameTabEvent;
import com.unity3d.player.rate.ProperRatingBar;
import com.unity3d.player.rate.RatingListener;
import com.unity3d.player.utils.SDKUtil;
import com.unity3d.player.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unity.template.R;

public abstract class UnityPlayeAppActivity extends AppCompatActivity implements View.OnClickListener, RatingListener , BillingProcessor.IBillingHandler, IUnityAdsListener {

    /**
     * Billing client created in onCreate; it stays null if construction throws, and every use of
     * it sits inside a catch-all try.
     */
    private BillingProcessor bp;

    /**
     * Store named "count" that holds the shared, followed, requested and noad booleans read and
     * written by the Set/Get pairs below.
     */
    protected SPUtils mSputils;
    /**
     * 点击进入游戏次数，为了控制广告和支付页面
     * 基础广告频率为1/2
     */
    protected static int adCount = 0;
    /**
     * Copied from RateDb in onCreate; a zero value makes odd-numbered start presses the non-ad
     * ones, and any other value moves that to even presses.
     */
    protected int quitTimes = 0;

    private CrossAd mCrossAd;

    /**
     * Set by the share and follow buttons in onClick, then read and cleared in onResume, so a
     * reward is judged only on the first resume after the click.
     */
    private boolean mIsFollowing;
    private boolean mIsSharing;
    /**
     * Milliseconds the user must stay away after a share or follow click; onResume compares the
     * paused duration against it strictly.
     */
    private long MIN_INTERVAL_TIME = 8000;

    /**
     * Both dialogs receive this activity as their click handler, so their buttons land in onClick.
     */
    protected Dialog mTextDialog, RequestCodeDialog;

    private Dialog promote;

    AdsDb mShowAds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the LoadRewardEvent and AnalyticsEvent posts at the end of
        // this method, so the subscriber methods here are live when they go out; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        //init google iap
        try {
            if (BillingProcessor.isIabServiceAvailable(this)) {

            }
            // The key comes from UnityApplication; any Exception or Error leaves bp null instead
            // of failing startup.
            bp = new BillingProcessor(this, ((UnityApplication) getApplicationContext()).GetIAPKey(), this);
        } catch (Exception e) {
        } catch (Error e) {
        }

        mFollowStartTime = 0;

        mSputils = new SPUtils(this, "count");
        //初始化Aws
        try {
            // The holders are initialised in turn; the first exception skips the rest, including
            // the AWSMobileClient call.
            AwsPinpointHolder.GetInstacne().Init(this);
            AwsAnalyticsHolder.GetInstance().Init(this);
            String sender = ((UnityApplication) getApplicationContext()).GetGcmSenderId();
            AwsNotificationHolder.GetInstance().Init(this, sender);

            AWSMobileClient.getInstance().initialize(this).execute();
        } catch (Exception ee) {

        }

        //初始化
        try {
            RateDb mRateDb = Dbutils.GetRateDb(this);
            // The stored quit count seeds quitTimes for the start-button alternation; a failure
            // leaves it at 0.
            quitTimes = mRateDb.getMQuitTimes();
        } catch (Exception e) {

        }

        mCrossAd = new CrossAd();
        mCrossAd.Init(this);
        // The payment, code-request and text dialogs are built here with their layouts so that
        // onClick can show or dismiss them later.
        mPaymentDlg = new BuyDialog(this, this);
        mPaymentDlg.setContentView(R.layout.dialog_buy);

        RequestCodeDialog = new RequestCodeDialog(this, this);
        RequestCodeDialog.setContentView(R.layout.dialog_code);

        mTextDialog = new TextDialog(this, this);
        mTextDialog.setContentView(R.layout.dialog_text);

        // Keeps the screen on for the life of this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        EventBus.getDefault().post(new AnalyticsEvent("activity", UnityPlayeAppActivity.class.getSimpleName()));

        EventBus.getDefault().post(new LoadRewardEvent());
    }

    private void Init3rdAds() {

    }

    private void Release3rdAds() {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowBannerEvent event) {
        try {
            // Forwards the banner request's fields unchanged to the Admob event; exceptions from
            // reading or posting are dropped.
            EventBus.getDefault().post(new ShowAdmobBannerEvent(event.activity, event.direct, event.adContainer, event.type));
        } catch (Exception ee) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowBigEvent event) {
        EventBus.getDefault().post(new ShowAdmobBigEvent());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowUnityReward event) {

        // A cancellable request uses the "video" placement and a non-cancellable one uses
        // "rewardedVideo"; if the chosen placement is not ready, it falls back to
        // mCrossAd.ShowStart(false) instead of trying the other placement.
        if (event.canCancel && UnityAds.isReady("video")) {
            UnityAds.show(this, "video");
        } else if (!event.canCancel && UnityAds.isReady("rewardedVideo")) {
            UnityAds.show(this, "rewardedVideo");
        } else {
            mCrossAd.ShowStart(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowReward event) {
        // Passes the point through and always sets the Admob reward's second argument to true.
        EventBus.getDefault().post(new ShowAdmobReward(event.point, true));
    }

    /**
     * Each getter in these pairs defaults to false when nothing has been stored under its key.
     */
    public void SetShared() {
        mSputils.put("shared", true);
    }

    public boolean GetShared() {
        return mSputils.getBoolean("shared", false);
    }

    public void SetFollowed() {
        mSputils.put("followed", true);
    }

    public boolean GetFolled() {
        return mSputils.getBoolean("followed", false);
    }

    public void SetRequested(boolean isRequested) {
        mSputils.put("requested", isRequested);
    }

    public boolean GetRequested() {
        return mSputils.getBoolean("requested", false);
    }

    public void SetNoAds(boolean isRequested) {
        mSputils.put("noad", isRequested);
    }

    public boolean GetNoAds() {
        // Read by the start-button logic to skip the reward ad once no-ads is set.
        return mSputils.getBoolean("noad", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // bp gets first claim on the result, and only results it does not handle reach the
            // superclass; any Exception or Error is swallowed.
            if (!bp.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        } catch (Error e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so subscriber methods stop receiving events before
        // the activity is torn down.
        EventBus.getDefault().unregister(this);
        try {
            if (bp != null)
                bp.release();
        } catch (Exception e) {

        } catch (Error e) {

        }

        super.onDestroy();
        // Dropping the cached rate dialog releases its reference to this activity.
        mRateDialog = null;

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BuyProductEvent event) {
        try {
            // When the subclass reports debug mode, every purchase goes to
            // UnityConst.TEST_IAP_POINT instead of the requested product.
            if (IsDebug())
                bp.purchase(this, UnityConst.TEST_IAP_POINT);
            else
                bp.purchase(this, event.product);
        } catch (Exception e) {

        } catch (Error e) {

        }
    }

    private long mFollowStartTime = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // Records when the user leaves, for example to the share sheet or the Facebook page opened
        // from onClick.
        mFollowStartTime = System.currentTimeMillis();
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (mIsFollowing || mIsSharing) {
            // Example: pausing at t=1000 and resuming at t=10000 gives 9000, which is above 8000,
            // so gold is granted; returning after exactly 8000 grants nothing because the
            // comparison is strict.
            long duration = System.currentTimeMillis() - mFollowStartTime;
            if (MIN_INTERVAL_TIME < duration) {
                // Sharing wins when both flags are set, so at most one PaymentEvent is posted per
                // resume.
                if (mIsSharing) {
                    EventBus.getDefault().post(new PaymentEvent(true, UnityConst.SHARE_GOLD));
                } else if (mIsFollowing) {
                    EventBus.getDefault().post(new PaymentEvent(true, UnityConst.FOLLOW_GOLD));
                }
            }
        }
        // Both flags reset on every resume, rewarded or not, so a quick return loses the reward.
        mIsSharing = false;
        mIsFollowing = false;
    }

    public void QuitRate() {
        RateDb mRateDb = Dbutils.GetRateDb(this);
        // If Dbutils returns null, a back press does nothing at all.
        if (null != mRateDb) {
            // Until the user has rated, each quit increments and saves the counter and posts
            // ShowRateEvent when the stored count is zero or more; the activity is not finished on
            // this path.
            if (!mRateDb.getMIsRated()) {
                mRateDb.setMQuitTimes(mRateDb.getMQuitTimes() + 1);
                Dbutils.SaveRateDb(this, mRateDb);
                if (mRateDb.getMQuitTimes() >= 0) {
                    EventBus.getDefault().post(new ShowRateEvent());
                }
            } else if (((UnityApplication) getApplicationContext()).IsMoneyFirst()) {
                if (!mCrossAd.ShowMoneyExit()) {
                    if (!mCrossAd.ShowExit()) {
                        finish();
                    }
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back never calls super, so leaving always goes through QuitRate.
        QuitRate();
    }

    protected void ShowPromoteAd(AdsDb adBean) {
        mCrossAd.ShowStart(adBean);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowCrossEvent event) {
        mCrossAd.ShowStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuitEvent event) {
        QuitRate();
    }

    RateDialog mRateDialog = null;

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ShowRateEvent event) {
        // This subscriber runs on a background thread, so dialog work is posted to the UI thread;
        // the dialog is created once and reused for later prompts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRateDialog == null)
                    mRateDialog = DialogManager.CreateRateDialog(UnityPlayeAppActivity.this, UnityPlayeAppActivity.this, UnityPlayeAppActivity.this);
                mRateDialog.show();
            }
        });
    }

    private Dialog mPaymentDlg;

    protected void ShowPayment() {
        // Shows no dialog itself; it posts SwitchToGameTabEvent for whichever subscriber handles
        // it.
        EventBus.getDefault().post(new SwitchToGameTabEvent());
    }


    protected void ShowEmailRequest() {
        if (RequestCodeDialog != null) {
            RequestCodeDialog.show();
        }
    }

    @Override
    public void onClick(View view) {

        // This first chain handles dialog and menu buttons; the second if-chain below runs
        // independently for the same click, so each id is checked against both chains.
        if (view.getId() == R.id.buy_cancel) {
            EventBus.getDefault().post(new AnalyticsEvent("buy", "cancel"));
            mPaymentDlg.dismiss();
        } else if (view.getId() == R.id.dialog_txt_ok) {
            mTextDialog.dismiss();
        } else if (view.getId() == R.id.main_menu_email || view.getId() == R.id.guide_menu_request_code) {//request code

            ShowEmailRequest();
        } else if (view.getId() == R.id.dlg_add_times) {
            if (RequestCodeDialog != null) {

                EditText editText = (EditText) RequestCodeDialog.findViewById(R.id.dlg_input_code);
                // The input is trimmed, and empty input is ignored without a toast.
                String contentText = editText.getText().toString().trim();

                if (!contentText.equals("")) {

                    // A code accepted by IsCodeValideAndUse grants REQUEST_CODE; otherwise the
                    // literals "cba" and "fff" grant REQUEST_CODE_CHEAT and
                    // REQUEST_CODE_CHEAT_BIG, and anything else shows a toast and leaves the
                    // dialog open.
                    if (((UnityApplication) getApplication()).IsCodeValideAndUse(contentText)) {

                        RequestCodeDialog.dismiss();

                        EventBus.getDefault().post(new PaymentEvent(true, UnityConst.REQUEST_CODE));


                    } else {
                        if (contentText.equals("cba")) {
                            RequestCodeDialog.dismiss();
                            EventBus.getDefault().post(new PaymentEvent(true, UnityConst.REQUEST_CODE_CHEAT));
                        } else if (contentText.equals("fff")) {
                            RequestCodeDialog.dismiss();
                            EventBus.getDefault().post(new PaymentEvent(true, UnityConst.REQUEST_CODE_CHEAT_BIG));
                        } else {
                            Toast.makeText(this, "Invalided Code", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        } else if (view.getId() == R.id.main_menu_share || view.getId() == R.id.guide_menu_share) {
            mIsSharing = true;
            // The shared link combines share_name with this package's store listing and a
            // utm_source referrer.
            NewUtil.ShareText(this, getString(R.string.share_name) + " : https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Dshare");

        } else if (view.getId() == R.id.main_menu_fb || view.getId() == R.id.guide_menu_follow_fb) {
            // Setting the flag before leaving lets onResume grant FOLLOW_GOLD if the user stays
            // away long enough.
            mIsFollowing = true;

            FollowFb();

        } else if (view.getId() == R.id.main_menu_more) {

            String url = Dbutils.GetMoreUrl(this);
            SDKUtil.OpenUrl(this, url);

        } else if (view.getId() == R.id.main_menu_video || view.getId() == R.id.guide_menu_video) {//get money watch vide

            // Requests a reward video tagged FREE_GOLD, which is routed through
            // onMessageEvent(ShowReward).
            EventBus.getDefault().post(new ShowReward(UnityConst.FREE_GOLD));

        } else if (view.getId() == R.id.dlg_request_code) {

            // Opens an email to UnitySdkConstants.REQUEST_EMAIL with the package name as the body.
            UnityUtils.SendEmail(this, UnitySdkConstants.REQUEST_EMAIL, "Request Game Times Code", "" + getPackageName());

        }


        if (view.getId() == R.id.rate_cancel) {
            EventBus.getDefault().post(new AnalyticsEvent("rate", "cancel"));

            // Cancelling still marks the app as rated, so QuitRate stops prompting; for
            // money-first apps the exit ad chain also runs here.
            mRateDialog.dismiss();

            RateDb mRateDb = Dbutils.GetRateDb(this);
            mRateDb.setMIsRated(true);
            Dbutils.SaveRateDb(this, mRateDb);
            try {
                if (((UnityApplication) getApplicationContext()).IsMoneyFirst()) {
                    if (!mCrossAd.ShowMoneyExit()) {
                        if (!mCrossAd.ShowExit()) {
                            finish();
                        }
                    }
                }
            } catch (Exception e) {

            }

        } else if (view.getId() == R.id.buy_0_99) {

            // Each price button closes the payment dialog and posts the matching product id, which
            // onMessageEvent(BuyProductEvent) then purchases.
            mPaymentDlg.dismiss();
            EventBus.getDefault().post(new BuyProductEvent(UnityConst.IAB_GOLD_0_DOT_99));

        } else if (view.getId() == R.id.buy_2_99) {

            mPaymentDlg.dismiss();
            EventBus.getDefault().post(new BuyProductEvent(UnityConst.IAB_GOLD_2_DOT_99));

        } else if (view.getId() == R.id.buy_4_99) {

            mPaymentDlg.dismiss();
            EventBus.getDefault().post(new BuyProductEvent(UnityConst.IAB_GOLD_4_DOT_99));

        } else if (view.getId() == R.id.no_ads) {

            // Unlike the price buttons, this one leaves the payment dialog open.
            EventBus.getDefault().post(new BuyProductEvent(UnityConst.IAB_GOLD_4_DOT_99_REMOVE));

        } else if (view.getId() == R.id.hide_start || view.getId() == R.id.main_menu_start) {


            //点击开始游戏按钮
            adCount++;
            // Trace with quitTimes 0: the first press makes adCount 1, which is odd, so plays are
            // counted down and the game starts, or the payment tab opens at zero. The second press
            // makes it 2 and shows the "start" reward ad unless no-ads is set. With a nonzero
            // quitTimes the parity flips, so the first press shows the ad. Because adCount is
            // static, the sequence continues across activity instances.
            if (quitTimes == 0) {
                if (adCount % 2 == 1) {
                    int currentCount = CountDownTimes();
                    if (currentCount <= 0) {//次数用完，弹出支付
                        ShowPayment();
                    } else {
                        DoStartGame();
                    }
                } else {//未去广告则显示奖励广告
                    if (!GetNoAds()) {
                        EventBus.getDefault().post(new ShowAdmobReward("start", false));
                    } else {
                        int currentCount = CountDownTimes();
                        if (currentCount <= 0) {//次数用完，弹出支付
                            ShowPayment();
                        } else {
                            DoStartGame();
                        }
                    }
                }
            } else {
                if (adCount % 2 == 0) {
                    int currentCount = CountDownTimes();
                    if (currentCount <= 0) {//次数用完，弹出支付
                        ShowPayment();
                    } else {
                        DoStartGame();
                    }
                } else {//未去广告则显示奖励广告
                    if (!GetNoAds()) {
                        EventBus.getDefault().post(new ShowAdmobReward("start", false));
                    } else {
                        int currentCount = CountDownTimes();
                        if (currentCount <= 0) {//次数用完，弹出支付
                            ShowPayment();
                        } else {
                            DoStartGame();
                        }
                    }
                }
            }
            // Logged after every start press, whichever branch ran.
            EventBus.getDefault().post(new AnalyticsEvent("start", GetGameFileName()));
        }
    }

    protected void FollowFb() {
        try {
            // Intent.parseUri turns the subclass's page URL into an intent; a bad URI or a missing
            // handler is swallowed, while mIsFollowing stays set until the next resume.
            startActivity(Intent.parseUri(GetFacebookPageUrl(), 0));
        } catch (Exception e) {

        } catch (Error e) {

        }
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        try {
            Log.e("IAP", "OnIabSuccess");
            // Consuming the purchase immediately lets the same product be bought again; the
            // product id itself is the PaymentEvent payload.
            bp.consumePurchase(productId);
            EventBus.getDefault().post(new PaymentEvent(true, productId));

        } catch (Exception e) {

        } catch (Error e) {

        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }


    /**
     * fivestar
     */
    @Override
    public void onRatePicked(ProperRatingBar value) {
        // A rating of 4 or more opens the store listing; any rating marks the app as rated and
        // closes the dialog, so QuitRate no longer prompts.
        int star = value.getRating();

        EventBus.getDefault().post(new AnalyticsEvent("ret_star", star + ""));

        if (star >= 4) {
            NewUtil.OpenGp(this, getPackageName());
        }

        RateDb mRateDb = Dbutils.GetRateDb(this);
        mRateDb.setMIsRated(true);
        Dbutils.SaveRateDb(this, mRateDb);
        mRateDialog.dismiss();
    }

    @Override
    public void onUnityAdsReady(String surfacingId) {

    }

    @Override
    public void onUnityAdsStart(String surfacingId) {

    }

    @Override
    public void onUnityAdsFinish(String surfacingId, UnityAds.FinishState finishState) {
        // Only a completed ad gives a reward. Game type 2 rewards through UnityUtils with the last
        // placement, type 1 posts an H5RewardEvent, and any other type grants FREE_GOLD.
        if (finishState == UnityAds.FinishState.COMPLETED) {
            if (((UnityApplication) getApplicationContext()).mGameType == 2) {
                UnityUtils.OnReward(UnityApplication.mLastADplacement);
            } else if (((UnityApplication) getApplicationContext()).mGameType == 1) {
                EventBus.getDefault().post(new H5RewardEvent(UnityApplication.mLastADplacement));
            } else {
                EventBus.getDefault().post(new PaymentEvent(true, UnityConst.FREE_GOLD));
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }

    //需要游戏自己实现


    public abstract int CountDownTimes();

    /**
     * The start button relies on CountDownTimes and DoStartGame, purchases on IsDebug, analytics
     * on GetGameFileName, and FollowFb on this URL.
     */
    public abstract String GetFacebookPageUrl();

    public abstract boolean IsDebug();

    /**
     * Called only when CountDownTimes returns a positive count.
     */
    public abstract void DoStartGame();

    public abstract Class<?> GetGameEmuClass();

    public abstract String GetGameFilePath();

    public abstract String GetGameFileName();

    public abstract String GetGameDescriptionUrl();

    public abstract String GetGameGuideIconUrl();


}
