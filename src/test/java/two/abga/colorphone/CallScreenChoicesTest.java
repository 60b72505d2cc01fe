/*
 * Tests the two choice screens of the call screen: the button picker, where a tapped thumbnail
 * stores asset URLs in Preference, and the background picker, where a theme tap or a gallery pick
 * writes a private JPEG path and flags to the same Preference. Two helpers read the results back.
 * isJpeg checks the saved file's leading bytes, and isMarked checks the selection overlay of one
 * grid cell. Gallery tests go through pickFromGallery, which feeds a FakeGallery content uri into
 * the screen's result callback. Robolectric gives each test fresh shared preferences, and the null
 * checks in the no-image test depend on that.
 */
package two.abga.colorphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStream;

import two.abga.colorphone.CALLARSCREEN.PhotoCallscreen_BackgroundActivity22;
import two.abga.colorphone.CALLARSCREEN.PhotoCallscreen_SelectButtonActivity;
import two.abga.colorphone.Utils.Constant;
import two.abga.colorphone.Utils.Preference;

/** Picking the call buttons and the backgrounds. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenChoicesTest {
    /**
     * Robolectric's application context, shared by the asset reads, the private directory lookup
     * and Preference.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built on the application context; the assertions read back through it what the tapped
     * screens stored.
     */
    private final Preference pref = new Preference(context);

    /**
     * Passes only if the first two bytes are 0xFF then 0xD8, the marker every JPEG file starts
     * with; the second byte is read only when the first matched, and a file shorter than two bytes
     * fails because read() returns -1.
     */
    private static boolean isJpeg(String path) throws Exception {
        try (InputStream in = new FileInputStream(path)) {
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    /**
     * Builds a fresh cell for the position from the grid's adapter rather than reading attached
     * children, so it works whether or not the grid has laid the cell out.
     */
    private static boolean isMarked(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.loutSelected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tappingAButtonThumbnailStoresItsAnswerAndDeclineImages() throws Exception {
        // setup() runs create, start and resume; idling the main looper then runs posted work so
        // the adapter's rows are bound before view holders are looked up.
        PhotoCallscreen_SelectButtonActivity activity = Robolectric.buildActivity(PhotoCallscreen_SelectButtonActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.rcvcall);
        // Position 1 is the second thumbnail; the expected values pair it with t1.png and folder
        // c1, so thumbnail index i maps to call folder c + i.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        // One tap writes three keys: the thumbnail under "SelectedCall", and the answer image
        // 0.png and decline image 1.png of the same folder under cgreen and cred.
        assertEquals("file:///android_asset/btnthumb/t1.png", pref.getString("SelectedCall"));
        assertEquals("file:///android_asset/call/c1/0.png", pref.getString(Constant.cgreen));
        assertEquals("file:///android_asset/call/c1/1.png", pref.getString(Constant.cred));
    }

    @Test
    public void tappingAButtonThumbnailMovesTheMarkerToIt() {
        PhotoCallscreen_SelectButtonActivity activity = Robolectric.buildActivity(PhotoCallscreen_SelectButtonActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.rcvcall);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idles again so the adapter's rebind after the click reaches the holders before their
        // overlays are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loutSelected).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.loutSelected).getVisibility());
    }

    @Test
    public void everyButtonThumbnailHasAnAnswerAndADeclineImage() throws Exception {
        // Counts the thumbnails; the length check keeps an empty folder from letting the loop pass
        // with nothing checked.
        String[] thumbnails = context.getAssets().list("btnthumb");
        assertTrue(thumbnails.length > 0);
        for (int i = 0; i < thumbnails.length; i++) {
            for (String image : new String[]{"/0.png", "/1.png"}) {
                // For each index i from 0 to n-1 opens c<i>/0.png and c<i>/1.png; with three
                // thumbnails, c0, c1 and c2 all need both images. A missing asset throws from
                // open, and an undecodable one gives null.
                try (InputStream in = context.getAssets().open(Constant.callFolder + "/c" + i + image)) {
                    assertNotNull(BitmapFactory.decodeStream(in));
                }
            }
        }
    }

    @Test
    public void tappingAThemeSavesAPrivateJpegMarksItAndOpensThePreview() throws Exception {
        PhotoCallscreen_BackgroundActivity22 activity = Robolectric.buildActivity(PhotoCallscreen_BackgroundActivity22.class).setup().get();
        GridView grid = activity.findViewById(R.id.rcvbg);
        // Three bundled themes; positions 0, 1 and 2 correspond to theme/bg1.jpg, bg2.jpg and
        // bg3.jpg.
        assertEquals(3, grid.getCount());
        // Nothing saved yet: the default, theme/bg2.jpg, is the marked one.
        assertTrue(isMarked(grid, 1) && !isMarked(grid, 0) && !isMarked(grid, 2));

        // A null view with position 2 and id 2 drives the grid's item-click listener as a tap on
        // the third cell, theme/bg3.jpg.
        grid.performItemClick(null, 2, 2);
        String path = pref.getString("bgThemePath");
        // The saved copy must sit under the private directory that getDir (mode 0, MODE_PRIVATE)
        // returns for the app name plus "tempSave".
        assertTrue(path.startsWith(context.getDir(context.getString(R.string.app_name) + "tempSave", 0).getPath()));
        assertTrue(isJpeg(path));
        // bgTheme keeps the asset path. boolTheme is false for a bundled theme and true for a
        // gallery pick, as the next test shows. defaultCheck is true in both cases.
        assertEquals("theme/bg3.jpg", pref.getString("bgTheme"));
        assertEquals(false, pref.getBoolean("boolTheme"));
        assertEquals(true, pref.getBoolean("defaultCheck"));
        assertTrue(isMarked(grid, 2) && !isMarked(grid, 1));

        // Pops the intent the tap started; its OffLineUri extra carries the same asset path.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoCallscreen_BackgroundPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("theme/bg3.jpg", preview.getStringExtra("OffLineUri"));
    }

    /** Picks from the gallery, where a picture that is no image does not decode. */
    private static PhotoCallscreen_BackgroundActivity22 pickFromGallery(Uri picked) {
        // With invalid image data disallowed, Robolectric's BitmapFactory returns null for bytes
        // that are no image instead of decoding anything, which the no-image case needs.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        PhotoCallscreen_BackgroundActivity22 activity = Robolectric.buildActivity(PhotoCallscreen_BackgroundActivity22.class).setup().get();
        activity.findViewById(R.id.gallery).performClick();
        // Takes the intent the gallery button started for a result; receiveResult then calls the
        // screen's onActivityResult with that intent's request code.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return activity;
    }

    @Test
    public void aGalleryPickIsSavedLikewiseAndCloses() throws Exception {
        // Copies the asset into the cache and returns a content uri whose fake provider reports
        // that copy's file path.
        Uri picked = FakeGallery.pick(context, "theme/bg1.jpg");
        PhotoCallscreen_BackgroundActivity22 activity = pickFromGallery(picked);

        assertTrue(isJpeg(pref.getString("bgThemePath")));
        // bgTheme stores the content uri string, while bgThemePath points at the private JPEG
        // copy.
        assertEquals(picked.toString(), pref.getString("bgTheme"));
        assertEquals(true, pref.getBoolean("boolTheme"));
        assertEquals(true, pref.getBoolean("defaultCheck"));
        // Unlike a theme tap, which opens the preview, a gallery pick reports RESULT_OK and closes
        // the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGalleryPickWithoutAFilePathIsReadThroughItsUri() throws Exception {
        // The nopath parameter makes the provider return a null path column, so the copy can only
        // come from opening the uri's stream.
        PhotoCallscreen_BackgroundActivity22 activity = pickFromGallery(FakeGallery.pickWithoutPath(context, "theme/bg1.jpg"));
        assertTrue(isJpeg(pref.getString("bgThemePath")));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aGalleryPickThatIsNoImageSavesNothingAndIsNotReportedAsSet() throws Exception {
        // The font asset is copied under a .jpg name, but with strict decoding it yields no
        // bitmap.
        PhotoCallscreen_BackgroundActivity22 activity = pickFromGallery(FakeGallery.pick(context, "Roboto-Medium.ttf"));
        assertNull(pref.getString("bgThemePath"));
        assertNull(pref.getString("bgTheme"));
        // Besides the canceled result, the no_image string is shown as a toast.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(context.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void defBackgroundShowsTheBundledBackgroundsAndStoresTheTappedOne() {
        // A separate screen with its own grid, defbackListv, listing the same three bundled
        // backgrounds.
        DefBackground activity = Robolectric.buildActivity(DefBackground.class).setup().get();
        GridView grid = activity.findViewById(R.id.defbackListv);
        assertEquals(3, grid.getCount());
        for (int i = 0; i < grid.getCount(); i++) {
            // Each cell is built through the adapter and must carry a drawable in frameid1.
            ImageView image = grid.getAdapter().getView(i, null, grid).findViewById(R.id.frameid1);
            assertNotNull(image.getDrawable());
        }

        grid.performItemClick(null, 2, 2);
        // This screen stores its choice in its own "key" preferences file rather than through
        // Preference: isdef becomes true and defno holds the tapped position 2; the -1 default
        // reveals a missing write.
        SharedPreferences key = context.getSharedPreferences("key", Context.MODE_PRIVATE);
        assertTrue(key.getBoolean("isdef", false));
        assertEquals(2, key.getInt("defno", -1));
        assertEquals("Background Selected !!", ShadowToast.getTextOfLatestToast());
    }
}
