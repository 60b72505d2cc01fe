// Stand-in for the maker's ads SDK (com.sdk.ads): the ad calls of the screens. No ad is ever
// shown, but whatever a screen waits on goes on: close listeners run, intents start, and the
// activity finishes when its tag is "true". The splash ads go through the app's SplashBetaAds.
package com.sdk.ads.adsCode;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AllAdsKeyPlace {

    /**
     * "StrOpen" while a full-screen ad or the splash stage is open, else "StrClosed".
     */
    public static String Strcheckad = "StrClosed";
    public static List<String> TestDeviceID = new ArrayList<>();

    /**
     * No ad service, so there is no interstitial to load.
     */
    public static void LoadInterstitialAds(Activity activity) {
    }

    /**
     * Nothing is loaded, so nothing shows.
     */
    public static void ShowInterstitialAdsOnCreate(Activity activity) {
    }

    /**
     * Nothing is loaded, so the ad is over at once.
     */
    public static void ShowInterstitialAdsWithListener(Activity activity, onInterstitialAdsClose adsListener) {
        adsListener.onAdsClose();
    }

    public static void CloseActivityWithAds(Activity activity, String tag) {
        if (tag.equalsIgnoreCase("true")) {
            activity.finish();
        }
    }

    public static void LoadSplashBetaAds(Activity activity) {
        SplashBetaAds.LoadInterstitialAd(activity, "");
    }

    /**
     * Starts the intent once the splash ad (splash true) or the interstitial is over; a "true"
     * tag also finishes the activity.
     */
    public static void ChangeActivityWithBetaAds(final Activity activity, final Intent intent, final String tag, boolean splash) {
        if (splash) {
            SplashBetaAds.ShowSplashAd(activity, tag, new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {
                    activity.startActivity(intent);
                    if (tag.equalsIgnoreCase("true")) {
                        activity.finish();
                    }
                }
            }, new onInterstitialAdsShowed() {
                @Override
                public void onAdsShowed() {
                }
            });
        } else {
            SplashBetaAds.ChangeActivityWithAds(activity, intent, tag);
        }
    }
}
