/*
 * Runs the app's main screen: a navigation drawer, tiles that open other screens, and dialogs for
 * ringer and flash settings, stream volumes and an auto-start prompt. onCreate reads stored
 * settings through mPreference and opens system settings screens for notification access, overlays
 * and write-settings when they are missing. It then wires a click handler onto each tile and the
 * drawer. The gallery and camera tiles start activities for result, and onActivityResult saves the
 * returned image and stores its location under bgThemePath and bgTheme, with boolTheme and
 * defaultCheck set to true. The settings switches and the caller-id tile write their new state to
 * mPreference as soon as they change.
 */
package two.abga.colorphone;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.SingleClickListener;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.adsCode.AllOnlySDKAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Set;

import two.abga.colorphone.CALLARSCREEN.PhotoCallscreen_BackgroundActivity22;
import two.abga.colorphone.CALLARSCREEN.PhotoCallscreen_SelectButtonActivity;
import two.abga.colorphone.Utils.Preference;
import two.abga.colorphone.sdkData.Common;

public class Main_AllOption extends AppCompatActivity {
    private DrawerLayout abdrawer_layout;
    private NavigationView ab_nav_view;
    private ImageView abdrawer;
    RelativeLayout abimg_gift;
    RelativeLayout preview;
    LinearLayout contact;
    RelativeLayout music;
    ImageView bggellery;
    ImageView bgcamera;

    private RelativeLayout calltheme, background;

    AudioManager audioManager;
    LinearLayout volume;
    public static boolean call;

    /**
     * Set by the gallery branch of onActivityResult to the saved copy's location, or to null when
     * that save failed.
     */
    public Uri backgroundUri;
    /**
     * Mirrors the stored inCall flag, which defaults to true when unset; the caller-id click
     * handler re-reads it from storage instead of relying on this field.
     */
    public boolean callerIdEnabled = false;
    LinearLayout RLoutCallerId;
    ImageView callerIdIV;

    /**
     * uri holds the stored video or color URI chosen by the alvideo flag; uri1 holds what
     * saveImage returned for the camera picture, an empty string when that save failed.
     */
    public String uri, uri1;
    public Preference mPreference;

    public Handler handler = new Handler();
    public Runnable runnable;
    public int delay = 60 * 1000; // One minute, in milliseconds.
    /**
     * Set by deviceCheck for a recognised brand and read by the dialog's allow button to build the
     * explicit component it launches; on other devices they stay null and that dialog is not
     * shown.
     */
    public String PACKAGE_ACITIVITY, PACKAGE_NAME, TITLE;
    /**
     * Request code that ties openCamera's capture to its branch in onActivityResult; the gallery
     * picker uses 20 instead.
     */
    public int CAMERA = 1888;
    /**
     * Checked as a group by hasPermissions; the result handler for request code 100 asks for the
     * whole array again while any one entry is still denied.
     */
    public String[] permissionsRequired = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callmaker_drawer);

        mPreference = new Preference(Main_AllOption.this);

        AllAdsKeyPlace.LoadInterstitialAds(Main_AllOption.this);
        AllCommonAds.NativeAd(Main_AllOption.this, findViewById(R.id.adsContainer));

        // The on-create interstitial is shown only when this package is an enabled notification
        // listener and, on API 23 or later, overlays are allowed; below API 23 the inner test
        // fails on its first term, so no ad is shown there.
        Set<String> notificationListenerString = NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext());
        //check notifiction access permission is enable or not
        if (notificationListenerString.contains(getApplicationContext().getPackageName())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(Main_AllOption.this)) {
                AllAdsKeyPlace.LoadInterstitialAds(Main_AllOption.this);
                AllAdsKeyPlace.ShowInterstitialAdsOnCreate(Main_AllOption.this);
            }
        }
        // Both run on every creation, before any view is wired: Setperm may open settings screens,
        // and deviceCheck may show its own dialog over this one.
        Setperm();
        deviceCheck();

        // Write-settings access is requested apart from the overlay permission; the package: URI
        // makes the settings screen open on this app's own entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(Main_AllOption.this)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        // The settings dialog's ringer listener captures this local copy, while VolumeDialog
        // assigns the audioManager field separately.
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        abdrawer_layout = findViewById(R.id.drawer_layout);
        ab_nav_view = findViewById(R.id.nav_view);
        abdrawer = findViewById(R.id.drawer);

        // A null tint list keeps each menu icon's own colors instead of tinting them with the
        // theme color.
        ab_nav_view.setItemIconTintList(null);
        abdrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abdrawer_layout.openDrawer(GravityCompat.START);
            }
        });

        // The drawer is closed after every item before returning true; the home item also opens
        // StartActivity with my_boolean_key set to true.
        ab_nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.home) {
                    abdrawer_layout.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(Main_AllOption.this, StartActivity.class).putExtra("my_boolean_key", true));
                } else if (id == R.id.rate) {
                    Common.rateUs(Main_AllOption.this);
                } else if (id == R.id.share) {
                    Common.ShareApp(Main_AllOption.this);
                } else if (id == R.id.privacy) {
                    Common.privacypolicy(Main_AllOption.this);
                } else if (id == R.id.more) {
                    startActivity(new Intent(Main_AllOption.this, MoreActivity.class));
                }
                abdrawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });

        abimg_gift = findViewById(R.id.gift);
        // Offline the tap does nothing; online it shows the SDK dialog ad when the stored ads flag
        // equals on, ignoring case, and otherwise opens MoreActivity.
        abimg_gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                if (Common.isNetworkConnected(Main_AllOption.this)) {
                    AppPrefrence appPrefrence = new AppPrefrence(Main_AllOption.this);
                    if (appPrefrence.getAds_On_Off().equalsIgnoreCase("on")) {
                        AllOnlySDKAds.SdkDialogAds(Main_AllOption.this, R.drawable.banner_blur);
                    } else {
                        startActivity(new Intent(Main_AllOption.this, MoreActivity.class));
                    }
                }
            }
        });

        // Connectivity is checked once here, so a tile hidden while offline stays hidden if the
        // network returns while this screen is open.
        if (!Common.isNetworkConnected(Main_AllOption.this)) {
            abimg_gift.setVisibility(View.GONE);
        }

        preview = findViewById(R.id.preview);
        contact = findViewById(R.id.contact);
        volume = findViewById(R.id.volume);
        music = findViewById(R.id.music);
        bggellery = findViewById(R.id.bggellery);
        bgcamera = findViewById(R.id.bgcamera);
        calltheme = findViewById(R.id.calltheme);
        calltheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_AllOption.this, PhotoCallscreen_SelectButtonActivity.class));
            }
        });
        background = findViewById(R.id.background);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main_AllOption.this, PhotoCallscreen_BackgroundActivity22.class));

            }
        });

        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(Main_AllOption.this);
                dialog.setContentView(R.layout.settinggdialog);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                LinearLayout vibrate = dialog.findViewById(R.id.vibrate);
                LinearLayout flash = dialog.findViewById(R.id.flash);

                SwitchCompat vibrateon = dialog.findViewById(R.id.vibrateon);
                SwitchCompat flashon = dialog.findViewById(R.id.flashon);


                // The switches are set from storage before their listeners are attached, so these
                // calls do not fire the listeners or change the ringer mode.
                if (mPreference.getIsSound()) {
                    vibrateon.setChecked(true);
                } else {
                    vibrateon.setChecked(false);
                }
                if (mPreference.getIsFlash()) {
                    flashon.setChecked(true);
                } else {
                    flashon.setChecked(false);
                }


                // This switch stores the sound flag and also sets the ringer: on gives vibrate
                // mode, off gives normal mode. Every change dismisses the dialog, so each opening
                // allows one change.
                vibrateon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            mPreference.setIsSound(true);
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                            dialog.dismiss();
                        } else {
                            mPreference.setIsSound(false);
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                            dialog.dismiss();
                        }
                    }
                });

                // Flash changes only the stored flag and show a toast; the light itself is not
                // touched here.
                flashon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            mPreference.setIsFlash(true);
                            Toast.makeText(Main_AllOption.this, "Flash On", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(Main_AllOption.this, "Flash Off", Toast.LENGTH_SHORT).show();
                            mPreference.setIsFlash(false);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });
        RLoutCallerId = findViewById(R.id.RLoutCallerId);
        callerIdIV = findViewById(R.id.callerIdIV);
        // The icon is inverted against the flag: true, the default when unset, shows s_off1, and
        // false shows s_on1.
        callerIdEnabled = mPreference.getBoolean("inCall", true);
        if (callerIdEnabled) {
            callerIdIV.setImageResource(R.drawable.s_off1);
        } else {
            callerIdIV.setImageResource(R.drawable.s_on1);
        }
        // The vibrate key is forced to true on every creation, whatever was stored before.
        mPreference.setBoolean("vibrate", true);
        setTheme();
        // The alvideo flag picks which stored URI is current; onActivityResult repeats this same
        // choice for request code 99.
        if (mPreference.getBoolean("alvideo")) {
            uri = mPreference.getString("videouri");
        } else {
            uri = mPreference.getString("coloruri");
        }

        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_AllOption.this, PhotoCallscreen_PreviewActivity.class));
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_AllOption.this, PhotoCallscreen_Contact.class));

            }
        });


        volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolumeDialog();
            }
        });
        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_AllOption.this, MusicActivity2.class));

            }
        });
        bggellery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();

            }
        });
        bgcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();

            }
        });
        // Each tap flips the stored inCall flag and swaps the icon with the same inverted mapping
        // used at creation, e.g. a stored true becomes false and shows s_on1.
        RLoutCallerId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callerIdEnabled = mPreference.getBoolean("inCall", true);
                if (callerIdEnabled) {
                    mPreference.setBoolean("inCall", false);
                    callerIdIV.setImageResource(R.drawable.s_on1);
                } else {
                    mPreference.setBoolean("inCall", true);
                    callerIdIV.setImageResource(R.drawable.s_off1);
                }
            }
        });


    }

    /**
     * seekBar1 drives the ring stream and seekBar2 the music stream, each writing its raw progress
     * as the volume index with flags 0, so no system volume panel appears. The bars are not set to
     * the current volumes or the streams' maximum here, so their range and starting position come
     * from the layout.
     */
    public void VolumeDialog() {
        final Dialog dialog = new Dialog(Main_AllOption.this);
        dialog.setContentView(R.layout.volume_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        SeekBar seekBar1 = dialog.findViewById(R.id.seekBar1);
        SeekBar seekBar2 = dialog.findViewById(R.id.seekBar2);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        dialog.show();
    }

    public void openGallery() {
        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setType("image/*");
        startActivityForResult(gallery, 20);
    }

    /**
     * With no EXTRA_OUTPUT, the camera app returns only a small thumbnail bitmap in the data
     * extra, which is what the CAMERA branch reads.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * Opens up to two settings screens: notification listener access when this package is not an
     * enabled listener, and the overlay permission on API 23 or later when overlays are not
     * allowed.
     */
    public void Setperm(){
        Set<String> notificationListenerString = NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext());
        //check notifiction access permission is enable or not
        if (!notificationListenerString.contains(getApplicationContext().getPackageName())) {
            //if not enabled
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(Main_AllOption.this)) {
            Toast.makeText(getApplicationContext(), "Please Enable application Permission", Toast.LENGTH_SHORT).show();
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.fromParts("package", getPackageName(), null));
            startActivity(myIntent);
        }
    }

    /**
     * Returns false at the first permission not granted; a null context or null array skips the
     * loop and returns true, as does an empty array.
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

    /**
     * For request code 100 it asks again for the full set while any permission is still denied;
     * results for other codes are passed to super and otherwise ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (!hasPermissions(Main_AllOption.this, permissionsRequired))
                    ActivityCompat.requestPermissions(Main_AllOption.this, permissionsRequired, 100);
                break;

        }
    }

    /**
     * Prefixes the stored bgThemePath with the asset folder URI and hands it to Glide's load; it
     * runs at creation and when request code 11 comes back OK.
     */
    public void setTheme() {
        String bgTheme = mPreference.getString("bgThemePath");
        Glide.with((Activity) this).load(Uri.parse("file:///android_asset/" + bgTheme));

    }

    /**
     * Appended to the external storage root by saveImage to form the folder for camera pictures.
     */
    private static final String IMAGE_DIRECTORY = "/YourDirectName";

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request-code checks are separate ifs on distinct codes, so at most one branch runs
        // per result. Code 99 only re-reads which stored URI is current; any exception in that
        // read leaves uri unchanged and returns.
        if (resultCode == Activity.RESULT_OK && requestCode == 99) {

            try {
                if (mPreference.getBoolean("alvideo")) {
                    uri = mPreference.getString("videouri");
                } else {
                    uri = mPreference.getString("coloruri");
                }

            } catch (Exception e) {
                return;
            }


        }
        if ((requestCode == 11 && resultCode == Activity.RESULT_OK)) {
            setTheme();
        }
        // The gallery result is read through the content resolver, as recent versions and some
        // providers give no file path for it. The image is decoded and then re-saved as a JPEG in
        // private storage. bgThemePath gets the saved copy and bgTheme the original content URI.
        // An image that could not be read or saved takes the cancel path.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();

            Bitmap picked = null;
            // A failed open or undecodable data leaves picked null, which
            // saveImageToInternalStorage turns into a null Uri and so into the cancel branch
            // below.
            try (InputStream pickedStream = contentResolver.openInputStream(data.getData())) {
                picked = BitmapFactory.decodeStream(pickedStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            backgroundUri = saveImageToInternalStorage(this, picked);
            if (backgroundUri != null) {
                mPreference.setString("bgThemePath", String.valueOf(backgroundUri));
                mPreference.setString("bgTheme", String.valueOf(data.getData()));
                mPreference.setBoolean("boolTheme", true);
                mPreference.setBoolean("defaultCheck", true);
                Toast.makeText(this, "Call Background Successfully Set", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
            } else {
                setResult(Activity.RESULT_CANCELED);
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        }
        // Whatever saveImage returns, including its empty string when the write fails, is stored
        // as bgThemePath. When the result carries no data Uri, String.valueOf stores the text null
        // as bgTheme. The activity then finishes with RESULT_OK.
        if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            uri1 = saveImage(photo);
            mPreference.setString("bgThemePath", String.valueOf(uri1));
            mPreference.setString("bgTheme", String.valueOf(data.getData()));
            mPreference.setBoolean("boolTheme", true);
            mPreference.setBoolean("defaultCheck", true);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Compresses to JPEG at quality 90 in memory first, then writes the bytes to a file under the
     * external storage root plus IMAGE_DIRECTORY. The file is named by the current time in
     * milliseconds, so saves in different milliseconds do not overwrite each other. After the
     * write the media scanner is asked to index the file, and the absolute path is returned, or an
     * empty string if creating or writing the file throws IOException.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::---&gt;" + f.getAbsolutePath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * getDir creates a private directory whose name is "app_" plus the given name, so here it is
     * "app_" + app_name + "tempSave". The file name is fixed, so each call replaces the previous
     * image. The returned Uri is built from the bare path with no scheme. It is null when the
     * write failed, and with no bitmap it is null before the previous image is touched.
     */
    public Uri saveImageToInternalStorage(Context context, Bitmap bitmapImage){
        if (bitmapImage == null) {
            return null;
        }
        // The bellow line return a directory in internal storage
        File file = new ContextWrapper(Main_AllOption.this).getDir(getResources().getString(R.string.app_name) + "tempSave", Context.MODE_PRIVATE);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Create a file to save the image
        file = new File(file, "tempImage.jpg");
        // try-with-resources closes the stream on every path, including the early null return when
        // compress reports failure.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // Compress the bitmap and save in jpg format
            if (!bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                return null;
            }
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return Uri.parse(file.getAbsolutePath());
    }

    /**
     * Chooses a settings package and activity for the auto-start prompt. The first test uses the
     * manufacturer and the rest the brand; the tests run in a fixed order and the first match
     * wins. The dialog appears only while the stored skipMessage is not checked; an unmatched
     * device gets no dialog and leaves the fields as they were.
     */
    public void deviceCheck() {
        String manufacturer = Build.MANUFACTURER;
        //this dialog leads to the auto start screen where user can enable permission for your app
        View dialogView = LayoutInflater.from(Main_AllOption.this).inflate(R.layout.callerscreen_checkbox, null);
        // skipMessage defaults to NOT checked, so the dialog keeps appearing until the user ticks
        // skip and then presses allow.
        String skipMessage = mPreference.getString("skipMessage", "NOT checked");
        final Dialog dialog = new Dialog(Main_AllOption.this, R.style.Transparent);
        dialog.setContentView(dialogView);
        TextView txtTitle = dialogView.findViewById(R.id.tvptext);
        txtTitle.setText("Your device requires additional AUTO START permission to work efficiently.");

        CheckBox skip = dialogView.findViewById(R.id.skip);

        TextView allow = dialogView.findViewById(R.id.tvallow);
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // Only a ticked box changes the stored value; when it is unticked, the earlier
                    // value is written back unchanged. A missing or non-exported target makes
                    // startActivity throw, the empty catch swallows it, and the toast after it is
                    // then skipped.
                    String newSkipMessage = skip.isChecked() ? "checked" : skipMessage;
                    mPreference.setString("skipMessage", newSkipMessage);
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(PACKAGE_NAME, PACKAGE_ACITIVITY));
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        });

        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            TITLE = "Xiaomi device detected";
            PACKAGE_NAME = "com.miui.securitycenter";
            PACKAGE_ACITIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();

        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            TITLE = "Letv device detected";
            PACKAGE_NAME = "com.letv.android.letvsafe";
            PACKAGE_ACITIVITY = "com.letv.android.letvsafe.AutobootManageActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();

        } else if (Build.BRAND.equalsIgnoreCase("Honor")) {
            TITLE = "Honor device detected";
            PACKAGE_NAME = "com.huawei.systemmanager";
            PACKAGE_ACITIVITY = "com.huawei.systemmanager.optimize.process.ProtectActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            TITLE = "vivo device detected";
            PACKAGE_NAME = "com.vivo.permissionmanager";
            PACKAGE_ACITIVITY = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();

        } else if (Build.BRAND.equalsIgnoreCase("oppo")) {
            TITLE = "oppo device detected";
            PACKAGE_NAME = "com.coloros.safecenter";
            PACKAGE_ACITIVITY = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("oneplus")) {
            TITLE = "oneplus device detected";
            PACKAGE_NAME = "com.oneplus.security";
            PACKAGE_ACITIVITY = "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so the okay button is the only way to close it;
     * pressing it reruns Setperm and deviceCheck, so the settings screens and auto-start prompt
     * can appear again.
     */
    public void disclaimDialogBox() {
        final Dialog dialog = new Dialog(Main_AllOption.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.act_disclaimer_d);
        // getWindow can return null; the catch keeps that case from stopping the rest of the
        // dialog setup.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        Button bt_ok = dialog.findViewById(R.id.okay);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Setperm();
                deviceCheck();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed is leaving handed to
        // CloseActivityWithAds, with the string True as its argument.
        if (this.abdrawer_layout.isDrawerOpen(GravityCompat.START)) {
            this.abdrawer_layout.closeDrawer(GravityCompat.START);
        } else {
            AllAdsKeyPlace.CloseActivityWithAds(Main_AllOption.this, "True");
        }
    }
}
