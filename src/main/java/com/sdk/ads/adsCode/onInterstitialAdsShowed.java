/*
 * Callback fired when an ad or its fallback screen appears.
 */
package com.sdk.ads.adsCode;

public interface onInterstitialAdsShowed {
    void onAdsShowed();
}
