// Stand-in for the maker's ads SDK (com.sdk.ads): the native ad slots. No ad is ever shown, so
// the containers stay empty.
package com.sdk.ads.adsCode;

import android.app.Activity;
import android.view.ViewGroup;

public class AllCommonAds {

    public static void NativeAd(Activity activity, ViewGroup adsContainer) {
    }

    public static void NativeBanner(Activity activity, ViewGroup adsContainer, ViewGroup bannerLayout) {
    }

    public static void ProductNativeAd(Activity activity, ViewGroup adsContainer) {
    }
}
