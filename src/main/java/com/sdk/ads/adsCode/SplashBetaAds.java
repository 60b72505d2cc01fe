/*
 * Loads one Mobile Ads app-open ad at a time and shows it at navigation points. When no fresh ad
 * can be shown, it falls back to ShowBackPressedAds. All state is static and shared by every
 * caller: FBCreateLoadedFlag marks a load cycle that LoadInterstitialAd started and no show call
 * has used yet, FBCreateRequestFlag is true while a request is pending, and openAd with loadTime
 * holds the ad and its age. LoadInterstitialAd must run before ShowInterstitialAd or ShowSplashAd
 * for the app-open path to be tried; otherwise the show calls go straight to the fallback. Close
 * handling calls the stored listener unless the finish tag is "Fail", then resets
 * AllAdsKeyPlace.Strcheckad to "StrClosed".
 */
package com.sdk.ads.adsCode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sdk.ads.backPressed.ShowBackPressedAds;
import com.sdk.ads.backPressed.onBackAdsClose;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.Date;

public class SplashBetaAds {

    /**
     * Set when LoadInterstitialAd starts a request and cleared by either show method, so repeated
     * load calls make no new request until a show call uses up the cycle.
     */
    public static boolean FBCreateLoadedFlag = false;
    /**
     * True from the start of a request until onAdLoaded or LoadSDKInterstitialAd clears it;
     * ChangeActivityWithAds skips the ad entirely while it is set.
     */
    public static boolean FBCreateRequestFlag = false;
    private static Context mContext;
    /**
     * Finish tag of the current cycle; the value "Fail" stops every close path from calling
     * adsListener1.
     */
    private static String FinishTag = "";
    /**
     * Close listener of the latest show call; callbacks read it when they fire, so a newer show
     * call replaces the listener of an ad still on screen.
     */
    private static onInterstitialAdsClose adsListener1;
    private static onInterstitialAdsShowed adsLisShowed;
    private static AppPrefrence appPrefrence;
    private static AppOpenAd openAd = null;
    /**
     * Set when the ad appears and cleared only on dismissal.
     */
    private static boolean isShowingAd = false;
    /**
     * Wall-clock milliseconds of the last successful load; 0 until then.
     */
    private static long loadTime = 0;
    private static FullScreenContentCallback fullScreenContentCallback;
    private static AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Runs on each LoadInterstitialAd call while ads are on, even when no new request follows; the
     * completion listener is empty, so loads do not wait for initialization to finish.
     */
    private static void InitSdk(Context ctx) {
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(AllAdsKeyPlace.TestDeviceID).build();
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Fails for a non-Activity context; the caller catches it.
        Activity activity = (Activity) ctx;
    }

    /**
     * ctx must be an Activity: InitSdk runs before the flag check, so its cast failure lands in
     * the catch below and no request is made. A non-empty AM_BETA selects the app-open load;
     * otherwise LoadSDKInterstitialAd only clears the pending flag.
     */
    public static void LoadInterstitialAd(final Context ctx, String finish) {
        try {
            mContext = ctx;
            appPrefrence = new AppPrefrence(ctx);
            // Any value other than "on", compared ignoring case, leaves every flag untouched.
            if (appPrefrence.getAds_On_Off().equalsIgnoreCase("on")) {
                InitSdk(ctx);
                if (!FBCreateLoadedFlag) {
                    Log.e("Ads2", "FB Req");
                    FinishTag = finish;
                    FBCreateLoadedFlag = true;
                    FBCreateRequestFlag = true;
                    if (!appPrefrence.getAM_BETA().equals("")) {
                        loadAppOpenAd();
                    } else {
                        LoadSDKInterstitialAd();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests a portrait app-open ad for the unit id in AM_BETA, using the mContext and
     * appPrefrence that LoadInterstitialAd set. Success stores the ad with its load time and
     * clears the pending flag; failure goes to LoadSDKInterstitialAd, which clears the flag and
     * leaves openAd as it was.
     */
    private static void loadAppOpenAd() {
        try {
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    openAd = ad;
                    loadTime = (new Date()).getTime();
                    FBCreateRequestFlag = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e("AdmobBetaFive", "Error- " + loadAdError.toString());
                    LoadSDKInterstitialAd();
                }
            };
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    mContext, appPrefrence.getAM_BETA(), request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fallback path. The showed listener fires before ShowBackPressedAds starts. Its close and
     * no-data callbacks, and any exception during setup, all end the same way as a dismissed
     * app-open ad. adsListener1 must already be set; both show methods assign it before calling
     * here.
     */
    private static void OurThemeAd(Context ctx) {
        try {
            // Only ShowSplashAd has a showed listener.
            if (adsLisShowed != null) {
                adsLisShowed.onAdsShowed();
            }
            ShowBackPressedAds backPressedAds = new ShowBackPressedAds(ctx, new onBackAdsClose() {
                @Override
                public void onAdsClose() {
                    if (!FinishTag.equals("Fail")) {
                        adsListener1.onAdsClose();
                    }
                    AllAdsKeyPlace.Strcheckad = "StrClosed";
                }

                @Override
                public void onNoDataFound() {
                    if (!FinishTag.equals("Fail")) {
                        adsListener1.onAdsClose();
                    }
                    AllAdsKeyPlace.Strcheckad = "StrClosed";
                }
            });

            backPressedAds.ShowBackInterstitialAd(ctx);
        } catch (Exception e) {
            if (!FinishTag.equals("Fail")) {
                adsListener1.onAdsClose();
            }
            AllAdsKeyPlace.Strcheckad = "StrClosed";
            e.printStackTrace();
        }
    }


    /**
     * Three outcomes, each clearing FBCreateLoadedFlag. If no load cycle is marked, it goes
     * straight to the fallback. If a cycle is marked but an ad is on screen, no fresh ad exists,
     * or Strcheckad is not "StrClosed", it also falls back. Otherwise the loaded ad is shown.
     * Clearing adsLisShowed keeps a listener left by an earlier ShowSplashAd call from firing
     * here.
     */
    public static void ShowInterstitialAd(Context ctx, String finisTag, onInterstitialAdsClose adsListener) {
        mContext = ctx;
        adsLisShowed = null;
        if (FBCreateLoadedFlag) {
            try {
                adsListener1 = adsListener;
                // Example: an ad loaded five hours ago fails isAdAvailable, so the else branch
                // below shows the fallback instead.
                if (!isShowingAd && isAdAvailable() && AllAdsKeyPlace.Strcheckad.equalsIgnoreCase("StrClosed")) {
                    FBCreateLoadedFlag = false;

                    FinishTag = finisTag;
                    if (!isShowingAd && isAdAvailable()) {
                        fullScreenContentCallback =
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // The shown ad is used up; drop it.
                                        openAd = null;
                                        isShowingAd = false;
                                        if (!FinishTag.equals("Fail")) {
                                            adsListener1.onAdsClose();
                                        }
                                        AllAdsKeyPlace.Strcheckad = "StrClosed";

                                    }

                                    // The listener is still notified, so the caller's next step
                                    // runs; openAd and isShowingAd are left unchanged here.
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        if (!FinishTag.equals("Fail")) {
                                            adsListener1.onAdsClose();
                                        }
                                        AllAdsKeyPlace.Strcheckad = "StrClosed";
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        isShowingAd = true;
                                        // While Strcheckad is "StrOpen", no show call takes the
                                        // app-open branch; the close handlers reset it.
                                        AllAdsKeyPlace.Strcheckad = "StrOpen";
                                    }
                                };
                        openAd.setFullScreenContentCallback(fullScreenContentCallback);
                        // mContext must be an Activity here; a ClassCastException from any other
                        // context lands in the catch below, which only logs, so adsListener1 is
                        // not called.
                        openAd.show((Activity) mContext);
                    } else {
                        if (!FinishTag.equals("Fail")) {
                            adsListener1.onAdsClose();
                        }
                        AllAdsKeyPlace.Strcheckad = "StrClosed";
                    }


                } else {

                    FBCreateLoadedFlag = false;
                    FinishTag = finisTag;
                    OurThemeAd(mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            adsListener1 = adsListener;
            FBCreateLoadedFlag = false;
            FinishTag = finisTag;
            OurThemeAd(ctx);
        }

    }

    /**
     * Same flow as ShowInterstitialAd, but keeps a showed listener that fires when the app-open ad
     * appears or when the fallback starts. That listener must be non-null whenever the app-open ad
     * can be shown, since it is called there without a check.
     */
    public static void ShowSplashAd(Context ctx, String finisTag, onInterstitialAdsClose adsListener, onInterstitialAdsShowed onInterstitialAdsShowed) {
        mContext = ctx;
        adsLisShowed = onInterstitialAdsShowed;
        if (FBCreateLoadedFlag) {
            try {
                adsListener1 = adsListener;
                if (!isShowingAd && isAdAvailable() && AllAdsKeyPlace.Strcheckad.equalsIgnoreCase("StrClosed")) {
                    FBCreateLoadedFlag = false;

                    FinishTag = finisTag;
                    if (!isShowingAd && isAdAvailable()) {
                        fullScreenContentCallback =
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // The shown ad is used up; drop it.
                                        openAd = null;
                                        isShowingAd = false;
                                        if (!FinishTag.equals("Fail")) {
                                            adsListener1.onAdsClose();
                                        }
                                        AllAdsKeyPlace.Strcheckad = "StrClosed";

                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        if (!FinishTag.equals("Fail")) {
                                            adsListener1.onAdsClose();
                                        }
                                        AllAdsKeyPlace.Strcheckad = "StrClosed";
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        isShowingAd = true;
                                        adsLisShowed.onAdsShowed();
                                        AllAdsKeyPlace.Strcheckad = "StrOpen";
                                    }
                                };
                        openAd.setFullScreenContentCallback(fullScreenContentCallback);
                        openAd.show((Activity) mContext);
                    } else {
                        if (!FinishTag.equals("Fail")) {
                            adsListener1.onAdsClose();
                        }
                        AllAdsKeyPlace.Strcheckad = "StrClosed";
                    }


                } else {

                    FBCreateLoadedFlag = false;
                    FinishTag = finisTag;
                    OurThemeAd(mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            adsListener1 = adsListener;
            FBCreateLoadedFlag = false;
            FinishTag = finisTag;
            OurThemeAd(ctx);
        }

    }


    /**
     * True only for a loaded ad under four hours old; before any load openAd is null, so the zero
     * loadTime never matters.
     */
    public static boolean isAdAvailable() {
        return openAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Example: numHours 4 gives a limit of 14,400,000 ms. An ad loaded 3 hours 59 minutes ago
     * passes, but one loaded exactly 4 hours ago does not, since the comparison is strict.
     */
    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


    /**
     * Activity To Activity
     **/
    public static void ChangeActivityWithAds(Activity act, Class cls, String FinisTag) {
        // While a request is pending, navigates to cls without an ad; otherwise navigation waits
        // for the close listener. FinisTag "true", ignoring case, also finishes act. "Fail"
        // suppresses the listener, so on the ad path no navigation happens at all.
        if (!FBCreateRequestFlag) {
            ShowInterstitialAd(act, FinisTag, new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {
                    Intent intent = new Intent(act, cls);
                    act.startActivity(intent);
                    if (FinisTag.equalsIgnoreCase("true")) {
                        act.finish();
                    }
                }
            });
        } else {
            act.startActivity(new Intent(act, cls));
            if (FinisTag.equalsIgnoreCase("true")) {
                act.finish();
            }
        }
    }

    /**
     * Same as the Class overload, but starts the given intent unchanged.
     */
    public static void ChangeActivityWithAds(Activity act, Intent intent, String FinisTag) {
        if (!FBCreateRequestFlag) {
            ShowInterstitialAd(act, FinisTag, new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {
                    act.startActivity(intent);
                    if (FinisTag.equalsIgnoreCase("true")) {
                        act.finish();
                    }
                }
            });
        } else {
            act.startActivity(intent);
            if (FinisTag.equalsIgnoreCase("true")) {
                act.finish();
            }
        }
    }


    /**
     * Makes no request of its own: it only clears the pending flag, so later show calls rely on
     * any earlier openAd or on the fallback.
     */
    private static void LoadSDKInterstitialAd() {
        try {

            FBCreateRequestFlag = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
