/*
 * Robolectric tests for the promoted-apps screen, which shows AppController's start-screen list.
 * The first test fills that list from the data file, checks the row count and the hidden
 * no-internet text, and expects back to finish the activity. The second adds nothing and expects
 * the no-internet text shown, so it needs that list to be empty when it starts.
 */
package two.abga.colorphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void moreAppsShowsTheHomeListAndBackCloses() throws Exception {
        // The list must be filled before setup(), because the count of 3 is read right after
        // creation and equals the file's three hotlinks.
        AppController.getInstance().startactivitysdkdatashowing.addAll(PromotedApps.hotlinks());
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(3, ((RecyclerView) more.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, more.findViewById(R.id.txt_no_internet).getVisibility());

        more.onBackPressed();
        assertTrue(more.isFinishing());
    }

    @Test
    public void moreAppsWithoutAppsShowsTheNoInternetText() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(View.VISIBLE, more.findViewById(R.id.txt_no_internet).getVisibility());
    }
}
