/*
 * Home screen with a navigation drawer, a grid of listed apps and several ad slots. onCreate loads
 * ads and shows an interstitial whose close callback asks the user to make this app the default
 * dialer. setPermission, hasPermissions and onRequestPermissionsResult form a chain: missing
 * runtime permissions are requested, and once all six are granted the overlay settings screen
 * opens with request code 2000. Results from the dialer prompt and the overlay screen come back
 * through onActivityResult. Back presses close the drawer before the activity is left through the
 * ad SDK.
 */
package two.abga.colorphone;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.SingleClickListener;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.adsCode.AllOnlySDKAds;
import com.sdk.ads.adsCode.onInterstitialAdsClose;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.Set;

import two.abga.colorphone.Utils.Preference;
import two.abga.colorphone.sdkData.Common;

public class TwoModule extends AppCompatActivity {

    private NavigationView ab_nav_view;
    private LinearLayout ab_nodata;
    private ImageView abdrawer;
    private DrawerLayout abdrawer_layout;
    private RecyclerView start_recycler_view;
    private AppAdapter start_adapter;
    RelativeLayout abimg_gift;
    LinearLayout freeplan;
    LinearLayout premiumplan;
    /**
     * Request code for the change-default-dialer screen, used on versions before Android Q.
     */
    private static final int SETAS_DEFAULT_DIALER = 197;

    // Permission Request variable ////
    private static final int MY_PERMISSIONS_REQUEST_CODE = 123;

    /**
     * Order and count matter: onRequestPermissionsResult reads the first six grant results by
     * index, one for each entry here.
     */
    public String[] permissionsRequired = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
    };
    Preference mPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twomodule_drawer);
        // The interstitial is loaded first and shown right after. The default-dialer prompt is
        // tied to its close callback instead of being called directly, so the prompt follows the
        // ad.
        AllAdsKeyPlace.LoadInterstitialAds(TwoModule.this);

        AllCommonAds.NativeAd(TwoModule.this, findViewById(R.id.adsContainer));

        AllAdsKeyPlace.ShowInterstitialAdsWithListener(TwoModule.this, new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {
                openDefaultAppDialog(TwoModule.this);
            }
        });

        mPreference = new Preference(this);
        start_recycler_view = findViewById(R.id.recycler_view);
        ab_nodata = findViewById(R.id.nodata);

        // The grid is built only from a non-null, non-empty list held by AppController, three
        // columns wide; otherwise no adapter is set and the nodata view is hidden.
        if (AppController.getInstance().startactivitysdkdatashowing != null && !AppController.getInstance().startactivitysdkdatashowing.isEmpty()) {
            start_adapter = new AppAdapter(TwoModule.this, AppController.getInstance().startactivitysdkdatashowing);
            start_recycler_view.setLayoutManager(new GridLayoutManager(TwoModule.this, 3));
            start_recycler_view.setAdapter(start_adapter);
        } else {
            ab_nodata.setVisibility(View.GONE);
        }


        // Twelve or more listed entries choose the common product native ad for the second
        // container; fewer fall back to the SDK-only variant.
        if (AppController.getInstance().startactivitysdkdatashowing.size() >= 12) {
            AllCommonAds.ProductNativeAd(TwoModule.this, findViewById(R.id.adsContainer1));
        } else {
            AllOnlySDKAds.OnlySdkProductNativeAds(TwoModule.this, findViewById(R.id.adsContainer1));
        }


        abdrawer_layout = findViewById(R.id.drawer_layout);
        ab_nav_view = findViewById(R.id.nav_view);
        abdrawer = findViewById(R.id.drawer);
        // A null tint keeps the menu icons in their own colours instead of the default tint.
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

                // Home starts StartActivity with my_boolean_key set to true. Every selection,
                // matched or not, then reaches the closeDrawer call below and is reported as
                // handled.
                if (id == R.id.home) {
                    abdrawer_layout.closeDrawer(Gravity.START);
                    Intent home = new Intent(TwoModule.this, StartActivity.class).putExtra("my_boolean_key", true);
                    startActivity(home);
                } else if (id == R.id.rate) {
                    Common.rateUs(TwoModule.this);
                } else if (id == R.id.share) {
                    Common.ShareApp(TwoModule.this);
                } else if (id == R.id.privacy) {
                    Common.privacypolicy(TwoModule.this);
                } else if (id == R.id.more) {
                    Intent more = new Intent(TwoModule.this, MoreActivity.class);
                    startActivity(more);
                }

                abdrawer_layout.closeDrawer(Gravity.START);
                return true;
            }
        });


        abimg_gift = findViewById(R.id.gift);
        // Does nothing while offline. Online, it shows the SDK dialog ad when the stored ads
        // switch reads "on" in any letter case, and otherwise opens MoreActivity.
        abimg_gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                if (Common.isNetworkConnected(TwoModule.this)) {
                    if (new AppPrefrence(TwoModule.this).getAds_On_Off().equalsIgnoreCase("on")) {
                        AllOnlySDKAds.SdkDialogAds(TwoModule.this, R.drawable.banner_blur);
                    } else {
                        Intent more = new Intent(TwoModule.this, MoreActivity.class);
                        startActivity(more);
                    }
                }
            }
        });

        // The network check runs only once, here, so the gift button stays hidden for this
        // activity instance even if the connection comes back.
        if (!Common.isNetworkConnected(TwoModule.this)) {
            abimg_gift.setVisibility(View.GONE);
        }

        freeplan = findViewById(R.id.freeplan);
        // Both plan buttons open the same Main_AllOption screen.
        freeplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent allopt = new Intent(TwoModule.this, Main_AllOption.class);
                startActivity(allopt);
            }
        });

        premiumplan = findViewById(R.id.premiumplan);
        premiumplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent allopt = new Intent(TwoModule.this, Main_AllOption.class);
                startActivity(allopt);
            }
        });

    }


    /////////
    public void setPermission() {
        // Requests the whole list at once if any single permission is missing.
        if (!hasPermissions(TwoModule.this, permissionsRequired)) {
            ActivityCompat.requestPermissions(TwoModule.this, permissionsRequired, MY_PERMISSIONS_REQUEST_CODE);
        }



        ////  Notification Listner Permittion
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext());
        // Opens the notification-listener settings when this package is not among the enabled
        // listeners. The overlay check below still runs, so two settings screens may be started
        // back to back.
        if (!packageNames.contains(getApplicationContext().getPackageName())) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivity(intent);
        }

        // The overlay permission is a setting only from Android M; the package URI opens this
        // app's own entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(TwoModule.this)) {
                Toast.makeText(getApplicationContext(), "Please Enable application Permission", Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent1);
            }
        }

    }

    /**
     * Returns false at the first permission that is not granted. A null context, a null list or an
     * empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    static final int DEFAULT_APP_REQ = 320;

    /**
     * On Android Q and later the dialer role is requested through RoleManager with
     * DEFAULT_APP_REQ, which needs context to be an Activity. On earlier versions the
     * change-default-dialer screen opens only if this package is not already the default. Any
     * exception is printed and the prompt is skipped.
     */
    public void openDefaultAppDialog(Context context) {
        try {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                    Intent setDialer = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                            .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                    getPackageName());
                    startActivityForResult(setDialer, SETAS_DEFAULT_DIALER);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    // Q-API29
                    RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);

                    Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);

                    ((Activity) context).startActivityForResult(intent, DEFAULT_APP_REQ);
                } else {
                    TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                    if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                        Intent setDialer = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                        getPackageName());
                        startActivityForResult(setDialer, SETAS_DEFAULT_DIALER);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            if (NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains("two.abga.colorphone")) {
                //service is enabled
                Log.e("true", "Yes");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Settings.canDrawOverlays(this);
                }
            }

        }


        // Result of the overlay screen started with code 2000 from onRequestPermissionsResult; the
        // native ad is loaded again only if drawing overlays is now allowed.
        if (requestCode == 2000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    AllCommonAds.NativeAd(TwoModule.this, this.findViewById(R.id.adsContainer));
                }
            }

        }

        if (requestCode == DEFAULT_APP_REQ) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Q-API29
                RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                roleManager.isRoleHeld(RoleManager.ROLE_DIALER);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CODE:
                // PERMISSION_GRANTED is 0 and a denial is -1, so the sum of the six results is 0
                // only when every one is granted; a single denial gives -1.
                if (grantResults.length > 0
                        && grantResults[0] + grantResults[1] + grantResults[2] + grantResults[3] + grantResults[4] + grantResults[5] == PackageManager.PERMISSION_GRANTED) {
                    // All permissions granted
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.fromParts("package", "two.abga.colorphone", null));
                            // Its result returns to onActivityResult as request code 2000.
                            startActivityForResult(intent, 2000);
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the back press; only a closed drawer leads to the ad SDK's
        // close-with-ads call.
        if (abdrawer_layout.isDrawerOpen(Gravity.START)) {
            abdrawer_layout.closeDrawer(Gravity.START);
        } else {
            AllAdsKeyPlace.CloseActivityWithAds(TwoModule.this, "True");
        }
    }
}
