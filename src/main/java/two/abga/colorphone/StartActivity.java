/*
 * Shows the app's home screen: a drawer, a three-column grid built from AppController's
 * startactivitysdkdatashowing list, native and interstitial ads, and buttons for start, share,
 * rate, privacy and a gift offer. The start button checks eight runtime permissions; when some are
 * missing it requests them with code 1, and onRequestPermissionsResult opens TwoModule once all
 * come back granted. Back first closes the drawer, then either hands over to ExitActivity or shows
 * an exit dialog whose yes button opens ThankYou. ThankYou can reopen this screen with
 * my_boolean_key set to true, which makes onCreate show an interstitial. Further helpers request
 * the default dialer role, request ten permissions behind a rationale dialog, and open a
 * brand-specific autostart settings screen.
 */
package two.abga.colorphone;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.SingleClickListener;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.adsCode.AllOnlySDKAds;
import com.sdk.ads.sdkData.AppPrefrence;

import two.abga.colorphone.Utils.Preference;
import two.abga.colorphone.sdkData.Common;

public class StartActivity extends
		AppCompatActivity {
	private RecyclerView recyclerView;
	private AppAdapter adapter;
	//--------------------------------------
	LinearLayout ab_nodata;
	DrawerLayout abdrawer_layout;
	NavigationView ab_nav_view;
	ImageView abdrawer;
	RelativeLayout abimg_gift,abimg_start,abimg_share,abimg_rate,abimg_privacy;
	/**
	 * Holds stored strings; deviceCheck reads and writes the skipMessage key through it.
	 */
	public Preference mPreference;
	/**
	 * Request code for checkPermission's ten-permission request; onRequestPermissionsResult opens
	 * TwoModule only for code 1, so a full grant under this code opens nothing.
	 */
	private static final int MY_PERMISSIONS_REQUEST_CODE = 123;
	static  final int DEFAULT_APP_REQ = 320;
	private static final int SETAS_DEFAULT_DIALER = 197;
	public  String TITLE ;
	/**
	 * Target package and activity for the autostart screen; deviceCheck sets both in a brand
	 * branch before showing its dialog, and the allow button reads them on click, so they stay
	 * null until a branch matches.
	 */
	public String PACKAGE_NAME;
	public String PACKAGE_ACITIVITY;
	boolean showAdOnCreate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_drawer);

		// Interstitial loading starts here, before the optional ShowInterstitialAdsOnCreate call
		// further down.
		AllAdsKeyPlace.LoadInterstitialAds(StartActivity.this);

		mPreference = new Preference(this);

		Intent intent = getIntent();

		if (intent.hasExtra("my_boolean_key")) {
			// Set when coming back from the thank-you screen
			showAdOnCreate = intent.getBooleanExtra("my_boolean_key", false);
		}
		else {
			// Handle the case where the key is not present in the intent
			showAdOnCreate=false;
		}
		if(showAdOnCreate)
		{
			Log.e("TAG", "onCreate: " +showAdOnCreate );
			AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
		}


		AllCommonAds.NativeAd(this, findViewById(R.id.adsContainer));
		recyclerView = findViewById(R.id.recycler_view);
		ab_nodata = findViewById(R.id.nodata);



		// The grid is built only for a non-null list with at least one item; otherwise no adapter
		// or layout manager is attached and the RecyclerView stays empty.
		if(AppController.getInstance().startactivitysdkdatashowing!=null&&!AppController.getInstance().startactivitysdkdatashowing.isEmpty()){
			adapter =new AppAdapter(StartActivity.this,
					AppController.getInstance().startactivitysdkdatashowing);
			recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
			recyclerView.setAdapter(adapter);
		}
		else{
			ab_nodata.setVisibility(View.GONE);
		}



		// Picks the second native ad by item count: with 12 or more items, e.g. 15,
		// ProductNativeAd fills adsContainer1; with 11 or fewer, OnlySdkProductNativeAds fills it.
		if(AppController.getInstance().startactivitysdkdatashowing.size()>=12){
			AllCommonAds.ProductNativeAd(StartActivity.this, findViewById(R.id.adsContainer1));
		}else {
			AllOnlySDKAds.OnlySdkProductNativeAds(StartActivity.this, findViewById(R.id.adsContainer1));
		}





		abdrawer_layout=findViewById(R.id.drawer_layout);
		ab_nav_view=findViewById(R.id.nav_view);
		abdrawer=findViewById(R.id.drawer);
		abdrawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				abdrawer_layout.openDrawer(GravityCompat.START);
			}
		});

		// Null removes the NavigationView's default icon tint so menu icons draw in their own
		// colors.
		ab_nav_view.setItemIconTintList(null);
		ab_nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			public boolean onNavigationItemSelected(MenuItem item) {

				int id =item.getItemId();

				 if (id == R.id.home) {
					 abdrawer_layout.closeDrawer(GravityCompat.START);
				}
				 else if (id == R.id.rate) {
					Common.rateUs(StartActivity.this);
				}


				 else if (id == R.id.share) {
					Common.ShareApp(StartActivity.this);
				}
				 else if (id == R.id.privacy) {
					Common.privacypolicy(StartActivity.this);
				}
				 else if (id == R.id.more) {
					startActivity(new Intent(StartActivity.this, MoreActivity.class));
				}
				// Runs after every item, so the drawer also closes after opening another screen;
				// returning true marks the item as handled and selected.
				abdrawer_layout.closeDrawer(GravityCompat.START);

				return true;
			}
		});
		abimg_gift=findViewById(R.id.gift);
		abimg_gift.setOnClickListener(new SingleClickListener() {
			@Override
			public void performClick(View v) {

				// Offline taps do nothing. Online, the stored ads switch decides: a value equal to
				// on, ignoring case, shows the SDK dialog ad with banner_blur, and any other value
				// opens MoreActivity.
				if (Common.isNetworkConnected(StartActivity.this)) {
					if(new AppPrefrence(StartActivity.this).getAds_On_Off().equalsIgnoreCase("on")) {
						AllOnlySDKAds.SdkDialogAds(StartActivity.this, R.drawable.banner_blur);
					}
				else {
					startActivity(new Intent(StartActivity.this, MoreActivity.class));
				}
				}
			}
		});
		// Connectivity is checked once here, so the button stays GONE for this activity's life
		// even if the network returns; the click handler tests again because the network can also
		// drop later.
		if (!Common.isNetworkConnected(StartActivity.this)) {
			abimg_gift.setVisibility(View.GONE);
		}


		abimg_start=findViewById(R.id.img_start);
		abimg_share=findViewById(R.id.img_share);
		abimg_rate=findViewById(R.id.img_rate);
		abimg_privacy=findViewById(R.id.img_privacy);

		abimg_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes request code 1; if permissions are missing the call starts the request
				// and returns false, and onRequestPermissionsResult opens TwoModule for code 1
				// when all are granted.
				if (isStoragePermissionGranted(1)) {

					startActivity(new Intent(StartActivity.this, TwoModule.class));
								}
			}
		});
		abimg_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Common.ShareApp(StartActivity.this);

			}
		});
		abimg_rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Common.rateUs(StartActivity.this);

			}
		});
		abimg_privacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Common.privacypolicy(StartActivity.this);

			}
		});
	}

	/**
	 * Returns true when all eight listed permissions are granted, or below API 23 without
	 * checking. Otherwise it requests the same eight and returns false, passing check as the
	 * request code so onRequestPermissionsResult can tell which caller asked.
	 */
	public boolean isStoragePermissionGranted(int check) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED &&
					this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
							== PackageManager.PERMISSION_GRANTED &&
					this.checkSelfPermission(Manifest.permission.READ_CONTACTS)
							== PackageManager.PERMISSION_GRANTED &&
					this.checkSelfPermission(Manifest.permission.WRITE_CONTACTS)
							== PackageManager.PERMISSION_GRANTED &&
					this.checkSelfPermission(Manifest.permission.CALL_PHONE)
							== PackageManager.PERMISSION_GRANTED &&
					 this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
							== PackageManager.PERMISSION_GRANTED &&
					this.checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS)
							== PackageManager.PERMISSION_GRANTED &&
					this.checkSelfPermission(Manifest.permission.CAMERA)
							== PackageManager.PERMISSION_GRANTED  ) {
				Log.v("TAG", "Permission is granted");
				return true;
			} else {

				Log.v("TAG", "Permission is revoked");
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
						Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS}, check);
				return false;
			}
		} else { //permission is automatically granted on sdk<23 upon installation
			Log.v("TAG", "Permission is granted");
			return true;
		}
	}
	/**
	 * Asks the system to make this app the default phone app. On API 29 and up it sends
	 * RoleManager's dialer role request with code 320, which needs context to be an Activity;
	 * otherwise it sends ACTION_CHANGE_DEFAULT_DIALER with code 197, only when TelecomManager
	 * reports another package as default dialer. Any exception, such as a failed cast, is printed
	 * and no request is made.
	 */
	public void openDefaultAppDialog(Context context) {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
				if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
					Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
							.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
					startActivityForResult(intent, SETAS_DEFAULT_DIALER);
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					}
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				Activity activity = (Activity) context;
				RoleManager roleManager = (RoleManager) context.getSystemService(ROLE_SERVICE);
				Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
				activity.startActivityForResult(intent, DEFAULT_APP_REQ);
			} else {
				TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
				if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
					Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
							.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
					startActivityForResult(intent, SETAS_DEFAULT_DIALER);
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Chooses the target component by brand, and the stored skipMessage value decides whether the
	 * dialog shows: checked skips it, anything else, including the NOT checked default, shows it.
	 * A device matching no branch gets no dialog and no target.
	 */
	public void deviceCheck() {
		String manufacturer = Build.MANUFACTURER;
		LayoutInflater inflater = LayoutInflater.from(StartActivity.this);
		View mydialogView = inflater.inflate(R.layout.callerscreen_checkbox, null);
		final String skipMessage = mPreference.getString("skipMessage", "NOT checked");


		final Dialog dialog = new Dialog(StartActivity.this, R.style.Transparent);

		dialog.setContentView(mydialogView);
		TextView headerText = mydialogView.findViewById(R.id.tvptext);
		headerText.setText("Your device requires additional AUTO START permission to work efficiently.");
		final CheckBox skip = mydialogView.findViewById(R.id.skip);
		final TextView tvallow = mydialogView.findViewById(R.id.tvallow);
		tvallow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					// Starts from the stored value, so an unticked box keeps an earlier checked
					// value instead of clearing it; ticking the box makes later calls skip the
					// dialog.
					String newSkipMessage = skipMessage;
					if (skip.isChecked()) {
						newSkipMessage = "checked";
					}
					mPreference.setString("skipMessage", newSkipMessage);
					Intent intent = new Intent();
					// Launches the component chosen by the matched brand branch; if it is not
					// installed, startActivity throws, the catch ends the handler and the toast is
					// not shown.
					intent.setComponent(new ComponentName(PACKAGE_NAME, PACKAGE_ACITIVITY));
					startActivity(intent);
					Toast.makeText(getApplicationContext(), "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			}
		});
		// The first test uses Build.MANUFACTURER while the later ones use Build.BRAND; the first
		// matching branch wins.
		if (manufacturer.equalsIgnoreCase("Xiaomi")) {
			TITLE = "Xiaomi device detected";
			PACKAGE_NAME = "com.miui.securitycenter";
			PACKAGE_ACITIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
			if (skipMessage.equals("checked")) {
			} else
				dialog.show();


		} else if (android.os.Build.BRAND.equalsIgnoreCase("Letv")) {
			TITLE = "Letv device detected";
			PACKAGE_NAME = "com.letv.android.letvsafe";
			PACKAGE_ACITIVITY = "com.letv.android.letvsafe.AutobootManageActivity";
			if (skipMessage.equals("checked")) {

			} else
				dialog.show();

		} else if (android.os.Build.BRAND.equalsIgnoreCase("Honor")) {
			TITLE = "Honor device detected";
			PACKAGE_NAME = "com.huawei.systemmanager";
			PACKAGE_ACITIVITY = "com.huawei.systemmanager.optimize.process.ProtectActivity";
			if (skipMessage.equals("checked")) {
			} else
				dialog.show();
		} else if (android.os.Build.BRAND.equalsIgnoreCase("vivo")) {

			TITLE = "vivo device detected";
			PACKAGE_NAME = "com.vivo.permissionmanager";
			PACKAGE_ACITIVITY = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
			if (skipMessage.equals("checked")) {

			} else
				dialog.show();

		} else if (android.os.Build.BRAND.equalsIgnoreCase("oppo")) {
			TITLE = "oppo device detected";
			PACKAGE_NAME = "com.coloros.safecenter";
			PACKAGE_ACITIVITY = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
			if (skipMessage.equals("checked")) {
			} else
				dialog.show();

		} else if (android.os.Build.BRAND.equalsIgnoreCase("oneplus")) {
			TITLE = "oneplus device detected";
			PACKAGE_NAME = "com.oneplus.security";
			PACKAGE_ACITIVITY = "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity";
			if (skipMessage.equals("checked")) {

			} else
				dialog.show();

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// TwoModule opens only when every requested permission is granted. A denied or empty
		// result asks for the permissions instead.
		boolean allGranted = grantResults.length > 0;
		// PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so results {0, -1, 0} give true,
		// false, false: one denial keeps allGranted false. An empty array starts false and ends in
		// the toast.
		for (int result : grantResults) {
			allGranted = allGranted && result == PackageManager.PERMISSION_GRANTED;
		}
		if (allGranted) {

			// Only code 1, from the start button, opens TwoModule; a full grant under code 123
			// ends here with no action.
			if (requestCode == 1)
			{
				startActivity(new Intent(StartActivity.this, TwoModule.class));

			}
		}
		else {
			Toast.makeText(this, "Please allow storage permission", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onBackPressed() {
		if (abdrawer_layout.isDrawerOpen(GravityCompat.START)) {
			abdrawer_layout.closeDrawer(GravityCompat.START);
		} else {
			// With a non-empty exit list this screen finishes and ExitActivity takes over; with a
			// null or empty list the exit dialog opens and this activity stays.
			if (AppController.getInstance().skip_exitsdkdatashowing!=null&&!AppController.getInstance().skip_exitsdkdatashowing.isEmpty()) {
				startActivity(new Intent(StartActivity.this, ExitActivity.class));
				finish();
			} else {
				showDialog();
			}
		}
	}
	protected void checkPermission(){
		// Each checkSelfPermission result is 0 when granted or -1 when denied, so the sum of all
		// ten equals 0 only when every one is granted; two denials give -2 and enter this branch.
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				+ ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
				+ ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS)
				+ ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)+ ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
				+ ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) + ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)+ ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS)+ ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)+ ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED){

			// If any of the ten needs a rationale, an explanation dialog comes first and the
			// request waits for its OK button; otherwise the request goes out directly.
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
					|| ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
					|| ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)
					|| ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)|| ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
					|| ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)|| ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)|| ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.MODIFY_AUDIO_SETTINGS)
					|| ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)|| ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				//Show an explanation to the user *asynchronously* -- don't block
				//this thread waiting for the user's response! After the user
				//sees the explanation, try again to request the permission.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Camera, Read Contacts and Write External Storage permissions are required to do the task.");
				builder.setTitle("Please grant those permissions");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.MODIFY_AUDIO_SETTINGS,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},  MY_PERMISSIONS_REQUEST_CODE);
					}
				});
				// Cancel has no listener, so it only closes the dialog and nothing is requested.
				builder.setNeutralButton("Cancel", null);
				AlertDialog dialog = builder.create();
				dialog.show();

			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.MODIFY_AUDIO_SETTINGS,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},  MY_PERMISSIONS_REQUEST_CODE);
			}
		}
	}

	/**
	 * R.id.yes opens ThankYou, R.id.no only dismisses, and R.id.home is hidden.
	 */
	public void showDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.exit_dialog);
		dialog.setCancelable(true);
		// A transparent window background lets the exit_dialog layout's own shapes show without
		// the default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Each back press builds a new Dialog, so a fresh native ad is placed into its
		// adsContainer every time.
		AllCommonAds.NativeAd(this, dialog.findViewById(R.id.adsContainer));
		RelativeLayout yes = dialog.findViewById(R.id.yes);
		RelativeLayout home = dialog.findViewById(R.id.home);
		home.setVisibility(View.GONE);
		RelativeLayout no = dialog.findViewById(R.id.no);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				dialog.dismiss();
			}
		});

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// This activity is not finished here; ThankYou's back and yes actions call
				// finishAffinity, which closes it with the rest of the task.
				startActivity(new Intent(StartActivity.this, ThankYou.class));
				dialog.dismiss();

			}
		});
		dialog.show();
	}
}
