/*
 * Tests the exit and thank-you screens: which activity each button starts and whether the screen
 * then finishes. The exit dialog is opened anew by each back press and read through
 * ShadowDialog.getLatestDialog.
 */
package two.abga.colorphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitAndThankYouTest {

    /**
     * Pops the next recorded started intent, or null when nothing else was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void exitScreenGridHomeAndDialog() throws Exception {
        // Filled on the AppController singleton before the screen is built; the grid is then
        // expected to hold three entries.
        AppController.getInstance().skip_exitsdkdatashowing.addAll(PromotedApps.hotlinks());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(3, ((RecyclerView) exit.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        exit.findViewById(R.id.home).performClick();
        Intent home = next(exit);
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        // Home starts StartActivity with my_boolean_key set to true.
        assertTrue(home.getBooleanExtra("my_boolean_key", false));

        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "No" closes the dialog without starting anything; "home" and "yes" start StartActivity
        // and ThankYou, and the exit screen stays unfinished.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, next(exit));
        exit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.home).performClick();
        assertEquals(StartActivity.class.getName(), next(exit).getComponent().getClassName());
        exit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(ThankYou.class.getName(), next(exit).getComponent().getClassName());
        assertFalse(exit.isFinishing());
    }

    @Test
    public void thankYouNoYesAndMore() {
        ThankYou thanks = Robolectric.buildActivity(ThankYou.class).setup().get();

        thanks.findViewById(R.id.th_more).performClick();
        assertEquals(MoreActivity.class.getName(), next(thanks).getComponent().getClassName());
        thanks.findViewById(R.id.th_rate).performClick();
        // Rate opens the store details page by uri.
        assertEquals("market://details?id=two.abga.colorphone", next(thanks).getDataString());
        // "No" starts StartActivity without finishing; only "yes" finishes the thank-you screen.
        thanks.findViewById(R.id.no).performClick();
        assertEquals(StartActivity.class.getName(), next(thanks).getComponent().getClassName());
        assertFalse(thanks.isFinishing());
        thanks.findViewById(R.id.yes).performClick();
        assertTrue(thanks.isFinishing());
    }
}
