/*
 * Reacts to phone-state broadcasts by blinking the camera flash and starting or stopping
 * CallerService while a call rings, and mutes the music stream on volume-key media-button
 * broadcasts. Each broadcast reads settings through Preference, builds a fresh Handler and
 * Runnable, and then walks the RINGING, OFFHOOK and IDLE states. It saves the last state under
 * "laststate" so the next broadcast can tell a new ringing call from one that arrives during a
 * call. The static flag Main_AllOption.call is the shared switch: ringing sets it, the blinking
 * Runnable polls it every 300 ms, and the other states clear it to stop both the flash and the
 * service.
 */
package two.abga.colorphone;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.Map;

import two.abga.colorphone.Utils.Preference;

public class CallReceiver extends BroadcastReceiver {
    /**
     * Number taken from the "incoming_number" extra. It is static, so it outlives the receiver
     * instance and is shared class-wide. It is overwritten on every broadcast that has an extras
     * bundle, and a bundle without that key leaves it null.
     */
    public static String incomingNumber;
    /**
     * Working copy of the saved "laststate" value. It is reloaded from Preference on each
     * broadcast, because the preference, not this field, carries the state from one broadcast to
     * the next.
     */
    String lastState;
    Preference mPreference;
    /**
     * Handler and runnable are rebuilt on every phone broadcast, and both must be set before
     * startAction runs.
     */
    Handler handler;
    Runnable runnable;
    /**
     * On API 23 and above, all six must be granted, together with overlay and
     * notification-listener access, before any call state is acted on.
     */
    String[] permissionsRequired = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA};

    @Override
    public void onReceive(Context context, Intent intent) {
        // A volume key delivered as a media button sets the music stream to volume 0 whichever key
        // it is. The method then carries on into the call handling, where this intent has no phone
        // state, so no state branch runs.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Log.i("Volume_Key", " : " + keyEvent);
            if (KeyEvent.KEYCODE_VOLUME_UP == keyEvent.getKeyCode()) {
                Log.i("Volume_Key", " Up : ");
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Flags 0 means no volume UI is shown for the change.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
            if (KeyEvent.KEYCODE_VOLUME_DOWN == keyEvent.getKeyCode()) {
                Log.i("Volume_Key", " Down : ");
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        }
        // The empty catch at the end swallows every exception here, such as a null extras bundle,
        // so a failed broadcast simply does nothing.
        try {
            incomingNumber = intent.getExtras().getString("incoming_number");
            mPreference = new Preference(context);
            // The flash setting only decides whether blinking starts; CallerService starts on a
            // new ringing call either way.
            boolean flashEnabled = mPreference.getBoolean("flash");
            // The default "default" matches no phone state, so with nothing saved the first
            // ringing broadcast counts as a new call.
            lastState = mPreference.getString("laststate", "default");


            // inCall defaults to true, so with nothing saved, all call handling runs.
            if (mPreference.getBoolean("inCall", true)) {
                // Cleared first, and only a RINGING branch below sets it true again, so any other
                // broadcast that reaches here leaves the blinking stopped at its next tick.
                Main_AllOption.call = false;
                handler = new Handler();
                // Each tick flips the flash and reschedules itself 300 ms later, so the flash is
                // on for 300 ms and off for 300 ms, a 600 ms cycle, until Main_AllOption.call
                // turns false. The stop branch then drops any pending posts on this handler.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (Main_AllOption.call) {
                            if (FlashHelper.isFlashOn) {
                                FlashHelper.turnOffFlash();
                                Log.i("FlashLight", " : OffFlash");
                            } else {
                                FlashHelper.turnOnFlash();
                                Log.i("FlashLight", " : OnFlash");
                            }
                            handler.postDelayed(this, 300);
                        } else {
                            handler.removeCallbacks(runnable);
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                };

                if (intent.getExtras() != null) {
                    // state is null for broadcasts without EXTRA_STATE, such as the media-button
                    // intent, and then no branch runs.
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    Log.i("checkAllConService", " : " + mPreference.getBoolean("checkAllConService", true));

                    // When this setting is on, every caller gets the handling. When it is off,
                    // only numbers saved in VideoSave do, in the pass further down.
                    if (mPreference.getBoolean("checkAllConService", true)) {
                        // On API 23 and above, the call is handled only if overlay drawing, this
                        // app's notification-listener access and all permissionsRequired are
                        // granted. Otherwise the broadcast is ignored without updating laststate.
                        // Below API 23 the same state handling runs with no checks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.canDrawOverlays(context)
                                    && (NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName()) &&
                                    hasPermissions(context, permissionsRequired))) {
                                if (state != null) {
                                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                        // A ringing broadcast right after OFFHOOK is a second call
                                        // during an ongoing one and is not announced, yet
                                        // laststate still becomes RINGING. Example: IDLE then
                                        // RINGING starts the flash and the service; RINGING then
                                        // OFFHOOK stops them; a new RINGING while OFFHOOK does
                                        // nothing visible and records RINGING.
                                        if (!lastState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                            // Set before startAction so the runnable's first tick
                                            // sees true and blinks instead of stopping at once.
                                            Main_AllOption.call = true;
                                            if (flashEnabled) {
                                                // The post has zero delay, so the first flash toggle
                                                // happens on a later pass of the handler's looper,
                                                // not inside this call.
                                                startAction();
                                            }
                                            incomingNumber = intent.getExtras().getString("incoming_number");

                                            context.startService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                        }
                                        lastState = TelephonyManager.EXTRA_STATE_RINGING;
                                        mPreference.setString("laststate", lastState);

                                    } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                        // Answering and hanging up clear the flag, release the
                                        // flash through FlashHelper.destroy and stop
                                        // CallerService. Both run even if nothing was started, for
                                        // example on the OFFHOOK of an outgoing call.
                                        Main_AllOption.call = false;
                                        lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;
                                        mPreference.setString("laststate", lastState);
                                        FlashHelper.destroy(context);
                                        context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                    } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                        Main_AllOption.call = false;
                                        lastState = TelephonyManager.EXTRA_STATE_IDLE;
                                        mPreference.setString("laststate", lastState);
                                        FlashHelper.destroy(context);
                                        context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                    }
                                }
                            }
                        } else {
                            // Same state handling as the branch above, without the overlay,
                            // listener and permission checks.
                            if (state != null) {
                                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                    if (!lastState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                        Main_AllOption.call = true;
                                        if (flashEnabled) {
                                            startAction();
                                        }
                                        incomingNumber = intent.getExtras().getString("incoming_number");

                                        context.startService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                    }
                                    lastState = TelephonyManager.EXTRA_STATE_RINGING;
                                    mPreference.setString("laststate", lastState);

                                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                    Main_AllOption.call = false;
                                    lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;
                                    mPreference.setString("laststate", lastState);
                                    FlashHelper.destroy(context);
                                    context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                    Main_AllOption.call = false;
                                    lastState = TelephonyManager.EXTRA_STATE_IDLE;
                                    mPreference.setString("laststate", lastState);
                                    FlashHelper.destroy(context);
                                    context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                }
                            }
                        }
                    }


                    // This pass handles a saved number only when checkAllConService is off, since
                    // the pass above has already handled every call when it is on.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("VideoSave", Context.MODE_PRIVATE);
                    // Keys are compared to incomingNumber with plain equals, so a saved number
                    // matches only if it is written exactly as the broadcast delivers it. Because
                    // map keys are unique, at most one entry can match, and a null incomingNumber
                    // matches none.
                    Map<String, ?> keys = sharedPreferences.getAll();
                    for (Map.Entry<String, ?> entry : keys.entrySet()) {
                        Log.i("D-K-SharedPreferences", ": " + entry.getKey() + " : " + entry.getValue().toString());
                        Log.i("D-K-SharedPreferences", " : " + incomingNumber);
                        if (entry.getKey().equals(incomingNumber) && !mPreference.getBoolean("checkAllConService", true)) {
                            Log.i("D-K-SharedPreferences", "D_K");
                            // From here the handling is the same as in the first pass, including
                            // the API 23 checks.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Settings.canDrawOverlays(context)
                                        && (NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName()) &&
                                        hasPermissions(context, permissionsRequired))) {
                                    if (state != null) {
                                        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                            if (!lastState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                                Main_AllOption.call = true;
                                                if (flashEnabled) {
                                                    startAction();
                                                }
                                                incomingNumber = intent.getExtras().getString("incoming_number");

                                                context.startService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                            }
                                            lastState = TelephonyManager.EXTRA_STATE_RINGING;
                                            mPreference.setString("laststate", lastState);

                                        } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                            Main_AllOption.call = false;
                                            lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;
                                            mPreference.setString("laststate", lastState);
                                            FlashHelper.destroy(context);
                                            context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                            Main_AllOption.call = false;
                                            lastState = TelephonyManager.EXTRA_STATE_IDLE;
                                            mPreference.setString("laststate", lastState);
                                            FlashHelper.destroy(context);
                                            context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                        }
                                    }
                                }
                            } else {
                                if (state != null) {
                                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                        if (!lastState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                            Main_AllOption.call = true;
                                            if (flashEnabled) {
                                                startAction();
                                            }
                                            incomingNumber = intent.getExtras().getString("incoming_number");
                                            context.startService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                        }
                                        lastState = TelephonyManager.EXTRA_STATE_RINGING;
                                        mPreference.setString("laststate", lastState);

                                    } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                        Main_AllOption.call = false;
                                        lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;
                                        mPreference.setString("laststate", lastState);
                                        FlashHelper.destroy(context);
                                        context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                    } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                        Main_AllOption.call = false;
                                        lastState = TelephonyManager.EXTRA_STATE_IDLE;
                                        mPreference.setString("laststate", lastState);
                                        FlashHelper.destroy(context);
                                        context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns false at the first permission that is not granted. It returns true when all are
     * granted, when the array is empty, and also when context or permissions is null, since the
     * loop is then skipped.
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
     * Posts runnable with no delay on handler, so onReceive must have set both fields first;
     * called earlier, the null handler would throw.
     */
    public void startAction() {
        handler.postDelayed(runnable, 0);
    }

}
