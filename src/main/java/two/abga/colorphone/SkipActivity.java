/*
 * Shows the apps held in AppController's skip_exitsdkdatashowing in a three-column grid through
 * AppAdapter, or a no-internet message when that list is null or empty. Ads are loaded on create,
 * and an interstitial is shown only when the incoming "my_boolean_key" extra is true. The skip
 * button opens StartActivity with that flag set to true and finishes this screen, while back opens
 * StartActivity with it set to false.
 */
package two.abga.colorphone;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;

public class SkipActivity extends AppCompatActivity {
    private AppAdapter skip_adapter;
    private RecyclerView skip_recycler_view;
    private TextView skip_txt_no_internet;
    private RelativeLayout txt_skip;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_skip);
        activityCreated();
    }

    public void activityCreated() {
        AllAdsKeyPlace.LoadInterstitialAds(this);
        // The extra defaults to false, so launches without it show no interstitial here.
        if (getIntent().getBooleanExtra("my_boolean_key", false)) {
            AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        }
        AllCommonAds.NativeBanner(this, findViewById(R.id.adsContainer), findViewById(R.id.bannerLayout));
        this.skip_recycler_view = findViewById(R.id.recycler_view);
        this.skip_txt_no_internet = findViewById(R.id.txt_no_internet);
        this.txt_skip = findViewById(R.id.txt_skip);
        // When the list is missing or empty, the recycler gets no adapter or layout manager, and
        // only the message is shown.
        if (AppController.getInstance().skip_exitsdkdatashowing == null || AppController.getInstance().skip_exitsdkdatashowing.isEmpty()) {
            this.skip_txt_no_internet.setVisibility(View.VISIBLE);
        } else {
            Log.e("@@crossPlatformskip", "" + AppController.getInstance().skip_exitsdkdatashowing.size());
            this.skip_adapter = new AppAdapter(this, AppController.getInstance().skip_exitsdkdatashowing);
            this.skip_recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
            this.skip_recycler_view.setAdapter(this.skip_adapter);
            this.skip_txt_no_internet.setVisibility(View.GONE);
        }
        this.txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip passes true to StartActivity and finishes this screen so that it leaves the
                // back stack.
                SkipActivity.this.startActivity(new Intent(SkipActivity.this.getApplicationContext(), StartActivity.class).putExtra("my_boolean_key", true));
                SkipActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts StartActivity with the flag false instead of the default behaviour. super is
        // not called, so this screen is not finished here.
        Intent intent = new Intent(this, StartActivity.class);
        intent.putExtra("my_boolean_key", false);
        startActivity(intent);
    }
}
