/*
 * Tests the settings screen Main_AllOption: its flash, vibrate and volume dialogs, the caller-id
 * toggle, the gallery and camera results, and the shortcut buttons. setUp builds a fresh screen
 * and clears what it started while opening, so each test sees only what its own clicks start. pref
 * and audio read back stored values and the shadow AudioManager state. Gallery and camera results
 * are fed by calling onActivityResult directly with request codes 20 and 1888, the codes the
 * screen's own buttons use, as the last test checks.
 */
package two.abga.colorphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import two.abga.colorphone.CALLARSCREEN.PhotoCallscreen_BackgroundActivity22;
import two.abga.colorphone.CALLARSCREEN.PhotoCallscreen_SelectButtonActivity;
import two.abga.colorphone.Utils.Preference;

/** The call-screen settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MainAllOptionTest {
    private Main_AllOption activity;
    private Preference pref;
    private AudioManager audio;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Main_AllOption.class).setup().get();
        // Drops the intents the screen started while opening, such as the notification-access
        // page, so they don't show up in later checks.
        shadowOf(activity).clearNextStartedActivities();
        pref = new Preference(activity);
        audio = activity.getSystemService(AudioManager.class);
    }

    /**
     * Clicks a button and returns the most recent dialog; a button that shows none would yield an
     * earlier dialog or null.
     */
    private Dialog open(int id) {
        activity.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The actions of the activities that a new settings screen starts as it opens. */
    private List<String> actionsStartedOnOpen() {
        // Robolectric records started activities for the whole app, so draining through the setUp
        // activity's shadow collects what this new screen started.
        Robolectric.buildActivity(Main_AllOption.class).setup();
        List<String> actions = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            actions.add(next.getAction());
        }
        return actions;
    }

    @Test
    public void asksForNotificationAccessOnlyUntilTheListenerIsEnabled() {
        String settings = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
        // Set, not left unset: NotificationManagerCompat keeps the last list it read while the setting is null.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners", "");
        assertTrue(actionsStartedOnOpen().contains(settings));
        // After the listener is enabled, a newly opened screen must no longer start the settings
        // page.
        CallReceiverTest.enableNotificationListener(activity);
        assertFalse(actionsStartedOnOpen().contains(settings));
    }

    @Test
    public void flashSwitchTurnsFlashOnAndThePreviewBlinksTheTorch() {
        Dialog dialog = open(R.id.settings);
        ((SwitchCompat) dialog.findViewById(R.id.flashon)).setChecked(true);
        assertTrue(pref.getIsFlash());
        assertFalse(dialog.isShowing());
        assertEquals("Flash On", ShadowToast.getTextOfLatestToast());

        PhotoCallscreen_PreviewActivity preview = Robolectric.buildActivity(PhotoCallscreen_PreviewActivity.class).setup().get();
        // The torch switches every 300 ms.
        boolean lit = preview.isFlashOn;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(!lit, preview.isFlashOn);
        // A second 300 ms tick switches the torch back to its starting state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(lit, preview.isFlashOn);
    }

    @Test
    public void vibrateSwitchSetsTheRingerModeAndSound() {
        ((SwitchCompat) open(R.id.settings).findViewById(R.id.vibrateon)).setChecked(true);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertTrue(pref.getIsSound());

        // Reopened, the switch shows the stored state; turning it off brings the ringer back.
        SwitchCompat vibrateon = open(R.id.settings).findViewById(R.id.vibrateon);
        assertTrue(vibrateon.isChecked());
        vibrateon.setChecked(false);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertFalse(pref.getIsSound());
    }

    @Test
    public void callerIdToggleFlipsInCallFromItsDefaultAndSwapsTheIcon() {
        ImageView icon = activity.findViewById(R.id.callerIdIV);
        // With "inCall" unset, the icon starts as s_off1. The first click stores false and shows
        // s_on1, and the second stores true and restores s_off1.
        assertEquals(R.drawable.s_off1, shadowOf(icon.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.RLoutCallerId).performClick();
        assertFalse(pref.getBoolean("inCall", true));
        assertEquals(R.drawable.s_on1, shadowOf(icon.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.RLoutCallerId).performClick();
        assertTrue(pref.getBoolean("inCall", true));
        assertEquals(R.drawable.s_off1, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void volumeBarsSetRingAndMusicVolume() {
        Dialog dialog = open(R.id.volume);
        ((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(5);
        ((SeekBar) dialog.findViewById(R.id.seekBar2)).setProgress(9);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void galleryResultSavesAPrivateCopyAsTheBackground() throws Exception {
        Uri picked = FakeGallery.pick(activity, "theme/bg1.jpg");
        // Request code 20 with RESULT_OK saves a private copy of the picked image.
        activity.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(picked));

        String path = pref.getString("bgThemePath");
        // The copy must lie under the private save directory and decode as a bitmap.
        assertTrue(path.startsWith(activity.getDir("Color PhonetempSave", 0).getPath()));
        assertNotNull(BitmapFactory.decodeFile(path));
        assertEquals(picked.toString(), pref.getString("bgTheme"));
        assertTrue(pref.getBoolean("boolTheme"));
        assertTrue(pref.getBoolean("defaultCheck"));
        // Unlike the background picker, this screen stays open after a gallery result.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void galleryPickWithoutAPathIsReadAndOneThatIsNoImageIsNotSet() throws Exception {
        // Strict decoding is set before both picks, so the font asset decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        activity.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(FakeGallery.pickWithoutPath(activity, "theme/bg1.jpg")));
        assertNotNull(BitmapFactory.decodeFile(pref.getString("bgThemePath")));

        // Clearing the path first means the null check sees only what the bad pick writes.
        pref.setString("bgThemePath", null);
        activity.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(FakeGallery.pick(activity, "Roboto-Medium.ttf")));
        assertNull(pref.getString("bgThemePath"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraResultSavesTheShotAsTheBackgroundAndCloses() {
        // An 8 by 8 bitmap in the "data" extra, the form in which an image-capture result without
        // an output uri returns its picture.
        Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        activity.onActivityResult(1888, Activity.RESULT_OK, new Intent().putExtra("data", shot));

        assertTrue(new File(pref.getString("bgThemePath")).isFile());
        assertTrue(pref.getBoolean("boolTheme"));
        assertTrue(pref.getBoolean("defaultCheck"));
        // The camera result stores a file and both flags, and then closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachShortcutOpensItsScreen() {
        // buttons[i] must open screens[i]; popping each started intent leaves the next iteration
        // only its own.
        int[] buttons = {R.id.calltheme, R.id.background, R.id.preview, R.id.contact, R.id.music};
        Class<?>[] screens = {PhotoCallscreen_SelectButtonActivity.class, PhotoCallscreen_BackgroundActivity22.class,
                PhotoCallscreen_PreviewActivity.class, PhotoCallscreen_Contact.class, MusicActivity2.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.bggellery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery button starts ACTION_PICK with request code 20, and the camera button starts
        // image capture with 1888.
        assertEquals(20, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        activity.findViewById(R.id.bgcamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1888, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    }
}
