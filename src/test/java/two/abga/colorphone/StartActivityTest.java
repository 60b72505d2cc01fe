/*
 * Robolectric tests of the home screen: the start button's permission gate, the back button's two
 * paths, and the drawer and gift entries. Each test builds StartActivity fresh and reads what it
 * started from the shadow's started-activity queue, mostly through nextScreen. Back opens
 * ExitActivity when AppController's skip list has items, and otherwise shows an exit dialog whose
 * yes button opens ThankYou.
 */
package two.abga.colorphone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * The eight permissions that the first test grants up front so the start button skips the
     * request; the second test grants none.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.CAMERA};

    /**
     * Pops the next started intent, so each call consumes one and the calls must follow the order
     * the screen started them. If nothing was started, the null intent makes getComponent throw.
     */
    private static String nextScreen(StartActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startWithPermissionsGrantedOpensTwoModule() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();

        home.findViewById(R.id.img_start).performClick();
        assertEquals(TwoModule.class.getName(), nextScreen(home));
    }

    @Test
    public void startAsksForPermissionsAndAGrantOpensTwoModule() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();

        home.findViewById(R.id.img_start).performClick();
        // The request code 1 is the one passed back to onRequestPermissionsResult below.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Robolectric records the permission request as a started activity; popping it here lets
        // the next nextScreen call see TwoModule.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        // A single granted result is enough for the screen to open TwoModule.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(TwoModule.class.getName(), nextScreen(home));
    }

    @Test
    public void backWithSkipListOpensExit() throws Exception {
        AppController.getInstance().skip_exitsdkdatashowing.addAll(PromotedApps.hotlinks());
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();

        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextScreen(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backWithoutSkipListShowsTheExitDialogWhoseYesOpensThankYou() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();

        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // On this path the dialog's home view is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.home).getVisibility());
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(ThankYou.class.getName(), nextScreen(home));
        assertFalse(dialog.isShowing());
        // Yes starts ThankYou and dismisses the dialog but does not finish the home screen.
        assertFalse(home.isFinishing());
    }

    @Test
    public void drawerItemsAndGift() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);

        // performIdentifierAction runs the drawer's item handler without opening the drawer, and
        // each item pops one started intent in turn.
        drawer.getMenu().performIdentifierAction(R.id.rate, 0);
        assertEquals("market://details?id=two.abga.colorphone", shadowOf(home).getNextStartedActivity().getDataString());
        drawer.getMenu().performIdentifierAction(R.id.share, 0);
        // Share wraps the send intent in a chooser, so the ACTION_SEND intent is read from the
        // EXTRA_INTENT extra.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=two.abga.colorphone"));
        drawer.getMenu().performIdentifierAction(R.id.privacy, 0);
        assertEquals(home.getString(R.string.privacy_policy_url), shadowOf(home).getNextStartedActivity().getDataString());
        drawer.getMenu().performIdentifierAction(R.id.more, 0);
        assertEquals(MoreActivity.class.getName(), nextScreen(home));
        // with ads off, the gift opens the promoted apps too
        home.findViewById(R.id.gift).performClick();
        // Idling runs any work the gift tap posted before the started screen is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(MoreActivity.class.getName(), nextScreen(home));
    }
}
