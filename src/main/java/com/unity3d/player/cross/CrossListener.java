package com.unity3d.player.cross;

/**
 * Told the settings read from the remote config, or their defaults when the request failed.
 */
public interface CrossListener {
    void OnRequestCrossFinish(boolean isShowMore, boolean isShowGameTab, boolean isShowECTab, String moreUrl, String gameTabUrl, String ecTabUrl, int freeTimes, boolean isShowYoutube, String youtubeUrl, int unlockHours, boolean isMoneyFirst);
}
