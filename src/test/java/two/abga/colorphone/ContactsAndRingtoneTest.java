/*
 * Tests the contacts list and the ringtone screen. Contacts come from FakeContacts, registered at
 * the contacts authority. openContacts puts the rows in a static field, registers the provider,
 * builds the screen and idles the main looper so the list is filled. Each row has four values in
 * the order of the screen's projection, with the name first, no photo and the number third. The
 * ringtone tests drive MusicActivity2 through the system ringtone picker and through the
 * write-settings check.
 */
package two.abga.colorphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The contacts screen and the ringtone screen. */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndRingtoneTest {

    /** The contacts provider: its phone rows are {@link #rows}; no contact has a photo. */
    public static class FakeContacts extends FakeProvider {
        /**
         * Static because the framework creates the provider instance; each test assigns its own
         * rows before registering it.
         */
        static Object[][] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are whatever the caller projects, so each row must have exactly
            // projection.length values or addRow throws; any other uri gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                for (Object[] row : rows) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

    }

    private PhotoCallscreen_Contact openContacts(Object[]... rows) {
        FakeContacts.rows = rows;
        // Creates the provider and registers it for ContactsContract.AUTHORITY, so the screen's
        // resolver queries land in FakeContacts.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        PhotoCallscreen_Contact activity = Robolectric.buildActivity(PhotoCallscreen_Contact.class).setup().get();
        // Runs pending main-looper work before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsAreListedWithTheirLetter() {
        PhotoCallscreen_Contact activity = openContacts(
                new Object[]{"Bob", null, "555 0101", 0},
                new Object[]{"amy", null, "555 0102", 0},
                new Object[]{"7 Eleven", null, "555 0103", 0});
        RecyclerView list = activity.findViewById(R.id.contacts_list);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_no_contact).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());

        // Rows appear in the order the provider returned them; the fake ignores sortOrder.
        View bob = list.getChildAt(0);
        assertEquals("Bob", text(bob, R.id.contact_name));
        assertEquals("555 0101", text(bob, R.id.contact_number));
        assertEquals("B", text(bob, R.id.text));
        // A lower-case name gets the capital; a name not starting with a letter gets none.
        assertEquals("A", text(list.getChildAt(1), R.id.text));
        // A name starting with a digit gets an empty letter.
        assertEquals("", text(list.getChildAt(2), R.id.text));
    }

    @Test
    public void aRecycledRowDropsThePreviousContactsLetter() {
        // 30 rows: the first 15 start with a letter, and the last 15 start with "+". Thirty
        // scrolls of 100 px reach the end of the list, so the rows shown there are recycled
        // holders that once showed a letter, and each must now show "".
        Object[][] rows = new Object[30][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new Object[]{i < 15 ? "Bob " + i : "+44 line " + i, null, "555 01" + i, 0};
        }
        RecyclerView list = openContacts(rows).findViewById(R.id.contacts_list);
        for (int i = 0; i < 30; i++) {
            list.scrollBy(0, 100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("", text(list.getChildAt(i), R.id.text));
        }
    }

    private static void search(ContactListAdapter1 adapter, String text) throws InterruptedException {
        boolean[] done = {false};
        // Android's Filter runs on a worker thread and posts its result to the main looper. The
        // loop sleeps and idles until the listener sets done; it has no timeout, so a filter that
        // never completes hangs the test.
        adapter.getFilter().filter(text, count -> done[0] = true);
        while (!done[0]) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSearchWithNoMatchEmptiesTheListAndANullOneKeepsIt() throws InterruptedException {
        RecyclerView list = openContacts(new Object[]{"Bob", null, "555 0101", 0}).findViewById(R.id.contacts_list);
        ContactListAdapter1 adapter = (ContactListAdapter1) list.getAdapter();
        // A null constraint keeps the single row, and "zzz" matches nothing; the 100 ms idle lets
        // the list drop its rows before the child count is read.
        search(adapter, null);
        assertEquals(1, adapter.getItemCount());
        search(adapter, "zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void noContactsShowsTheNoContactText() {
        // With no rows, txt_no_contact is visible and ll_contacts is gone.
        PhotoCallscreen_Contact activity = openContacts();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_no_contact).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_contacts).getVisibility());
    }

    @Test
    public void thePickedRingtoneBecomesThePhoneRingtone() {
        MusicActivity2 activity = Robolectric.buildActivity(MusicActivity2.class).setup().get();
        activity.findViewById(R.id.pickRingtone).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is the system ringtone picker, limited to TYPE_RINGTONE.
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(RingtoneManager.TYPE_RINGTONE, picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));

        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // The picked uri must become the device's actual default ringtone.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertEquals("Ringtone Successfully Set", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutWriteSettingsAccessTheScreenAsksForIt() {
        MusicActivity2 activity = Robolectric.buildActivity(MusicActivity2.class).setup().get();
        // Denies the write-settings app op for this app's uid and package; the tap then opens the
        // manage-write-settings page for this package instead of the picker.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.pickRingtone).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next.getAction());
        assertEquals("package:" + activity.getPackageName(), next.getDataString());
    }
}
