// Stand-in for the maker's ads SDK (com.sdk.ads): the outcome of a back-pressed ad.
package com.sdk.ads.backPressed;

public interface onBackAdsClose {
    void onAdsClose();

    void onNoDataFound();
}
