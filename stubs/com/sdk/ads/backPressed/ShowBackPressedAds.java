// Stand-in for the maker's ads SDK (com.sdk.ads): the SDK's back-pressed interstitial. There is
// no ad data, so it reports onNoDataFound.
package com.sdk.ads.backPressed;

import android.content.Context;

public class ShowBackPressedAds {

    private final onBackAdsClose listener;

    public ShowBackPressedAds(Context context, onBackAdsClose listener) {
        this.listener = listener;
    }

    public void ShowBackInterstitialAd(Context context) {
        listener.onNoDataFound();
    }
}
