/*
 * Full-screen incoming-call screen that also serves as a preview. It plays the default ringtone on
 * a loop, loads the accept and decline images and the background from preferences, and bounces
 * both buttons. onCreate has to run findViews(), setTypeface() and init() in that order before it
 * sets up the vibrator, handler and player. Vibration and a torch blink that toggles every 300 ms
 * start in onResume and stop in onPause. onBackPressed and onDestroy stop these and release the
 * player and camera. When opened with a "name" extra, the screen takes CallService's current call
 * and closes itself once the static OngoingCall.state emits a disconnect.
 */
package two.abga.colorphone;

import android.app.Activity;
import android.content.Context;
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
import android.telecom.Call;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.sdk.ads.adsCode.AllAdsKeyPlace;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import two.abga.colorphone.CALLARSCREEN.SharedPref;
import two.abga.colorphone.Utils.Constant;
import two.abga.colorphone.Utils.Preference;
import two.abga.colorphone.newService.CallService;
import two.abga.colorphone.newService.OngoingCall;

public class PhotoCallscreen_PreviewActivity extends AppCompatActivity {
    private ImageView accept;
    private Camera camera;
    private String acceptDefaultUri;
    private Context context;
    private String declineDefaultUri;
    private ImageView decline;
    private Typeface customTypeface;
    public Handler handler;
    private int height;
    public ImageView imgMuteSound;
    private MyBounceInterpolator interpolator;
    public boolean isFlashOn;
    /**
     * Ringtone position in milliseconds, saved at mute and sought back to at unmute.
     */
    public int length;
    private Animation loadAnimation;
    private LinearLayout loutMuteRingtone;
    private Preference mPreference;
    private Camera.Parameters params;
    public MediaPlayer player;
    private Runnable runnable;
    private SharedPref sharedPref;
    private ImageView themeBG;
    private TextView tvname;
    private TextView tvnumber;
    private Vibrator vibrate;
    private int width;
    /**
     * True while the ringtone should be audible. onResume restarts the player only while this is
     * true.
     */
    public Boolean checkVolume = true;
    private String medium = "Roboto-Medium.ttf";
    String UserName;
    String UserNumber;
    /**
     * The call this screen answers and hangs up. A preview has none, so both do nothing.
     */
    private OngoingCall ongoingCall = new OngoingCall();
    private Disposable callState;
    /**
     * Vibrator pattern of off/on durations in milliseconds, starting with off: wait 0, vibrate
     * 200, pause 1000, vibrate 400, pause 1000. Repeat index 0 loops it from the start until
     * cancel().
     */
    private long[] pattern = {0, 200, 1000, 400, 1000};

    /**
     * Posts the blink runnable at once. The runnable reposts itself, so it keeps running until
     * FlashOff() removes it.
     */
    public void startAction() {
        this.handler.postDelayed(this.runnable, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.callerscreen_activity_preview);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        this.sharedPref = new SharedPref(this);
        // findViews() must run first, because it sets context and the views that setTypeface(),
        // init() and the vibrator lookup use. Any exception skips the rest of this block.
        try {
            findViews();
            setTypeface();
            init();
            this.vibrate = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
            this.handler = new Handler();
            // MediaPlayer.create returns null when the ringtone can't be prepared. setLooping then
            // throws, and the catch ends the block without playback.
            this.player = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
            this.player.setLooping(true);
            this.player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no "name" extra, no call is taken and there is no subscription, so accept and
        // decline act on the empty OngoingCall.
        if (getIntent().hasExtra("name")) {
            this.UserName = getIntent().getStringExtra("name");
            this.UserNumber = getIntent().getStringExtra("number");
            this.tvname.setText(this.UserName);
            this.tvnumber.setText(this.UserNumber);
            // Only CallService opens the screen with these extras, for the call it holds; the
            // screen closes when that call ends.
            this.ongoingCall = CallService.callService.ongoingCall;
            // The subscription is kept in callState so that onDestroy can dispose it.
            this.callState = OngoingCall.state.subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer state) {
                    if (state == Call.STATE_DISCONNECTED) {
                        // Closing goes through onBackPressed, so vibration, flash and the player
                        // are stopped on the way out.
                        PhotoCallscreen_PreviewActivity.this.onBackPressed();
                    }
                }
            });
        }
    }

    private void findViews() {
        this.context = this;
        this.accept = findViewById(R.id.accept);
        this.decline = findViewById(R.id.decline);
        this.themeBG = findViewById(R.id.themeBG);
        this.tvname = findViewById(R.id.nameTV);
        this.tvnumber = findViewById(R.id.numberTV);
        this.loutMuteRingtone = findViewById(R.id.loutMuteRingtone);
        this.imgMuteSound = findViewById(R.id.imgMuteSound);
        this.width = getResources().getDisplayMetrics().widthPixels;
        this.height = getResources().getDisplayMetrics().heightPixels;
        // Mute toggle: the first tap pauses and records the position, and the next tap seeks back
        // to it and restarts. If the player is null, the call throws and the exception is only
        // printed.
        this.loutMuteRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (PhotoCallscreen_PreviewActivity.this.checkVolume) {
                        PhotoCallscreen_PreviewActivity.this.imgMuteSound.setImageDrawable(PhotoCallscreen_PreviewActivity.this.getResources().getDrawable(R.drawable.ic_mute));
                        PhotoCallscreen_PreviewActivity.this.player.pause();
                        PhotoCallscreen_PreviewActivity.this.length = PhotoCallscreen_PreviewActivity.this.player.getCurrentPosition();
                        PhotoCallscreen_PreviewActivity.this.checkVolume = false;
                        return;
                    }
                    PhotoCallscreen_PreviewActivity.this.player.seekTo(PhotoCallscreen_PreviewActivity.this.length);
                    PhotoCallscreen_PreviewActivity.this.player.start();
                    PhotoCallscreen_PreviewActivity.this.imgMuteSound.setImageDrawable(PhotoCallscreen_PreviewActivity.this.getResources().getDrawable(R.drawable.ic_unmute));
                    PhotoCallscreen_PreviewActivity.this.checkVolume = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setTypeface() {
        try {
            this.customTypeface = Typeface.createFromAsset(getAssets(), this.medium);
            this.tvname.setTypeface(this.customTypeface);
            this.tvnumber.setTypeface(this.customTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        try {
            this.mPreference = new Preference(this);
            // Default button images come from the c0 set under Constant.callFolder. Saved URIs
            // under Constant.cgreen and Constant.cred override them.
            this.acceptDefaultUri = "file:///android_asset/" + Constant.callFolder + "/c0/0.png";
            this.declineDefaultUri = "file:///android_asset/" + Constant.callFolder + "/c0/1.png";
            String acceptUri = this.mPreference.getString(Constant.cgreen, this.acceptDefaultUri);
            String declineUri = this.mPreference.getString(Constant.cred, this.declineDefaultUri);
            Glide.with(this.context).load(Uri.parse(acceptUri)).into(this.accept);
            Glide.with(this.context).load(Uri.parse(declineUri)).into(this.decline);
            // One Animation instance drives both buttons, so they bounce in step.
            this.loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_jump);
            // Amplitude 0.2 sets how fast the wobble dies out, and frequency 20 sets how fast it
            // oscillates; see getInterpolation for values.
            this.interpolator = new MyBounceInterpolator(0.2d, 20.0d);
            this.loadAnimation.setInterpolator(this.interpolator);
            this.accept.startAnimation(this.loadAnimation);
            this.decline.startAnimation(this.loadAnimation);
            this.accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After answering or hanging up, onBackPressed already stops vibration and
                    // flash. The repeat calls that follow rely on VibrateOff() and FlashOff()
                    // tolerating being called more than once.
                    PhotoCallscreen_PreviewActivity.this.ongoingCall.answer();
                    PhotoCallscreen_PreviewActivity.this.onBackPressed();
                    PhotoCallscreen_PreviewActivity.this.VibrateOff();
                    PhotoCallscreen_PreviewActivity.this.FlashOff();
                }
            });
            this.decline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoCallscreen_PreviewActivity.this.ongoingCall.hangup();
                    PhotoCallscreen_PreviewActivity.this.onBackPressed();
                    PhotoCallscreen_PreviewActivity.this.VibrateOff();
                    PhotoCallscreen_PreviewActivity.this.FlashOff();
                }
            });
            // setTheme() and setLayout() come last because they need mPreference and the button
            // views set above.
            setTheme();
            setLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTheme() {
        try {
            // When "defaultCheck" is true, the stored value is a file-system path decoded
            // directly. Otherwise the string goes to Glide, which also takes asset URIs such as
            // the default.
            boolean isDefault = this.mPreference.getBoolean("defaultCheck", false);
            String themePath = this.mPreference.getString("bgThemePath", "file:///android_asset/theme/bg2.jpg");
            if (themePath == null) {
                return;
            }
            if (isDefault) {
                // BitmapFactory.decodeFile returns null for an unreadable file, which leaves the
                // background empty.
                this.themeBG.setImageBitmap(BitmapFactory.decodeFile(themePath));
            } else {
                Glide.with((Activity) this).load(themePath).into(this.themeBG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLayout() {
        try {
            // Buttons scale 218px from a 1080x1920 reference for each axis. For example, 720x1280
            // gives 720*218/1080 = 145 by 1280*218/1920 = 145 with integer division. Both buttons
            // share the one params object.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 218) / 1080, (getResources().getDisplayMetrics().heightPixels * 218) / 1920);
            this.accept.setLayoutParams(layoutParams);
            this.decline.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1.0d;
        private double mFrequency = 10.0d;

        MyBounceInterpolator(double mAmplitude, double mFrequency) {
            this.mAmplitude = mAmplitude;
            this.mFrequency = mFrequency;
        }

        @Override
        public float getInterpolation(float time) {
            // Damped cosine: 1 - e^(-t/amplitude) * cos(frequency * t)
            return (float) (-1.0d * Math.pow(Math.E, -time / this.mAmplitude) * Math.cos(this.mFrequency * time) + 1.0d);
        }
    }

    public void getCamera() {
        try {
            // The camera is opened only when none is held. Camera.open() takes the first
            // back-facing camera and returns null if there is none, so getParameters then throws
            // and the exception is only printed.
            if (this.camera == null) {
                try {
                    this.camera = Camera.open();
                    this.params = this.camera.getParameters();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void turnOnFlash() {
        try {
            if (!this.isFlashOn) {
                Log.i("FlashLight", " :Flash Helper :  On");
                if (this.camera == null || this.params == null) {
                    getCamera();
                }
                // Parameters are read again even after getCamera(). isFlashOn becomes true only
                // after torch mode and the preview succeed, so a failure leaves it false and the
                // next tick tries again.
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
     * Unlike turnOffFlash(), this ignores isFlashOn, stops the blink and releases the camera, so
     * the next toggle opens it again. It runs from pause, destroy, back and both buttons, so it
     * can be called several times; failures are only printed.
     */
    public void FlashOff() {
        try {
            // Removing the blink runnable comes before the release, so the loop doesn't reopen the
            // camera afterwards. If no camera is held, one is opened here only to be switched off
            // and released.
            this.handler.removeCallbacks(this.runnable);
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

    public void setVibrate() {
        if (this.mPreference.getBoolean("vibrate")) {
            // From API 26 the pattern goes through VibrationEffect, and older versions take the
            // raw array. In both cases repeat index 0 loops until VibrateOff().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.vibrate.vibrate(VibrationEffect.createWaveform(this.pattern, 0));
            } else {
                this.vibrate.vibrate(this.pattern, 0);
            }
        }
    }

    public void VibrateOff() {
        try {
            if (this.vibrate != null) {
                this.vibrate.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFlash() {
        // A new runnable is built on every resume. onPause's FlashOff() removes the previous one
        // first, so in the normal pause/resume order one blink loop runs at a time.
        this.runnable = new Runnable() {
            @Override
            public void run() {
                if (PhotoCallscreen_PreviewActivity.this.isFlashOn) {
                    PhotoCallscreen_PreviewActivity.this.turnOffFlash();
                    Log.i("FlashLight", " : OffFlash");
                } else {
                    PhotoCallscreen_PreviewActivity.this.turnOnFlash();
                    Log.i("FlashLight", " : OnFlash");
                }
                // Each run toggles the torch and reposts itself 300 ms later, so the flash is on
                // for 300 ms and off for 300 ms.
                PhotoCallscreen_PreviewActivity.this.handler.postDelayed(this, 300);
            }
        };
        // The runnable is always stored, so FlashOff() has it to remove, but it is posted only
        // when the "flash" preference is true.
        boolean flashEnabled = this.mPreference.getBoolean("flash");
        if (flashEnabled) {
            Log.i("FlashLight", " : overlay " + flashEnabled);
            startAction();
        }
    }

    /**
     * Vibration, flash and the ringtone stop here and start again in onResume(); a muted ringtone
     * stays muted.
     */
    @Override
    public void onPause() {
        super.onPause();
        VibrateOff();
        FlashOff();
        if (this.player != null) {
            this.player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setVibrate();
        setFlash();
        if (this.player != null && this.checkVolume) {
            this.player.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VibrateOff();
        FlashOff();
        if (this.player != null) {
            // The player is nulled after release so that later calls skip it.
            this.player.release();
            this.player = null;
        }
        if (this.callState != null) {
            // Disposing stops call-state events from reaching the destroyed activity.
            this.callState.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called. Leaving the screen is handed to AllAdsKeyPlace.CloseActivityWithAds
        // after the effects stop.
        VibrateOff();
        FlashOff();
        if (this.player != null) {
            this.player.stop();
            this.player.reset();
            this.player.release();
            // Nulling the player here makes the later onPause and onDestroy skip it. The player is
            // stopped and reset before release.
            this.player = null;
        }
        AllAdsKeyPlace.CloseActivityWithAds(this, "True");
    }
}
