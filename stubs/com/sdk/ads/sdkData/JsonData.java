// Stand-in for the maker's ads SDK (com.sdk.ads): the settings part of the ad server's answer.
package com.sdk.ads.sdkData;

public class JsonData {

    private String cf;
    private String curl;
    private String aMFBPriority;
    private String splashpriority;
    private String backPriority;
    private String backCnt;
    private String frontCnt;
    private String amAppId;
    private String amInterstitial;
    private String amAppOpen;
    private String amNative;
    private String amRVideo;
    private String amRectangle;
    private String amNativeBanner;

    public String getCf() {
        return cf;
    }

    public String getCurl() {
        return curl;
    }

    public String getAMFBPriority() {
        return aMFBPriority;
    }

    public String getSplashpriority() {
        return splashpriority;
    }

    public String getBackPriority() {
        return backPriority;
    }

    public String getBackCnt() {
        return backCnt;
    }

    public String getFrontCnt() {
        return frontCnt;
    }

    public String getAmAppId() {
        return amAppId;
    }

    public String getAmInterstitial() {
        return amInterstitial;
    }

    public String getAmAppOpen() {
        return amAppOpen;
    }

    public String getAmNative() {
        return amNative;
    }

    public String getAmRVideo() {
        return amRVideo;
    }

    public String getAmRectangle() {
        return amRectangle;
    }

    public String getAmNativeBanner() {
        return amNativeBanner;
    }
}
