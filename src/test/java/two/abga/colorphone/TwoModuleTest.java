/*
 * Sets TwoModule up under Robolectric and checks that it asks for the dialer role, that DIAL
 * intents with and without a number resolve to the app's own SplashActivity, and that both plan
 * buttons open Main_AllOption.
 */
package two.abga.colorphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TwoModuleTest {

    @Test
    public void asksForTheDialerRoleAfterTheInterstitialAndPlansOpenTheOptions() {
        TwoModule plans = Robolectric.buildActivity(TwoModule.class).setup().get();

        // Takes the oldest startActivityForResult made during setup.
        ShadowActivity.IntentForResult role = shadowOf(plans).getNextStartedActivityForResult();
        assertEquals(TwoModule.DEFAULT_APP_REQ, role.requestCode);
        assertEquals(RoleManager.ROLE_DIALER, role.intent.getStringExtra("android.intent.extra.ROLE_NAME"));
        // The role goes only to an app that handles DIAL, with a number and without.
        for (Intent dial : new Intent[]{new Intent(Intent.ACTION_DIAL), new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5551234"))}) {
            // setPackage keeps another installed dialer from satisfying the check, and
            // MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category.
            ResolveInfo dialer = plans.getPackageManager().resolveActivity(dial.setPackage(plans.getPackageName()), PackageManager.MATCH_DEFAULT_ONLY);
            assertEquals(SplashActivity.class.getName(), dialer.activityInfo.name);
        }

        plans.findViewById(R.id.freeplan).performClick();
        // Each getNextStartedActivity takes one intent off the queue, so the two asserts check the
        // free and the premium click in turn.
        assertEquals(Main_AllOption.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
        plans.findViewById(R.id.premiumplan).performClick();
        assertEquals(Main_AllOption.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
    }
}
