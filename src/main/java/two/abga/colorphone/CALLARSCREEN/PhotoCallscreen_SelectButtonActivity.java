/*
 * Shows a full-screen, two-column grid of call-button thumbnails listed from the "btnthumb" asset
 * folder, inside a navigation drawer with ad placements. onCreate builds themeFiles from that
 * listing and hands the same list to ThemeAdapter3, which marks the saved choice and saves a new
 * one when a cell is tapped. The drawer menu and the gift button are then wired up. A back press
 * closes an open drawer first and otherwise leaves through the ad helper's close call.
 */
package two.abga.colorphone.CALLARSCREEN;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.SingleClickListener;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.adsCode.AllOnlySDKAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.io.IOException;
import java.util.ArrayList;

import two.abga.colorphone.MoreActivity;
import two.abga.colorphone.R;
import two.abga.colorphone.StartActivity;
import two.abga.colorphone.Utils.Preference;
import two.abga.colorphone.sdkData.Common;

public class PhotoCallscreen_SelectButtonActivity extends AppCompatActivity {

    public Context context;
    public Preference preference;
    public RecyclerView recyclerView;
    public ArrayList<String> pathList;
    public int counter;
    public RelativeLayout bannerLayoutView;
    /**
     * Asset-relative thumbnail paths such as "btnthumb/a.png"; pathList points at this same list
     * once any file is found.
     */
    public ArrayList<String> themeFiles = new ArrayList<>();
    private DrawerLayout abdrawer_layout;
    private NavigationView ab_nav_view;
    private ImageView abdrawer;
    RelativeLayout abimg_gift;
    public Boolean flag = false;


    /**
     * Public, takes a View and returns void, the shape a layout's android:onClick needs; it shares
     * the drawer-aware back handling below.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.callselectbutton_drawer);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeBanner(this, findViewById(R.id.adsContainer),
                findViewById(R.id.bannerLayout));

        preference = new Preference(this);
        context = this;

        this.recyclerView = findViewById(R.id.rcvcall);

        themeFiles.clear();

        // Starts as an empty array so that, if listing the folder throws, the loop below runs zero
        // times instead of iterating over null.
        String[] files = new String[0];
        try {
            files = getApplicationContext().getResources().getAssets().list("btnthumb");
        } catch (IOException e) {
            e.printStackTrace();
        }


        for (String name : files) {
            this.themeFiles.add("btnthumb" + '/' + name);
            // pathList is assigned only inside this loop, so when the folder lists nothing it
            // stays null and ThemeAdapter3 reports zero items.
            this.pathList = this.themeFiles;

        }

        // Two columns, with ThemeAdapter3 inflating one cell per path.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.recyclerView.setAdapter(new ThemeAdapter3(this.pathList, this));


        abdrawer_layout = findViewById(R.id.drawer_layout);

        ab_nav_view = findViewById(R.id.nav_view);

        abdrawer = findViewById(R.id.drawer);

        // A null tint list shows the menu icons in their own colors instead of one shared tint.
        ab_nav_view.setItemIconTintList(null);


        abdrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                abdrawer_layout.openDrawer(Gravity.START);

            }
        });


        ab_nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int id = item.getItemId();

                if (id == R.id.home) {

                    abdrawer_layout.closeDrawer(Gravity.START);
                    // The extra my_boolean_key is set to true for StartActivity to read.
                    startActivity(new Intent(PhotoCallscreen_SelectButtonActivity.this, StartActivity.class).putExtra("my_boolean_key", true));

                } else if (id == R.id.rate) {

                    Common.rateUs(PhotoCallscreen_SelectButtonActivity.this);

                } else if (id == R.id.share) {

                    Common.ShareApp(PhotoCallscreen_SelectButtonActivity.this);

                } else if (id == R.id.privacy) {

                    Common.privacypolicy(PhotoCallscreen_SelectButtonActivity.this);

                } else if (id == R.id.more) {

                    startActivity(new Intent(PhotoCallscreen_SelectButtonActivity.this, MoreActivity.class));

                }

                // Runs for every item, so rate, share, privacy and more also close the drawer;
                // returning true lets the view show the item as selected.
                abdrawer_layout.closeDrawer(Gravity.START);

                return true;
            }
        });

        abimg_gift = findViewById(R.id.gift);
        abimg_gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {

                // Taps made while offline do nothing.
                if (Common.isNetworkConnected(PhotoCallscreen_SelectButtonActivity.this)) {
                    // The ads switch is read from AppPrefrence on each tap and matched
                    // case-insensitively, so "ON" also shows the SDK dialog; any other value opens
                    // MoreActivity instead.
                    if (new AppPrefrence(PhotoCallscreen_SelectButtonActivity.this).getAds_On_Off().equalsIgnoreCase("on")) {
                        AllOnlySDKAds.SdkDialogAds(PhotoCallscreen_SelectButtonActivity.this, R.drawable.banner_blur);
                    } else {
                        startActivity(new Intent(PhotoCallscreen_SelectButtonActivity.this, MoreActivity.class));

                    }
                }

            }
        });

        // Checked only once, at creation; if the network returns later the button stays hidden
        // until the activity is created again.
        if (!Common.isNetworkConnected(this)) {
            abimg_gift.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; only when it is closed does the activity
        // leave, through the ad helper.
        if (abdrawer_layout.isDrawerOpen(Gravity.START)) {
            abdrawer_layout.closeDrawer(Gravity.START);
        } else {
            AllAdsKeyPlace.CloseActivityWithAds(this, "True");
        }
    }

    public class EmptyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Routes clicks to onBackPressed, so the drawer-first rule also applies to views using this
     * listener.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

}
