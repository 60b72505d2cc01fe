// Stand-in for the maker's ads SDK (com.sdk.ads): the ad settings from the ad server, kept in
// SharedPreferences. Ads stay "off" until the server turns them on.
package com.sdk.ads.sdkData;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefrence {

    private final SharedPreferences pref;

    public AppPrefrence(Context context) {
        pref = context.getSharedPreferences("AppPrefrence", Context.MODE_PRIVATE);
    }

    private void set(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public String getCF() {
        return pref.getString("CF", "");
    }

    public void setCF(String cf) {
        set("CF", cf);
    }

    public String getCURL() {
        return pref.getString("CURL", "");
    }

    public void setCURL(String curl) {
        set("CURL", curl);
    }

    public String getAds_On_Off() {
        return pref.getString("Ads_On_Off", "off");
    }

    public void setAds_On_Off(String adsOnOff) {
        set("Ads_On_Off", adsOnOff);
    }

    public String getAM_BETA() {
        return pref.getString("AM_BETA", "");
    }

    public void setAM_BETA(String amBeta) {
        set("AM_BETA", amBeta);
    }

    public int getInstallCount() {
        return pref.getInt("InstallCount", 0);
    }

    public void setAM_FB_Priority(String priority) {
        set("AM_FB_Priority", priority);
    }

    public void setSplash_Priority(String priority) {
        set("Splash_Priority", priority);
    }

    public void setBackPress_Priority(String priority) {
        set("BackPress_Priority", priority);
    }

    public void setBack_cnt(String count) {
        set("Back_cnt", count);
    }

    public void setFront_cnt(String count) {
        set("Front_cnt", count);
    }

    public void setAM_AppID(String appId) {
        set("AM_AppID", appId);
    }

    public void setAM_INTERTITIAL(String unitId) {
        set("AM_INTERTITIAL", unitId);
    }

    public void setAM_NATIVE_BIG_HOME(String unitId) {
        set("AM_NATIVE_BIG_HOME", unitId);
    }

    public void setAM_Rewarded_Video(String unitId) {
        set("AM_Rewarded_Video", unitId);
    }

    public void setAM_RECT_BIG_HOME(String unitId) {
        set("AM_RECT_BIG_HOME", unitId);
    }

    public void setAM_NATIVE_BANNER_HOME(String unitId) {
        set("AM_NATIVE_BANNER_HOME", unitId);
    }
}
