/*
 * Shows the exit screen reached from StartActivity's exit dialog, with a native ad, an
 * interstitial shown at creation, and buttons to rate, share, see more apps or open a gift offer.
 * Yes and back both call finishAffinity, ending this activity and those below it in the task that
 * share its affinity. No returns to StartActivity with my_boolean_key set to true, which makes
 * that screen show an interstitial on creation.
 */
package two.abga.colorphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sdk.ads.SingleClickListener;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.adsCode.AllOnlySDKAds;
import com.sdk.ads.sdkData.AppPrefrence;

import two.abga.colorphone.sdkData.Common;

public class ThankYou extends AppCompatActivity {
    RelativeLayout share,rate,more,giftthank;
    TextView yes,no;
    @Override
    public void onBackPressed() {
        // Back never returns to StartActivity; the whole affinity stack is finished instead.
        finishAffinity();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        activityCreated();
    }
    public void activityCreated() {
        rate=findViewById(R.id.th_rate);
        share=findViewById(R.id.th_share);
        more=findViewById(R.id.th_more);
        yes=findViewById(R.id.yes);
        no=findViewById(R.id.no);
        giftthank=findViewById(R.id.giftthank);

        AllAdsKeyPlace.LoadInterstitialAds(ThankYou.this);
        // Show is requested right after loading starts, within onCreate.
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ThankYou.this);
        AllCommonAds.NativeAd(this, findViewById(R.id.adsContainer));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Common.rateUs(ThankYou.this);

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.ShareApp(ThankYou.this);

            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(ThankYou.this, MoreActivity.class));
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts a fresh StartActivity on top without finishing this one, so this screen
                // stays below it in the stack.
                startActivity(new Intent(getApplicationContext(), StartActivity.class).putExtra("my_boolean_key", true) );


            }
        });

        giftthank.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {

                // Same gift logic as StartActivity: offline taps do nothing; the ads switch set to
                // on, in any case, shows the SDK dialog ad, otherwise MoreActivity opens.
                if (Common.isNetworkConnected(ThankYou.this)) {
                    if(new AppPrefrence(ThankYou.this).getAds_On_Off().equalsIgnoreCase("on")) {
                        AllOnlySDKAds.SdkDialogAds(ThankYou.this, R.drawable.banner_blur);
                    }
                    else {
                        startActivity(new Intent(ThankYou.this, MoreActivity.class));
                    }
                }
            }
        });
        if (!Common.isNetworkConnected(ThankYou.this)) {
            // INVISIBLE, unlike StartActivity's GONE, keeps the button's space in the layout when
            // offline at creation.
            giftthank.setVisibility(View.INVISIBLE);
        }
    }
}
