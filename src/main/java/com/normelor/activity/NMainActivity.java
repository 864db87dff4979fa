package com.normelor.activity;

import com.quavitro.mini.mineexplore.R;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.UnityPlayerH5Activity;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * The game screen: an H5 screen whose game tab runs the page in assets/h5.
 */
public class NMainActivity extends UnityPlayerH5Activity {

    private static final String GAME_PATH = "file:///android_asset/h5/";
    private static final String GAME_NAME = "index";
    private static final String GUIDE_FOLDER = "guide/";

    @Override
    public boolean IsDebug() {
        return ((UnityApplication) getApplication()).IsDebug();
    }

    @Override
    public boolean IsShowAdmobFirst() {
        return ((UnityApplication) getApplication()).IsMoneyFirst();
    }

    /**
     * The game is the first tab; selecting it shows the page afresh. With a single tab the bar is
     * hidden and has no listener, and the game tab is already the one shown.
     */
    @Override
    public void DoStartGame() {
        ((NavigationTabBar) findViewById(R.id.ntb_horizontal)).setModelIndex(0);
    }

    @Override
    public String GetFacebookPageUrl() {
        return "https://www.facebook.com/";
    }

    @Override
    public Class<?> GetGameEmuClass() {
        return NMainActivity.class;
    }

    @Override
    public String GetGameFilePath() {
        return GAME_PATH;
    }

    @Override
    public String GetGameFileName() {
        return GAME_NAME;
    }

    @Override
    public String GetGameDescriptionUrl() {
        return GetGameFilePath() + GetGameFileName() + ".html";
    }

    /**
     * The page shows its own title; there is no guide icon.
     */
    @Override
    public String GetGameGuideIconUrl() {
        return "";
    }

    @Override
    public String GetGuideConfigFolder() {
        return GUIDE_FOLDER;
    }

    @Override
    public String GetGuideAssetsConfigFolder() {
        return GUIDE_FOLDER;
    }
}
