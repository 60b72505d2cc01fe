/*
 * Shows the splash layout, starts DailyService and, when a network is available, asks the server
 * through Retrofit for ad and link settings before leaving the screen. A successful answer fills
 * the two shared lists on the AppController singleton, stores the settings in AppPrefrence, sets
 * up the ad SDK and starts ad loading. That path then shows a maintenance dialog or calls
 * MoveToNext. Offline, failed or unusable answers all go to MoveToNext, which waits and then opens
 * SkipActivity or StartActivity. The static AllAdsKeyPlace.Strcheckad flag reads "StrOpen" while
 * the splash runs and is switched to "StrClosed" just before the next screen opens.
 */
package two.abga.colorphone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.sdk.ads.SDKInitForServerData;
import com.sdk.ads.Shared;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.sdkData.AppPrefrence;
import com.sdk.ads.sdkData.JsonData;
import com.sdk.ads.sdkData.SdkMainModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import two.abga.colorphone.sdkData.APIClient;
import two.abga.colorphone.sdkData.APIInterface;
import two.abga.colorphone.sdkData.Common;

public class SplashActivity extends AppCompatActivity {

    /**
     * Must be assigned before the request is built, because the URL carries the install count read
     * from it and the callbacks store the server settings in it.
     */
    AppPrefrence appPrefrence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startService(new Intent(this, DailyService.class));

        appPrefrence=new AppPrefrence(SplashActivity.this);

        // Stays "StrOpen" until MoveToNext's delayed task sets it to "StrClosed".
        AllAdsKeyPlace.Strcheckad="StrOpen";

        // With no connection there is no request and MoveToNext uses its shorter 2000 ms delay.
        if (Common.isNetworkConnected(this)){

            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            Call<SdkMainModel> call = apiInterface.doGetListResources("prelax_sdk/SDK-2/Web-services/"+"Displayrecord.php"
                    + "?PackageName=two.abga.colorphone"
                    + "&&DAId=38"
                    + "&&DebugF=release"+"&&RCOUNT="+appPrefrence.getInstallCount());
            call.enqueue(new Callback<SdkMainModel>() {
                @Override
                public void onResponse(Call<SdkMainModel> call, Response<SdkMainModel> response) {
                    try {

                        // Both stored values are reset to empty before the new answer is applied.
                        new Shared(SplashActivity.this).setDashboardAPIData("");
                        new Shared(SplashActivity.this).setPackageName("");

                        // The skip list gets the hotlinks first, then the repeated cross-platform
                        // entries and the account-wise apps; it is only added to here, never
                        // cleared.
                        AppController.getInstance().skip_exitsdkdatashowing.addAll(response.body().getAllHotlink());
                        Log.e("@@crossPlatform",(response.body().getCrossPlatformData()!=null ? response.body().getCrossPlatformData().size() : 0)+"");

                        // Cross-platform entries are repeated more often the fewer there are
                        if(response.body().getCrossPlatformData()!=null && response.body().getCrossPlatformData().size()!=0)
                        {
                            // Up to 10 entries repeat 5 times, 11 to 20 repeat 4 times, 21 to 40
                            // repeat twice, and more than 40 repeat once.
                            if(response.body().getCrossPlatformData().size()<=10)
                            {
                                // For example, 7 entries are added 5 times, giving 35
                                // cross-platform items plus the account-wise apps.
                                CrossPlatformDATASET(5,response);
                            }
                            else
                            if(response.body().getCrossPlatformData().size()>10 &&response.body().getCrossPlatformData().size()<=20)
                            {
                                CrossPlatformDATASET(4,response);
                            }
                            else
                            if(response.body().getCrossPlatformData().size()>20 &&response.body().getCrossPlatformData().size()<=40)
                            {
                                CrossPlatformDATASET(2,response);
                            }
                            else
                            if(response.body().getCrossPlatformData().size()>40)
                            {
                                // For example, 50 entries are added just once.
                                CrossPlatformDATASET(1,response);
                            }
                        }

                        // The start list gets the hotlinks and a single copy of the cross-platform
                        // entries, with no repeats and no account-wise apps.
                        AppController.getInstance().startactivitysdkdatashowing.addAll(response.body().getAllHotlink());
                        if(response.body().getCrossPlatformData()!=null) {
                            AppController.getInstance().startactivitysdkdatashowing.addAll(response.body().getCrossPlatformData());
                        }
                        // A null body or JSON section makes the following calls throw, which the
                        // catch turns into MoveToNext.
                        JsonData jsonData=response.body().getJsonData();
                        appPrefrence.setCF(jsonData.getCf());
                        appPrefrence.setCURL(jsonData.getCurl());
                        appPrefrence.setAds_On_Off(response.body().getAdsShowFlag());
                        appPrefrence.setAM_FB_Priority(jsonData.getAMFBPriority());
                        appPrefrence.setSplash_Priority(jsonData.getSplashpriority());
                        appPrefrence.setBackPress_Priority(jsonData.getBackPriority());
                        appPrefrence.setBack_cnt(jsonData.getBackCnt());
                        appPrefrence.setFront_cnt(jsonData.getFrontCnt());
                        // An empty app ID keeps whatever ID was stored before.
                        if(!jsonData.getAmAppId().equals("")) {
                            appPrefrence.setAM_AppID(jsonData.getAmAppId());
                        }

                        appPrefrence.setAM_INTERTITIAL(jsonData.getAmInterstitial());
                        appPrefrence.setAM_BETA(jsonData.getAmAppOpen());
                        appPrefrence.setAM_NATIVE_BIG_HOME(jsonData.getAmNative());
                        appPrefrence.setAM_Rewarded_Video(jsonData.getAmRVideo());
                        appPrefrence.setAM_RECT_BIG_HOME(jsonData.getAmRectangle());
                        appPrefrence.setAM_NATIVE_BANNER_HOME(jsonData.getAmNativeBanner());

                        new SDKInitForServerData(SplashActivity.this, response.body().getAds()
                                , "two.abga.colorphone", 2);

                        // Ad loading starts here and can run while MoveToNext's delay counts down.
                        AllAdsKeyPlace.LoadInterstitialAds(SplashActivity.this);
                        AllAdsKeyPlace.LoadSplashBetaAds(SplashActivity.this);
                        // Only a stored value of exactly "true" shows the maintenance dialog, and
                        // then MoveToNext is not called on this path.
                        if(appPrefrence.getCF() != null && appPrefrence.getCF().matches("true")){
                            AppController.MaintanceDialog(SplashActivity.this);
                        }else{
                            MoveToNext();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        // An answer without usable data (e.g. an error status) moves on as a failed request does.
                        MoveToNext();
                    }
                }
                @Override
                public void onFailure(Call<SdkMainModel> call, Throwable t) {
                    // A network or parsing failure leaves both lists as they were and moves on.
                    MoveToNext();
                    t.printStackTrace();
                }
            });
        } else{
            MoveToNext();
        }
    }

    /**
     * Appends the cross-platform list count times, then the account-wise apps once; with count 4
     * and 15 entries that is 60 items plus the account-wise list. The caller has already checked
     * that the cross-platform list is non-null.
     */
    void CrossPlatformDATASET(int count, Response<SdkMainModel> response)
    {
        for(int i=0;i<count;i++)
        {
            AppController.getInstance().skip_exitsdkdatashowing.addAll(response.body().getCrossPlatformData());
        }
        AppController.getInstance().skip_exitsdkdatashowing.addAll(response.body().getAccountwiseApp());
    }

    private void MoveToNext(){
        long delayTime;
        // The connection is checked again here, so the delay follows the state at this moment, not
        // the state seen in onCreate: 6000 ms online, 2000 ms offline.
        if(Common.isNetworkConnected(this)){
            delayTime = 6000;
        }else{
            delayTime = 2000;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AllAdsKeyPlace.Strcheckad="StrClosed";
                // A skip list that is still empty, as after an offline start or a failed request
                // in a fresh process, sends the user to StartActivity instead of SkipActivity.
                if(AppController.getInstance().skip_exitsdkdatashowing != null && AppController.getInstance().skip_exitsdkdatashowing.size()!=0){
                    AllAdsKeyPlace.ChangeActivityWithBetaAds(SplashActivity.this,new Intent(SplashActivity.this,SkipActivity.class),"True",true);
                }else{
                    AllAdsKeyPlace.ChangeActivityWithBetaAds(SplashActivity.this,new Intent(SplashActivity.this,StartActivity.class),"True",true);
                }
            }
        },delayTime);
    }
}
