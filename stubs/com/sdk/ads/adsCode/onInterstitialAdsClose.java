// Stand-in for the maker's ads SDK (com.sdk.ads): called when an interstitial is over (or when
// none was shown), so the screen goes on.
package com.sdk.ads.adsCode;

public interface onInterstitialAdsClose {
    void onAdsClose();
}
