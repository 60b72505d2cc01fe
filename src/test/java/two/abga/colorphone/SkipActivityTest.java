/*
 * Robolectric tests for the skip screen, which shows AppController's skip-and-exit list. The first
 * test fills that list from the data file and runs pending main-looper work. It taps the second
 * row and expects a market view intent for that row's package. It then taps skip and expects
 * StartActivity to open and the screen to finish. The second test launches with an empty list and
 * expects the no-internet text.
 */
package two.abga.colorphone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {

    @Test
    public void gridTapOpensTheStoreAndSkipOpensStart() throws Exception {
        AppController.getInstance().skip_exitsdkdatashowing.addAll(PromotedApps.hotlinks());
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // Runs anything the activity posted to the main looper during setup before the rows are
        // read.
        shadowOf(getMainLooper()).idle();

        RecyclerView grid = skip.findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, skip.findViewById(R.id.txt_no_internet).getVisibility());
        // Index 1 is the second hotlink, whose name and package the following asserts pin down.
        View second = grid.getChildAt(1);
        assertEquals("Night Torch", ((TextView) second.findViewById(R.id.txt_app_name)).getText().toString());
        second.performClick();
        Intent market = shadowOf(skip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.nighttorch", market.getDataString());

        // The market intent was already popped above, so the next started activity read here is
        // the one the skip tap opened.
        skip.findViewById(R.id.txt_skip).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skip.isFinishing());
    }

    @Test
    public void emptyListShowsTheNoInternetText() {
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        assertEquals(View.VISIBLE, skip.findViewById(R.id.txt_no_internet).getVisibility());
    }
}
