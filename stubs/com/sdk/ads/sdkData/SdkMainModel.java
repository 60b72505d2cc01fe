// Stand-in for the maker's ads SDK (com.sdk.ads): the ad server's answer, as Gson reads it.
package com.sdk.ads.sdkData;

import java.util.List;

public class SdkMainModel {

    private List<AllHotlink> allHotlink;
    private List<AllHotlink> crossPlatformData;
    private List<AllHotlink> accountwiseApp;
    private JsonData jsonData;
    private String adsShowFlag;
    private Object ads;

    public List<AllHotlink> getAllHotlink() {
        return allHotlink;
    }

    public List<AllHotlink> getCrossPlatformData() {
        return crossPlatformData;
    }

    public List<AllHotlink> getAccountwiseApp() {
        return accountwiseApp;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public String getAdsShowFlag() {
        return adsShowFlag;
    }

    public Object getAds() {
        return ads;
    }
}
