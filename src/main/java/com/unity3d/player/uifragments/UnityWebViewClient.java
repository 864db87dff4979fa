/*
 * Intercepts link navigation in the app's WebViews. Both shouldOverrideUrlLoading overloads, the
 * string one for older platforms and the request one for API 24, pass the URL to the private
 * string version. That version first posts a RecordCreditEvent when the URL carries id= and
 * credit= values. It then opens store links externally when the Play Store package is installed,
 * and YouTube links in YuuPlayerFullscreen. Returning true stops the WebView from loading the URL;
 * false lets it load normally.
 */
package com.unity3d.player.uifragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityApplication;
import com.unity3d.player.events.RecordCreditEvent;
import com.unity3d.player.utils.SDKUtil;
import com.unity3d.player.youtube.YuuPlayerFullscreen;

import org.greenrobot.eventbus.EventBus;

public class UnityWebViewClient extends WebViewClient {
    private static final String CREDIT = "credit=";
    private static final String ID = "id=";

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideUrlLoading(url);
    }

    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();

        return shouldOverrideUrlLoading(uri.toString());
    }

    private boolean shouldOverrideUrlLoading(String url) {
        try {
            if(url.indexOf(CREDIT)  > 0 && url.indexOf(ID) > 0) {
                int packnameStartIndex = url.indexOf(ID) + ID.length();
                int packnameEndIndex = url.indexOf('&', packnameStartIndex);

                if(packnameEndIndex < 0) {
                    packnameEndIndex = url.length();
                }

                int creditStartIndex = url.indexOf(CREDIT) + CREDIT.length();
                int creditEndIndex = url.indexOf('&', creditStartIndex);

                if(creditEndIndex < 0) {
                    creditEndIndex = url.length();
                }

                String packName = url.substring(packnameStartIndex, packnameEndIndex);
                // A credit that is not a number throws NumberFormatException, which is caught
                // below, so no event is posted but link handling still continues.
                int credit = Integer.parseInt(url.substring(creditStartIndex, creditEndIndex));

                EventBus.getDefault().post(new RecordCreditEvent(packName, credit));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        if(url != null) {
            // If opening the store link throws, execution falls through to return false, and the
            // WebView loads the URL itself.
            if ((url.startsWith("market://") || url.startsWith("https://play.google.com")) && SDKUtil.IsPackInstalled(UnityApplication.applicationContext, "com.android.vending")) {
                try {
                    SDKUtil.OpenUrlNoResult(UnityApplication.applicationContext, url);

                    return true;
                }catch (Exception e) {

                }
            } else if(url != null && (url.startsWith("https://www.youtube.com"))) {
                // Watch URLs carry the id after v= and embed URLs after embed/; v= is tried first.
                String videoId = GetYoutubeId("v=", url);

                if(videoId == null) {
                    videoId = GetYoutubeId("embed/", url);
                }

                if(videoId != null) {
                    Intent inten = new Intent(UnityApplication.applicationContext, YuuPlayerFullscreen.class);
                    inten.putExtra(YuuPlayerFullscreen.PARAM_VIDEO_ID, videoId);
                    inten.putExtra(YuuPlayerFullscreen.PARAM_VIDEO_QUALITY, "medium");
                    inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UnityApplication.applicationContext.startActivity(inten);

                    return true;
                }
            }
        }

        return false;
    }

    private String GetYoutubeId(String tag, String url) {
        String videoId = null;

        int indexV = url.indexOf(tag);

        if (indexV > 0) {
            videoId = url.substring(indexV + tag.length());
            // Everything from the first ? or & onward is dropped, so "abc123&t=10" becomes
            // "abc123".
            videoId = videoId.split("[?&]")[0];
        }

        return videoId;
    }
}
