/*
 * Tests the two preview screens: the background preview opened from the background picker, and the
 * incoming-call preview that rings, vibrates and blinks the torch. Ringing needs a known data
 * source for the default ringtone, registered with ShadowMediaPlayer.addMediaInfo before a screen
 * is built. Torch blinking runs on the main looper clock, which idleFor advances. The private
 * fields player and camera, and the method turnOnFlash, are reached through ReflectionHelpers, so
 * renaming them in the activities breaks these tests. pausesAndResumes runs one pause, resume and
 * destroy sequence over each screen class.
 */
package two.abga.colorphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import two.abga.colorphone.CALLARSCREEN.PhotoCallscreen_BackgroundActivity22;
import two.abga.colorphone.Utils.Preference;
import two.abga.colorphone.newService.CallService;

/** The background preview and the incoming-call preview. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenPreviewTest {
    /**
     * Application context used for the ringtone data source and the vibrator service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backgroundPreviewShowsTheChosenBackgroundAndSlidesItsButtons() {
        // Tapping position 0 chooses theme/bg1.jpg; the preview is then built from the very intent
        // the picker started, so its OffLineUri extra reaches it.
        PhotoCallscreen_BackgroundActivity22 picker = Robolectric.buildActivity(PhotoCallscreen_BackgroundActivity22.class).setup().get();
        ((GridView) picker.findViewById(R.id.rcvbg)).performItemClick(null, 0, 0);
        Intent opened = shadowOf(picker).getNextStartedActivity();
        PhotoCallscreen_BackgroundPreviewActivity preview = Robolectric.buildActivity(PhotoCallscreen_BackgroundPreviewActivity.class, opened).setup().get();

        ImageView background = preview.findViewById(R.id.themeBG);
        // The background must end up as a decoded bitmap, not some other drawable type.
        assertTrue(background.getDrawable() instanceof BitmapDrawable);

        View back = preview.findViewById(R.id.ivBack);
        View set = preview.findViewById(R.id.btnSetForAll);
        // videoLay toggles the controls: the first tap hides back and set-for-all, and the second
        // shows them again.
        preview.findViewById(R.id.videoLay).performClick();
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.GONE, set.getVisibility());
        preview.findViewById(R.id.videoLay).performClick();
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, set.getVisibility());

        set.performClick();
        // The toast text is compared literally, spelling included.
        assertEquals("Background is set Sucessfully", ShadowToast.getTextOfLatestToast());
        back.performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void callPreviewShowsTheCallerRingsWithMuteAndVibrates() {
        // MediaInfo(30000, 0) gives the ringtone a 30000 ms duration and no preparation delay;
        // without registered info the shadow player rejects the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Set before the activity is built, so the screen sees vibration enabled when it opens.
        new Preference(context).setBoolean("vibrate", true);
        Robolectric.buildService(CallService.class).create();
        // The name and number extras must appear in nameTV and numberTV.
        Intent call = new Intent(context, PhotoCallscreen_PreviewActivity.class).putExtra("name", "Ann").putExtra("number", "555 0100");
        PhotoCallscreen_PreviewActivity preview = Robolectric.buildActivity(PhotoCallscreen_PreviewActivity.class, call).setup().get();

        assertEquals("Ann", ((TextView) preview.findViewById(R.id.nameTV)).getText().toString());
        assertEquals("555 0100", ((TextView) preview.findViewById(R.id.numberTV)).getText().toString());
        // The activity's player field is read directly; it must exist, be playing and loop.
        assertNotNull(preview.player);
        assertTrue(preview.player.isPlaying());
        assertTrue(preview.player.isLooping());

        ImageView sound = preview.findViewById(R.id.imgMuteSound);
        // loutMuteRingtone toggles the ringtone. The first click pauses it and shows ic_mute, and
        // the second resumes it with ic_unmute; getCreatedFromResId identifies which resource the
        // icon came from.
        preview.findViewById(R.id.loutMuteRingtone).performClick();
        assertFalse(preview.player.isPlaying());
        assertEquals(R.drawable.ic_mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
        preview.findViewById(R.id.loutMuteRingtone).performClick();
        assertTrue(preview.player.isPlaying());
        assertEquals(R.drawable.ic_unmute, shadowOf(sound.getDrawable()).getCreatedFromResId());

        Vibrator vibrator = context.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        // An Android vibration pattern alternates wait and vibrate times: wait 0, vibrate 200,
        // wait 1000, vibrate 400, wait 1000. A repeat index of 0 loops the whole pattern until
        // cancelled.
        assertArrayEquals(new long[]{0, 200, 1000, 400, 1000}, shadowOf(vibrator).getPattern());
        assertEquals(0, shadowOf(vibrator).getRepeat());

        // Accepting finishes the screen, stops the vibration and sets the player field to null.
        preview.findViewById(R.id.accept).performClick();
        assertTrue(preview.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(null, preview.player);
    }

    @Test
    public void torchBlinksOnAnOpenCameraAcrossAPauseAndStopsOnDecline() {
        new Preference(context).setIsFlash(true);
        ActivityController<PhotoCallscreen_PreviewActivity> controller = Robolectric.buildActivity(PhotoCallscreen_PreviewActivity.class).setup();
        PhotoCallscreen_PreviewActivity preview = controller.get();
        // A pause and resume before the check makes sure the blink survives that cycle; idling
        // then runs the work posted on resume.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // One loop: each 300 ms tick switches the torch once, on a camera that is open.
        boolean lit = preview.isFlashOn;
        // If resume left a second loop running beside the first, the tick would switch the torch
        // twice, the state would end unchanged and this assertion would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(!lit, preview.isFlashOn);
        // The camera is read from the private field; it must stay open while blinking, with its
        // flash mode matching isFlashOn.
        Camera camera = ReflectionHelpers.getField(preview, "camera");
        assertFalse(shadowOf(camera).isReleased());
        assertEquals(preview.isFlashOn ? "torch" : "off", camera.getParameters().getFlashMode());

        // Decline finishes the screen and releases the camera; 900 ms is three ticks, and an
        // unchanged isFlashOn shows the blink stopped.
        preview.findViewById(R.id.decline).performClick();
        assertTrue(preview.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
        lit = preview.isFlashOn;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(lit, preview.isFlashOn);
    }

    @Test
    public void eachPreviewPausesItsRingtoneAndTorchAndStartsThemAgainUntilItIsDestroyed() {
        // Registered once for both screens, since each holds a player that pausesAndResumes reads.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        new Preference(context).setIsFlash(true);
        pausesAndResumes(PhotoCallscreen_PreviewActivity.class);
        pausesAndResumes(PhotoCallscreen_BackgroundPreviewActivity.class);
    }

    private void pausesAndResumes(Class<? extends Activity> screen) {
        // Sequence for one screen: the torch is lit, a pause stops the player, resume plus idle
        // restart it with the torch lit, and destroy ends the player.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "player");
        // The screen pauses while the torch is lit.
        ReflectionHelpers.callInstanceMethod(controller.get(), "turnOnFlash");
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // The blink starts again with the torch lit.
        Camera camera = ReflectionHelpers.getField(controller.get(), "camera");
        assertEquals("torch", camera.getParameters().getFlashMode());
        controller.pause().stop().destroy();
        // END is the state ShadowMediaPlayer reports after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
