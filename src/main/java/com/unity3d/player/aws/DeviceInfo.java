/*
 * Holder of ten install facts: the constructor sets every field once, and there are only getters
 * to read them back.
 */
package com.unity3d.player.aws;

/**
 * What AwsLambdaHolder.Dolamda tells the config function about this install; the invoker turns
 * the getters into the request's JSON.
 */
public class DeviceInfo {
    private String brand;
    private String sdkversion;
    private String version;
    private String versionName;
    private String appname;
    private String lang;
    private String libversion;
    private String crossversion;
    private String userid;
    /**
     * The only primitive field; the other nine are Strings, and nothing here checks whether they
     * are null.
     */
    private long firsttime;

    /**
     * Arguments come in field order, and the compiler cannot tell the nine String parameters apart
     * if two are swapped.
     */
    public DeviceInfo(String brand, String sdkversion, String version, String versionName, String appname,
                      String lang, String libversion, String crossversion, String userid, long firsttime) {
        this.brand = brand;
        this.sdkversion = sdkversion;
        this.version = version;
        this.versionName = versionName;
        this.appname = appname;
        this.lang = lang;
        this.libversion = libversion;
        this.crossversion = crossversion;
        this.userid = userid;
        this.firsttime = firsttime;
    }

    public String getBrand() {
        return brand;
    }

    public String getSdkversion() {
        return sdkversion;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppname() {
        return appname;
    }

    public String getLang() {
        return lang;
    }

    public String getLibversion() {
        return libversion;
    }

    public String getCrossversion() {
        return crossversion;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * A primitive long, so unlike the String getters it can never return null.
     */
    public long getFirsttime() {
        return firsttime;
    }
}
