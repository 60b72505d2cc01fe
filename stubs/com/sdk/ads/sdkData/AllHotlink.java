// Stand-in for the maker's ads SDK (com.sdk.ads): one promoted app of the ad server's answer.
package com.sdk.ads.sdkData;

public class AllHotlink {

    private String appName;
    private String packageName;
    private String logo;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLogo() {
        return logo;
    }
}
