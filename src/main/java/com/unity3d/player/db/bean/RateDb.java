package com.unity3d.player.db.bean;

/**
 * Entity mapped to table "RATE_DB": how often the user left without rating, the star count that
 * leads to the store, and whether the user has rated.
 */
public class RateDb {
    private Long id;
    private Integer mQuitTimes;
    private Integer mMinStar;
    private Boolean mIsRated;

    public RateDb() {
    }

    public RateDb(Long id, Integer mQuitTimes, Integer mMinStar, Boolean mIsRated) {
        this.id = id;
        this.mQuitTimes = mQuitTimes;
        this.mMinStar = mMinStar;
        this.mIsRated = mIsRated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMQuitTimes() {
        return mQuitTimes;
    }

    public void setMQuitTimes(Integer mQuitTimes) {
        this.mQuitTimes = mQuitTimes;
    }

    public Integer getMMinStar() {
        return mMinStar;
    }

    public void setMMinStar(Integer mMinStar) {
        this.mMinStar = mMinStar;
    }

    public Boolean getMIsRated() {
        return mIsRated;
    }

    public void setMIsRated(Boolean mIsRated) {
        this.mIsRated = mIsRated;
    }
}
