/*
 * Drives CallReceiver with phone-state broadcasts under Robolectric and checks what follows: which
 * service is started or stopped, the overlay CallerService adds to the window manager, the texts
 * and Glide requests on that overlay, and the torch FlashHelper switches on the shadow camera.
 * Before each test, every permission, the overlay access and the notification access CallReceiver
 * checks are granted, the static torch state is reset, and a fake contacts provider is registered.
 * Each test then changes single preferences to cover caller id off, missing overlay access, the
 * per-number VideoSave path, the saved background and buttons, and the volume-key handling.
 */
package two.abga.colorphone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import two.abga.colorphone.Utils.Constant;
import two.abga.colorphone.Utils.Preference;

/**
 * A ringing call through CallReceiver, CallerService's screen and FlashHelper's torch.
 */
@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Writes to the same "key" file that the receiver and CallerService read through their own
     * Preference objects.
     */
    private final Preference preference = new Preference(app);

    /**
     * The phone's contacts as PhoneLookup answers: one contact, Ann Lee, on 5551234.
     */
    public static class Contacts extends FakeProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row holds a single value, so the lookup must ask for exactly one column. Any
            // number other than 5551234 gives an empty cursor, the case where no contact matches.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("5551234")) {
                cursor.addRow(new Object[]{"Ann Lee"});
            }
            return cursor;
        }

    }

    @Before
    public void grantEverythingCallReceiverChecks() {
        // FlashHelper keeps its camera and isFlashOn in static fields that outlive a test. destroy
        // resets them, so each test starts with the torch off and no camera held.
        FlashHelper.destroy(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        // Overlay access, which the receiver checks before it starts CallerService.
        ShadowSettings.setCanDrawOverlays(true);
        enableNotificationListener(app);
        // Contact-name lookups for the incoming number are answered by the fake above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * Enables the manifest's notification listener, as the notification-access settings screen does.
     */
    static void enableNotificationListener(Context context) {
        ResolveInfo listener = context.getPackageManager().resolveService(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(context.getPackageName()), 0);
        // Fails setup if the package's declared listener is not NotificationListener.
        assertEquals(NotificationListener.class.getName(), listener.serviceInfo.name);
        // The secure setting holds flattened component names, the form the system uses to record
        // enabled listeners.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, listener.serviceInfo.name).flattenToString());
    }

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra("incoming_number", number));
        // Idles the main looper so the receiver has run before the test looks at services or the
        // torch.
        shadowOf(getMainLooper()).idle();
    }

    private String nextStartedService() {
        // Each call takes one start record off the queue. Null means nothing further was started.
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * What Glide was asked to load into the view.
     */
    static Object glideModel(View screen, int id) {
        // Glide stores its request on the view under this tag. The request's model field is the
        // path or Uri that was passed to load().
        Object request = screen.findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return ReflectionHelpers.getField(request, "model");
    }

    @Test
    public void ringingShowsCallerScreenAndBlinksTorchUntilOffHook() {
        preference.setIsFlash(true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        assertEquals(CallerService.class.getName(), nextStartedService());
        // The broadcast only records the start request, so the test creates the service itself.
        // The overlay appears in onCreate, and its texts are filled on the start command.
        ServiceController<CallerService> service = Robolectric.buildService(CallerService.class).create().startCommand(0, 1);
        View screen = overlays().get(0);
        assertEquals("Ann Lee", text(screen, R.id.nameTV));
        assertEquals("5551234", text(screen, R.id.numberTV));

        // Reads FlashHelper's private static camera so its shadow's flash mode and preview state
        // can be checked.
        Camera camera = ReflectionHelpers.getStaticField(FlashHelper.class, "camera");
        assertTrue(FlashHelper.isFlashOn);
        assertEquals("torch", camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        // Each 300 ms step is expected to flip the torch: off after the first step, on again after
        // the second.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(FlashHelper.isFlashOn);
        assertEquals("off", camera.getParameters().getFlashMode());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(FlashHelper.isFlashOn);

        // Off-hook must stop CallerService and release the camera.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "5551234");
        assertEquals(CallerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(camera).isReleased());
        // Destroying the controller runs onDestroy, which removes the overlay.
        service.destroy();
        assertTrue(overlays().isEmpty());
        // A further second of idling checks that nothing left over switches the torch back on
        // after off-hook.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(FlashHelper.isFlashOn);

        // A call waiting during the answered call rings after off-hook: no second screen.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550000");
        assertNull(nextStartedService());
    }

    @Test
    public void ringingStartsNothingWithCallerIdOffOrWithoutOverlayAccess() {
        // inCall false stands for caller id switched off.
        preference.setBoolean("inCall", false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        assertNull(nextStartedService());

        preference.setBoolean("inCall", true);
        // Caller id is on again but overlay access is withdrawn, and still nothing may start.
        ShadowSettings.setCanDrawOverlays(false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        assertNull(nextStartedService());
    }

    @Test
    public void savedNumberRingsThroughVideoSavePassWithItsOwnBackground() {
        // With checkAllConService off, only numbers saved in VideoSave get the screen: 5551111 is
        // not saved, 5550000 is.
        preference.setBoolean("checkAllConService", false);
        app.getSharedPreferences("VideoSave", Context.MODE_PRIVATE).edit().putString("5550000", "/sdcard/own.mp4").commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551111");
        assertNull(nextStartedService());

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550000");
        assertEquals(CallerService.class.getName(), nextStartedService());
        Robolectric.buildService(CallerService.class).create().startCommand(0, 1);
        View screen = overlays().get(0);
        // No contact matches 5550000, so the name is empty. The background is the path saved for
        // that number, not the theme.
        assertEquals("", text(screen, R.id.nameTV));
        assertEquals("/sdcard/own.mp4", glideModel(screen, R.id.themeBG));
    }

    @Test
    public void savedNumberWithTheCallerScreenOnStartsOneScreenAndOneBlink() {
        preference.setIsFlash(true);
        app.getSharedPreferences("VideoSave", Context.MODE_PRIVATE).edit().putString("5550000", "/sdcard/own.mp4").commit();
        // This number qualifies both through VideoSave and through the general caller screen.
        // Still only one start may be recorded, and the torch must be on.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550000");
        assertEquals(CallerService.class.getName(), nextStartedService());
        assertNull(nextStartedService());
        assertTrue(FlashHelper.isFlashOn);
    }

    @Test
    public void callerScreenShowsSavedBackgroundAndButtonsAndATapRemovesIt() {
        // With defaultCheck true, CallerService decodes bgThemePath as a file instead of handing
        // it to Glide.
        preference.setBoolean("defaultCheck", true);
        preference.setString("bgThemePath", "/data/bg.jpg");
        preference.setString(Constant.cgreen, "file:///android_asset/call/c3/0.png");
        // Set directly because no broadcast runs in this test; CallerService reads this static
        // field on each start.
        CallReceiver.incomingNumber = "5559999";
        ServiceController<CallerService> service = Robolectric.buildService(CallerService.class).create().startCommand(0, 1);
        View screen = overlays().get(0);
        BitmapDrawable background = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.themeBG)).getDrawable();
        assertEquals("/data/bg.jpg", shadowOf(background.getBitmap()).getCreatedFromPath());
        // cgreen was saved as c3, but cred was never saved, so the decline button falls back to
        // its c0/1.png default.
        assertEquals(Uri.parse("file:///android_asset/call/c3/0.png"), glideModel(screen, R.id.accept));
        assertEquals(Uri.parse("file:///android_asset/call/c0/1.png"), glideModel(screen, R.id.decline));

        // A tap on either button removes the overlay and calls stopSelf.
        screen.findViewById(R.id.decline).performClick();
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void volumeKeySilencesMusic() {
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // A volume-up media-button broadcast. The receiver is expected to drop the music volume
        // from 7 to 0.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
