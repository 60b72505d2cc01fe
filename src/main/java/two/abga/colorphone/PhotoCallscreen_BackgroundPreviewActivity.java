/*
 * Previews a caller-screen background as a mock incoming call and saves the chosen media as the
 * call background, either for all calls or for picked contact numbers. onCreate loads the accept
 * and decline images from preferences, starts the default ringtone and wires the buttons. onResume
 * starts vibration and the flash blink when they are enabled in preferences, and onPause,
 * onDestroy, back and the call buttons stop them through VibrateOff and FlashOff. The
 * checkPermission methods gate saving on overlay, notification-listener and runtime permissions.
 * They then either save for all calls through DonePreview or open PhotoCallscreen_Contact, whose
 * reply onActivityResult stores per number in the VideoSave preferences.
 */
package two.abga.colorphone;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sdk.ads.adsCode.AllAdsKeyPlace;

import java.io.File;
import java.util.ArrayList;

import two.abga.colorphone.Utils.Constant;
import two.abga.colorphone.Utils.Helper;
import two.abga.colorphone.Utils.Preference;
import two.abga.colorphone.circleimageview.CircleImageView;

public class PhotoCallscreen_BackgroundPreviewActivity extends AppCompatActivity {
    /**
     * Request code sent with the whole permissionsRequired array, not just the contacts
     * permission.
     */
    private int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    /**
     * Request code that onActivityResult matches to recognise the contact picker's reply.
     */
    private int REQUEST_CONTACT = 101;
    /**
     * Static, so other screens set it before launching; 0 means the media URI arrives in the
     * OffLineUri extra.
     */
    public static int from;
    /**
     * Static switch read by DonePreview: true saves the URI as a video background, false as a
     * color background.
     */
    public static boolean isDef;
    private Context context;
    private TextView tvname;
    private TextView tvnumber;
    private ImageView accept;
    private ImageView decline;
    private ImageView themeBG;
    private CircleImageView photoIV;
    private String uri, thumb, path;
    private RelativeLayout videoLay;
    private DownloadManager downloadManager;
    private String title;
    private Camera camera = null;
    private Camera.Parameters params;
    public boolean isFlashOn;
    public Handler handler;
    private Runnable runnable;
    public MediaPlayer player;
    public Uri ringtoneUri;
    public Preference mPreference;
    public LinearLayout ivBack;
    public Button btnSetForAll;
    private View vspace;
    /**
     * True while the back and set buttons are shown; the videoLay tap handler flips it after each
     * hide or show.
     */
    public Boolean fCheck = true;
    public Animation slideDown, slideright;
    private int width, height;
    private Vibrator vibrate;
    /**
     * Stays 0 unless from is 0; while it is 0, DonePreview and onActivityResult look for a saved
     * .mp4 named after title and use its path as uri.
     */
    private int download;
    private Typeface typeface;
    private String defaultGreen, defaultRed;

    private String medium = "Roboto-Medium.ttf";
    private Animation loadAnimation;
    /**
     * Waveform in milliseconds alternating off and on: wait 0, vibrate 200, pause 1000, vibrate
     * 400, pause 1000; setVibrate repeats it from index 0 until cancelled.
     */
    long[] pattern = {
            0,  /// Start immediately
            200, 1000, 400, 1000
    };

    /**
     * Runtime permissions checked together by hasPermissions; if any one is missing, the user gets
     * the request dialog before anything is saved.
     */
    private String[] permissionsRequired = new String[]{

            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
    };

    /**
     * Posts the blink runnable with no delay; the catch covers a handler that was never created
     * because the ringtone setup in onCreate threw first.
     */
    public void startAction() {
        try {
            handler.postDelayed(runnable, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.callerscreen_activity_background_preview);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        videoLay = findViewById(R.id.videoLay);
        photoIV = findViewById(R.id.photoIV);
        themeBG = findViewById(R.id.themeBG);
        accept = findViewById(R.id.accept);
        decline = findViewById(R.id.decline);
        tvname = findViewById(R.id.nameTV);
        tvnumber = findViewById(R.id.numberTV);
        ivBack = findViewById(R.id.ivBack);
        btnSetForAll = findViewById(R.id.btnSetForAll);
        vspace = findViewById(R.id.vspace);

        // Screen size in pixels, used below to scale the call buttons from a 1080x1920 design.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        setTypeface();
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        vibrate = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
        mPreference = new Preference(this);

        // When from is not 0, uri stays null here until a download lookup fills it.
        uri = null;
        if (from == 0) {
            uri = getIntent().getStringExtra("OffLineUri");
            download = 1;
        }

        Log.e("uriii", String.valueOf(uri));

        // Fallback button images bundled in assets, used when no custom accept or decline image
        // has been stored.
        defaultGreen = "file:///android_asset/" + Constant.callFolder + "/c0/0.png";
        defaultRed = "file:///android_asset/" + Constant.callFolder + "/c0/1.png";

        // Stored custom images override the asset defaults; the values are URI strings that Glide
        // loads into the two buttons.
        String green_uri = mPreference.getString(Constant.cgreen, defaultGreen);
        String red_uri = mPreference.getString(Constant.cred, defaultRed);

        Glide
                .with(context)
                .load(Uri.parse(green_uri))
                .into(accept);

        Glide
                .with(context)
                .load(Uri.parse(red_uri))
                .into(decline);

        // Both buttons share one Animation object, so they bounce in step.
        loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_jump);
        // Amplitude 0.2 and frequency 20 give a fast, quickly damped wobble; see
        // MyBounceInterpolator for the curve.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        loadAnimation.setInterpolator(interpolator);
        accept.startAnimation(loadAnimation);
        decline.startAnimation(loadAnimation);

        // Accept and decline only end the preview, with the same teardown of vibration and flash
        // as back.
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                VibrateOff();
                FlashOff();
            }
        });

        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                VibrateOff();
                FlashOff();
            }
        });

        setTheme();

        // Scales the 218-pixel design size to the screen; on 720x1280, 720*218/1080 and
        // 1280*218/1920 both truncate to 145, giving a 145x145 button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 218 / 1080, height * 218 / 1920);

        accept.setLayoutParams(params);
        decline.setLayoutParams(params);

        try {
            // Plays the system default ringtone; MediaPlayer.create returns null on failure, so
            // start would throw and handler would not be created.
            player = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
            player.start();
            handler = new Handler();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows a confirmation toast only; no preference is written here.
        btnSetForAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(PhotoCallscreen_BackgroundPreviewActivity.this.context, "Background is set Sucessfully", Toast.LENGTH_SHORT).show();

            }
        });
        slideright = AnimationUtils.loadAnimation(this, R.anim.slideright);
        slideDown = AnimationUtils.loadAnimation(this, R.anim.slidedown);
        // The back arrow runs the same teardown as onBackPressed, then calls finish() itself.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                VibrateOff();
                FlashOff();
                finish();

            }
        });
        // Hidden and then shown, so both buttons start visible with their slide-in animations,
        // which matches fCheck's initial true.
        ivBack.setVisibility(View.GONE);
        btnSetForAll.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.startAnimation(slideright);
        btnSetForAll.setVisibility(View.VISIBLE);
        btnSetForAll.startAnimation(slideDown);

        // Tapping the preview toggles the back and set buttons
        videoLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch acts only when both buttons agree in visibility, so a mixed state
                // leaves fCheck unchanged.
                if (fCheck) {
                    if (ivBack.getVisibility() == View.VISIBLE && btnSetForAll.getVisibility() == View.VISIBLE) {
                        ivBack.setVisibility(View.GONE);
                        btnSetForAll.setVisibility(View.GONE);
                        btnSetForAll.startAnimation(SlideToDown());
                        ivBack.startAnimation(outToLeftAnimation());
                        fCheck = false;

                    }

                } else {
                    // Showing again replays the same slide-in animations that were used at start.
                    if (ivBack.getVisibility() == View.GONE && btnSetForAll.getVisibility() == View.GONE) {
                        ivBack.setVisibility(View.VISIBLE);
                        btnSetForAll.setVisibility(View.VISIBLE);
                        ivBack.startAnimation(slideright);
                        btnSetForAll.startAnimation(slideDown);
                        fCheck = true;


                    }
                }

            }
        });


    }


    /**
     * Saving for selected contacts needs overlay permission on API 23+, notification-listener
     * access and every runtime permission; if any is missing, it opens each missing settings
     * screen or request dialog and saves nothing.
     */
    public void checkPermissionForIndividual() {

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) || !NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName()) || !hasPermissions(this, permissionsRequired)) {
            VibrateOff();
            FlashOff();

            if (!NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName())) {

                // If you don't have access to notifications yet
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                //If you don't have permission
                Toast.makeText(getApplicationContext(), "Please Enable application Permission", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
            if (!hasPermissions(this, permissionsRequired)) {
                ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSIONS_REQUEST_READ_CONTACTS);
            }

        } else {

            // With all requirements met, it stops the effects and frees the ringtone before
            // opening the contact picker, whose reply is tagged with REQUEST_CONTACT.
            VibrateOff();
            FlashOff();
            if (player != null) {

                player.stop();
                player.reset();
                player.release();
                player = null;
            }

            startActivityForResult(new Intent(this, PhotoCallscreen_Contact.class)
                    .putExtra("SetVideoURI", uri), REQUEST_CONTACT);


            finish();

        }
    }


    /**
     * Same permission gate as checkPermissionForIndividual, but with everything granted it saves
     * the background for all calls through DonePreview instead of picking contacts.
     */
    public void checkPermissionForAll() {

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) || !NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName()) || !hasPermissions(this, permissionsRequired)) {
            VibrateOff();
            FlashOff();

            if (!NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName())) {

                // If you don't have access to notifications yet
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                //If you don't have permission
                Toast.makeText(getApplicationContext(), "Please Enable application Permission", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
            if (!hasPermissions(this, permissionsRequired)) {
                ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSIONS_REQUEST_READ_CONTACTS);
            }

        } else {
            VibrateOff();
            FlashOff();
            if (player != null) {

                player.stop();
                player.reset();
                player.release();
                player = null;
            }
            DonePreview();

        }
    }

    private void setTypeface() {

        // Loads the font from assets on each call; the name and number labels share it.
        typeface = Typeface.createFromAsset(getAssets(), medium);
        tvname.setTypeface(typeface);
        tvnumber.setTypeface(typeface);
    }

    /**
     * Pauses rather than releases the player so onResume can continue the ringtone, while
     * vibration and flash are fully stopped.
     */
    public void onPause() {
        super.onPause();
        VibrateOff();
        FlashOff();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Vibration, flash and the ringtone restart on every resume, since onPause stops them.
     */
    public void onResume() {
        super.onResume();
        setVibrate();
        setFlash();
        if (player != null) {
            player.start();
        }
    }

    /**
     * Releases the player without stopping it first; release on its own ends playback.
     */
    public void onDestroy() {
        super.onDestroy();
        VibrateOff();
        FlashOff();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Looks for <download path>/<title>.mp4 and, if it exists, replaces uri with its absolute
     * path; otherwise uri is left as it was.
     */
    public void IndividualDonePreview() {

        String destPath = Helper.getDownPath(context);

        File mFile1 = new File(destPath + File.separator + title + ".mp4");
        if (mFile1.exists()) {

            uri = mFile1.getAbsolutePath();
        }

    }

    /**
     * Any result restarts the ringtone, because the player was released before the contact screen
     * opened.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        player = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
        player.start();

        // Only a successful reply from the contact picker saves anything; other results just
        // restart the ringtone above.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CONTACT) {
            SharedPreferences.Editor editor = getSharedPreferences("VideoSave", MODE_PRIVATE).edit();
            // CheckAllSelect true means every contact: the per-number entries in VideoSave are
            // wiped and the background is saved globally instead.
            Boolean CheckAll = data.getExtras().getBoolean("CheckAllSelect");
            if (CheckAll) {
                editor.clear();
                editor.commit();

                DonePreview();
                // Set after DonePreview, which by this point has already called finish and started
                // the main screen.
                mPreference.setBoolean("checkAllConService", true);
            } else {
                // Only when download is 0 is uri replaced by the downloaded file path before it is
                // mapped to numbers.
                if (download == 0) {
                    IndividualDonePreview();
                }
                // Each selected number becomes a key in VideoSave with uri as its value; a number
                // picked twice just rewrites the same key, and a null list saves nothing and stays
                // on this screen.
                ArrayList selectedNumbers = (ArrayList) data.getSerializableExtra("Data_V");
                if (selectedNumbers != null) {
                    for (int i = 0; i < selectedNumbers.size(); i++) {
                        editor.putString((String) selectedNumbers.get(i), uri);
                        editor.apply();
                        editor.commit();
                    }
                    Toast.makeText(this,getString(R.string.background_is_set_sucessfully), Toast.LENGTH_SHORT).show();
                    gotoMain();
                }
            }
        }

    }

    /**
     * Saves uri as the global background: first a thumbnail, then either video or color mode, with
     * each mode clearing the other's flag so only one is on. Any exception is swallowed, which
     * skips setResult and the return to the main screen.
     */
    public void DonePreview() {
        try {
            if (download == 0) {
                startDownload();
            }
            // With from 0 the thumbnail is the same URI as the media; otherwise the thumb field is
            // stored.
            if (from == 0) {
                mPreference.setString("videoThumb", uri);
            } else {
                Log.i("videoThumb : ", " " + thumb);
                mPreference.setString("videoThumb", thumb);
            }
            if (isDef) {
                mPreference.setString("videouri", uri);
                Log.e("videouri", String.valueOf(uri));
                mPreference.setBoolean("alvideo", true);
                mPreference.setBoolean("isColor", false);
            } else {
                mPreference.setString("coloruri", uri);
                Log.e("coloruri", String.valueOf(uri));
                mPreference.setBoolean("isColor", true);
                mPreference.setBoolean("alvideo", false);
            }

            setResult(RESULT_OK);
            Toast.makeText(this, getString(R.string.background_is_set_sucessfully), Toast.LENGTH_SHORT).show();
            gotoMain();

        } catch (Exception e) {
        }
    }

    /**
     * Same lookup as IndividualDonePreview: uri becomes the path of <download path>/<title>.mp4
     * only if that file exists.
     */
    private void startDownload() {

        String destPath = Helper.getDownPath(context);

        File mFile1 = new File(destPath + File.separator + title + ".mp4");
        if (mFile1.exists()) {

            uri = mFile1.getAbsolutePath();
        }

    }

    /**
     * Stops the effects and the player, then opens Main_AllOption with CLEAR_TOP, so if that
     * screen is already in the task, the screens above it are closed.
     */
    public void gotoMain() {


        VibrateOff();
        FlashOff();

        finish();

        if (player != null) {

            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        Intent intent = new Intent(this, Main_AllOption.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }


    /**
     * Returns false at the first permission not granted; a null context, a null array or an empty
     * array all return true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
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
     * With defaultCheck true, bgThemePath is treated as a plain file path and decoded directly;
     * otherwise Glide loads it, which also handles the default asset URI. A null path leaves the
     * background untouched.
     */
    public void setTheme() {
        try {

            boolean isDefault = mPreference.getBoolean("defaultCheck", false);
            String themePath = mPreference.getString("bgThemePath", "file:///android_asset/theme/bg2.jpg");
            if (themePath == null) {
            } else if (isDefault) {
                themeBG.setImageBitmap(BitmapFactory.decodeFile(themePath));
            } else {
                Glide
                        .with((Activity) this)
                        .load(themePath)
                        .into(themeBG);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides a view from its place one full parent width to the left over 800 ms, speeding up as
     * it goes.
     */
    public Animation outToLeftAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(800);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        return translateAnimation;
    }

    /**
     * Slides a view down by 5.2 parent heights over 800 ms, so it ends well below the visible
     * area.
     */
    public Animation SlideToDown() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 5.2f);
        translateAnimation.setDuration(800);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        return translateAnimation;
    }

    /**
     * Opens the default camera once and caches its parameters; if opening fails, camera stays null
     * and the caller's next getParameters call throws into the caller's own catch, so that flash
     * step does nothing.
     */
    public void getCamera() {
        if (this.camera == null) {
            try {
                this.camera = Camera.open();
                this.params = this.camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isFlashOn stops a second switch-on; the parameters are read again each time before torch
     * mode is set and the preview started.
     */
    public void turnOnFlash() {
        try {
            if (!this.isFlashOn) {

                Log.i("FlashLight", " :Flash Helper :  On");
                if (this.camera == null || this.params == null) {
                    getCamera();
                }
                this.params = this.camera.getParameters();
                this.params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                this.camera.setParameters(this.params);
                this.camera.startPreview();
                this.isFlashOn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of turnOnFlash: it acts only when isFlashOn is true and keeps the camera open for the
     * next blink.
     */
    public void turnOffFlash() {
        try {
            if (this.isFlashOn) {
                Log.i("FlashLight", " :Flash Helper :  Off");
                if (this.camera == null || this.params == null) {
                    getCamera();
                }
                this.params = this.camera.getParameters();
                this.params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                this.camera.setParameters(this.params);
                this.camera.stopPreview();
                this.isFlashOn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any vibration, including the repeating waveform from setVibrate; it does nothing if
     * the vibrator service was not found.
     */
    public void VibrateOff() {
        if (this.vibrate != null) {
            this.vibrate.cancel();
        }
    }

    /**
     * Unlike turnOffFlash, this ignores isFlashOn: it stops the blink, forces the torch off and
     * releases the camera, so the next toggle opens it again. Pause, destroy, back and both call
     * buttons all route through it.
     */
    public void FlashOff() {
        try {
            handler.removeCallbacks(runnable);
            if (this.camera == null || this.params == null) {
                getCamera();
            }
            this.params = this.camera.getParameters();
            this.params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(this.params);
            this.camera.stopPreview();

            this.camera.release();
            this.camera = null;
            this.isFlashOn = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when the vibrate preference is true; repeat index 0 loops the pattern until
     * VibrateOff. API 26+ uses VibrationEffect, older versions the array call.
     */
    public void setVibrate() {
        if (mPreference.getBoolean("vibrate")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrate.vibrate(VibrationEffect.createWaveform(pattern, 0));
            } else {
                vibrate.vibrate(pattern, 0);
            }
        }

    }

    /**
     * Builds a fresh runnable on each call, replacing the one FlashOff last removed; the blink
     * starts only when the flash preference is true.
     */
    public void setFlash() {
        // Blinks the flash every 300 ms while the flash preference is on
        runnable = new Runnable() {
            public void run() {
                if (isFlashOn) {
                    turnOffFlash();
                    Log.i("FlashLight", " : OffFlash");
                } else {
                    turnOnFlash();
                    Log.i("FlashLight", " : OnFlash");
                }
                // Reschedules itself, so the torch alternates 300 ms on and 300 ms off until
                // FlashOff removes the callback.
                handler.postDelayed(this, 300);
            }
        };
        boolean flashEnabled = mPreference.getBoolean("flash");
        if (flashEnabled) {
            Log.i("FlashLight", " : overlay " + flashEnabled + "");
            startAction();
        }
    }

    /**
     * Damped cosine f(t) = 1 - e^(-t/amplitude)·cos(frequency·t). f(0) is 0, at t ≈ 0.157 it
     * overshoots to about 1.46, and with 0.2 and 20, f(1) ≈ 1 - 0.0067·0.408 ≈ 0.997, so it
     * settles at the target.
     */
    class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }

    /**
     * Stops vibration, flash and ringtone, then hands closing to
     * AllAdsKeyPlace.CloseActivityWithAds; the ivBack listener still calls finish() itself
     * afterwards.
     */
    @Override
    public void onBackPressed() {
        VibrateOff();
        FlashOff();

        if (player != null) {

            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        AllAdsKeyPlace.CloseActivityWithAds(this, "True");
    }

}
