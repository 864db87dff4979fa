/*
 * Mutable bean for one ad row, read and written through its getters and setters: PickOneAds
 * filters on isClicked, orders by pickTime, weighs adweight against showTimes and stamps pickTime
 * on a shown pick.
 */
package com.unity3d.player.db.bean;

/**
 * Entity mapped to table "ADS_DB": one cross-promotion ad from the remote config, with its
 * weight, how often it was shown, when it was last picked and whether it was clicked.
 */
public class AdsDb {
    /**
     * Boxed so it can be null; SaveAdsDb calls insertOrReplace, so a row with an existing id is
     * replaced.
     */
    private Long id;
    private String adid;
    private String adtype;
    private String adtitle;
    private String adcontent;
    /**
     * PickWeighted counts any value below 1 as 1, so a weight of 0 or -5 still gives the ad a
     * weight of 1/(showTimes+1).
     */
    private int adweight;
    /**
     * With isShow false, forced ads are the only candidates whenever at least one unclicked forced
     * ad exists.
     */
    private boolean isForce;
    private boolean isEc;
    private String iconUrl;
    private String bigUrl;
    /**
     * Only rows with false here are ever picked; once it is set true, the ad drops out of
     * PickOneAds.
     */
    private boolean isClicked;
    /**
     * Stamped with System.currentTimeMillis on each shown pick; ads are sorted by it descending,
     * so the latest pick is passed over next time while others remain.
     */
    private long pickTime;
    /**
     * Divides the weight: adweight 4 with showTimes 3 gives 4/4 = 1, against 4/1 = 4 for an ad
     * never shown.
     */
    private int showTimes;
    private String adurl;

    public AdsDb() {
    }

    public AdsDb(Long id, String adid, String adtype, String adtitle, String adcontent, int adweight, boolean isForce, boolean isEc, String iconUrl, String bigUrl, boolean isClicked, long pickTime, int showTimes, String adurl) {
        this.id = id;
        this.adid = adid;
        this.adtype = adtype;
        this.adtitle = adtitle;
        this.adcontent = adcontent;
        this.adweight = adweight;
        this.isForce = isForce;
        this.isEc = isEc;
        this.iconUrl = iconUrl;
        this.bigUrl = bigUrl;
        this.isClicked = isClicked;
        this.pickTime = pickTime;
        this.showTimes = showTimes;
        this.adurl = adurl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public void setAdtitle(String adtitle) {
        this.adtitle = adtitle;
    }

    public String getAdcontent() {
        return adcontent;
    }

    public void setAdcontent(String adcontent) {
        this.adcontent = adcontent;
    }

    public int getAdweight() {
        return adweight;
    }

    public void setAdweight(int adweight) {
        this.adweight = adweight;
    }

    public boolean getIsForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public boolean getIsEc() {
        return isEc;
    }

    public void setIsEc(boolean isEc) {
        this.isEc = isEc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public boolean getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public long getPickTime() {
        return pickTime;
    }

    public void setPickTime(long pickTime) {
        this.pickTime = pickTime;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }
}
