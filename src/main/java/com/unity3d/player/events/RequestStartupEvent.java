/*
 * A plain holder with public, mutable fields; every field is set once from the matching
 * constructor argument.
 */
package com.unity3d.player.events;

/**
 * Event carrying the startup settings read from the remote config.
 */
public class RequestStartupEvent {
    public boolean isShowMore;
    public boolean isShowGameTab;
    public boolean isShowECTab;
    public String moreUrl;
    public String gameTabUrl;
    public String ecTabUrl;
    public int freeTimes;
    public boolean isShowYoutubeTab;
    public String youtueUrl;
    public int unlockHours;
    public boolean isMoneyFirst;
    /**
     * Parameters are positional, with runs of same-typed values (three booleans, then three
     * Strings), so swapped arguments still compile. isShowYoutube lands in isShowYoutubeTab and
     * youtubeUrl lands in youtueUrl.
     */
    public RequestStartupEvent(boolean isShowMore, boolean isShowGameTab, boolean isShowECTab, String moreUrl, String gameTabUrl, String ecTabUrl, int freeTimes, boolean isShowYoutube, String youtubeUrl, int unlockHours, boolean isMoneyFirst) {
        this.isShowMore = isShowMore;
        this.isShowGameTab = isShowGameTab;
        this.isShowECTab = isShowECTab;
        this.moreUrl = moreUrl;
        this.gameTabUrl = gameTabUrl;
        this.ecTabUrl = ecTabUrl;
        this.freeTimes = freeTimes;
        this.isShowYoutubeTab = isShowYoutube;
        this.youtueUrl = youtubeUrl;
        this.unlockHours = unlockHours;
        this.isMoneyFirst = isMoneyFirst;
    }
}
