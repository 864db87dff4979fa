/*
 * Drives the app's launcher screen: it shows a splash, starts the cloud analytics and push
 * services, and coordinates ads, sharing and rating before handing off to the game activity. Most
 * of the flow runs through the EventBus; this activity both posts and receives its own events, so
 * it registers in onCreate before posting anything and unregisters in onDestroy. The splash hides
 * only after two readiness steps: a three-second timer, and an UnzipEvent that follows storage
 * permission being granted or refused for good. The back button opens a rate dialog until the
 * user rates; after that it leads to exit ads or finishes the activity.
 */
package com.normelor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.quavitro.mini.mineexplore.R;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.aws.AwsAnalyticsHolder;
import com.unity3d.player.aws.AwsNotificationHolder;
import com.unity3d.player.aws.AwsPinpointHolder;
import com.unity3d.player.cross.CrossAd;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.dialogs.RateDialog;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.events.ShowAdmobBannerEvent;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.rate.ProperRatingBar;
import com.unity3d.player.rate.RatingListener;
import com.unity3d.player.utils.SDKUtil;
import com.unity3d.player.utils.SPUtils;
import com.unity3d.player.webimage.WebImage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainActivity extends Activity implements View.OnClickListener, RatingListener {

    /**
     * Request code passed to every storage permission request.
     */
    private static final int REQUEST_STORAGE = 0; // The request code
    ImageView mPlay;
    ImageView mTitle;
    ImageView mRate;
    RelativeLayout banner;
    ImageView mShare;
    View mSplash;
    SPUtils mSputils;
    private CrossAd mCrossAd;
    RateDialog mRateDialog = null;
    /**
     * Readiness steps counted by AddSteps; the loading screen is released when it reaches 2.
     */
    private int mSteps = 0;

    /**
     * Builds the rate dialog. The title feature has to be removed before setContentView, because
     * Android rejects window features requested after content is set. The transparent window
     * background lets the layout's own shape show through.
     */
    public static RateDialog CreateRateDialog(Activity activity, View.OnClickListener listener, RatingListener ratingListener) {
        RateDialog progressDialog = new RateDialog(activity, listener, ratingListener);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.setContentView(R.layout.dialog_rate);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(true);

        return progressDialog;
    }

    /**
     * Copied from the stored rate record in onCreate; stays 0 when that read fails.
     */
    protected int quitTimes = 0;

    /**
     * Runs on a background thread and counts the unzip readiness step toward hiding the splash.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(UnzipEvent event) {
        AddSteps();
    }

    private boolean unpackZip(String path, String zipname) {
        InputStream is;
        ZipInputStream zis;
        try {
            String filename;
            is = new FileInputStream(zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    File fmd = new File(path + filename);
                    fmd.mkdirs();
                    continue;
                }

                FileOutputStream fout = new FileOutputStream(path + filename);

                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void deleteZip(String szFile) {
        File file = new File(szFile);
        if (file.exists()) {
            file.delete();
        }
    }

    private void copyAssets(String path) {
        // The asset name is the last path segment, so "/x/y/data.bin" copies the asset "data.bin"
        // to that full path.
        String signature = path.substring(path.lastIndexOf("/") + 1);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getAssets().open(signature);
            out = new FileOutputStream(path);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("Error", "Failed to copy asset file: " + e.getMessage());
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * NEW_TASK starts the game activity in a task of its own.
     */
    private void startGameActivity() {
        Intent intent = new Intent(this, NMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Hides the navigation bar on API 19 and above; with sticky immersive mode a swipe reveals the
     * bars only for a moment.
     */
    public void makeFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Fullscreen is applied again on resume and whenever focus returns, because leaving the
     * window, for example to a dialog or another app, can bring the system bars back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        makeFullScreen();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            makeFullScreen();
        }
    }

    /**
     * Posted by AddSteps once both readiness steps are done. It hides the splash, then, if a
     * cross-promotion ad is available, shows its icon, label and title in the gift views. The ad
     * URL is stored as the view's tag so onClick can open it. Any failure is ignored, which can
     * leave some gift views hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HideLoadingEvent event) {
        if (mSplash != null) mSplash.setVisibility(View.INVISIBLE);

        try {
            AdsDb onAd = Dbutils.PickOneAds(this, false);
            if (onAd != null) {
                WebImage adImage = new WebImage(onAd.getIconUrl());
                Bitmap adBmp = adImage.getBitmap(this);
                ImageView startAd = (ImageView) findViewById(R.id.gift_view);
                startAd.setTag(onAd.getAdurl());
                startAd.setOnClickListener(this);
                startAd.setVisibility(View.VISIBLE);
                if (adBmp != null) {
                    startAd.setImageBitmap(adBmp);
                }
                ((TextView)findViewById(R.id.gift_ad)).setVisibility(View.VISIBLE);
                TextView adName = (TextView) findViewById(R.id.gift_name);
                adName.setVisibility(View.VISIBLE);
                adName.setText(onAd.getAdtitle());
            }
        } catch (Exception ex) {

        }
    }

    public void DoStartGame () {
        startGameActivity();
    }

    /**
     * Picks one startup ad, in this order: a promotion marked forced; otherwise the big AdMob ad,
     * if money-first is set by the app or the event and any AdMob or Facebook ad flag is set;
     * otherwise a non-forced promotion. When none of these applies, nothing is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RequestStartupEvent event) {
        AdsDb promoteAds = Dbutils.PickOneAds(this, false);
        if (promoteAds != null && promoteAds.getIsForce())
        {
            ShowPromoteAd(promoteAds);
        } else if ((((UnityApplication) getApplicationContext()).IsMoneyFirst() || event.isMoneyFirst) && (((UnityApplication) getApplicationContext()).mHasAdmobAds
                || ((UnityApplication) getApplicationContext()).mHasAdmobFreshedAds
                || ((UnityApplication) getApplicationContext()).mHasFbAds
                || ((UnityApplication) getApplicationContext()).mHasFbFreshedAds)) {
            EventBus.getDefault().post(new ShowAdmobBigEvent());
        } else if (promoteAds != null){
            ShowPromoteAd(promoteAds);
        }
    }


    protected void ShowPromoteAd(AdsDb ad) {
        mCrossAd.ShowStart(ad);
    }



    /**
     * Handles the back button. If no rate record exists, nothing happens. While the app is
     * unrated, each press adds to the stored quit count, saves it and shows the rate dialog. Once
     * rated, in money-first mode it tries the money exit ad, then the normal exit ad, and finishes
     * only when neither is shown; otherwise it finishes.
     */
    public void QuitRate() {
        RateDb rateDb = Dbutils.GetRateDb(this);
        if (rateDb != null) {
            if (!rateDb.getMIsRated()) {
                rateDb.setMQuitTimes(rateDb.getMQuitTimes() + 1);
                Dbutils.SaveRateDb(this, rateDb);
                if (rateDb.getMQuitTimes() >= 0) {
                    mRateDialog.show();
                }
            } else {
                if (((UnityApplication) getApplicationContext()).IsMoneyFirst()) {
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
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSputils = new SPUtils(this, this.getPackageName());
        // Below API 16 the immersive flags do not exist, so the legacy fullscreen window flag is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.main);
        // Registered before any post below so this activity receives the events it posts itself.
        EventBus.getDefault().register(this);

        if (mRateDialog == null) {
            // This activity is both click and rating listener, so the dialog's cancel button
            // reaches onClick and a star pick reaches onRatePicked.
            mRateDialog = CreateRateDialog(this, this, this);
        }
        mPlay = (ImageView) findViewById(R.id.btn_play);
        mTitle = (ImageView) findViewById(unity.template.R.id.title);
        mShare = (ImageView) findViewById(R.id.btn_share);
        mRate = (ImageView) findViewById(R.id.btn_heart);
        mSplash = findViewById(R.id.splash_layout);
        banner = (RelativeLayout) findViewById(R.id.ads_banner);
        mPlay.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mRate.setOnClickListener(this);
        // Service setup failures are swallowed so the launcher still opens without them.
        try {
            AwsPinpointHolder.GetInstacne().Init(this);
            AwsAnalyticsHolder.GetInstance().Init(this);
            String mGcmSenderid = ((UnityApplication) this.getApplicationContext()).GetGcmSenderId();
            AwsNotificationHolder.GetInstance().Init(this, mGcmSenderid);
            AWSMobileClient.getInstance().initialize(this).execute();
        } catch (Exception ex){

        }
        try {
            RateDb rateDb = Dbutils.GetRateDb(this);
            quitTimes = rateDb.getMQuitTimes();
        } catch (Exception ex) {

        }

        // Must be initialized before a RequestStartupEvent or back press reaches ShowPromoteAd or
        // QuitRate.
        mCrossAd = new CrossAd();
        mCrossAd.Init(this);

        EventBus.getDefault().post(new RequestAwsEvent((UnityApplication) getApplicationContext(), (UnityApplication) getApplicationContext()));
        // First readiness step: the Handler is bound to the main looper, so AddSteps runs on the
        // UI thread three seconds later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AddSteps();
            }
        }, 3000);
        EventBus.getDefault().post(new ShowAdmobBannerEvent(this, 0, banner));
        // Second readiness step: the UnzipEvent is posted at once if storage access is already
        // granted, otherwise only after the permission result grants it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        } else {
            EventBus.getDefault().post(new UnzipEvent());
        }
    }

    /**
     * Requests the {@link Manifest.permission#WRITE_EXTERNAL_STORAGE}
     * permission.
     * If an additional rationale should be displayed, a Toast explains it before the request.
     */
    private void requestStoragePermission() {
        // Permission has not been granted and must be requested.
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissionAfterExplain();
        } else {
            // Request the permission. The result will be received in onRequestPermissionsResult().
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    /**
     * Shows the explanation as a long Toast and requests at the same moment, so the text appears
     * alongside the system prompt.
     */
    private void requestPermissionAfterExplain(){
        Toast.makeText(this, R.string.explain, Toast.LENGTH_LONG).show();
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A single granted result starts the unzip step. A denial asks again while the system may
        // still prompt; once the user chose never to be asked, the step counts without storage.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new UnzipEvent());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestStoragePermission();
        } else {
            EventBus.getDefault().post(new UnzipEvent());
        }
    }

    /**
     * With the two steps, the second call, from either the timer or the unzip event, posts both
     * the hide-loading and the big-ad events.
     */
    private synchronized void AddSteps() {
        mSteps++;
        if (mSteps >= 2) {
            EventBus.getDefault().post(new HideLoadingEvent());
            EventBus.getDefault().post(new ShowAdmobBigEvent());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so no further events reach the destroyed activity;
        // System.exit then ends the whole process.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        QuitRate();
    }
    /**
     * Static, so it counts Play presses across instances for the life of the process. Even counts
     * show the big ad and odd counts start the game: the first press shows the ad, the second
     * starts the game, the third shows the ad again.
     */
    protected static int adCount = 0;
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_play) {
            if (adCount % 2 == 0) {
                EventBus.getDefault().post(new ShowAdmobBigEvent());
            } else {
                DoStartGame();
            }
            adCount++;
            EventBus.getDefault().post(new AnalyticsEvent("app", "start"));
        } else if (R.id.gift_view == view.getId()){
            String url = (String)view.getTag();
            SDKUtil.OpenUrl(this, url);
        } else if (view.getId() == R.id.rate_cancel) {
            mSputils.put("rate", true);
            RateDb rateDb = Dbutils.GetRateDb(this);
            rateDb.setMIsRated(true);
            Dbutils.SaveRateDb(this, rateDb);
            mRateDialog.dismiss();
        } else if (view.getId() == R.id.btn_share) {
            NewUtil.ShareText(this, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
        } else if (view.getId() == R.id.btn_heart) {
            NewUtil.OpenMarket(this, this.getPackageName());
        }
    }

    @Override
    public void onRatePicked(ProperRatingBar ratingBar) {
        int star = ratingBar.getRating();
        EventBus.getDefault().post(new AnalyticsEvent("ret_star", star + ""));
        if (star >= 4) {
            NewUtil.OpenGp(this, this.getPackageName());
        }
        mSputils.put("rate", true);
        RateDb rateDb = Dbutils.GetRateDb(this);
        rateDb.setMIsRated(true);
        Dbutils.SaveRateDb(this, rateDb);
        mRateDialog.dismiss();

    }
}
