// Stand-in for the maker's ads SDK (com.sdk.ads): the SDK's own ads. No ad is ever shown, so no
// dialog opens and the container stays empty.
package com.sdk.ads.adsCode;

import android.app.Activity;
import android.view.ViewGroup;

public class AllOnlySDKAds {

    public static void SdkDialogAds(Activity activity, int background) {
    }

    public static void OnlySdkProductNativeAds(Activity activity, ViewGroup adsContainer) {
    }
}
