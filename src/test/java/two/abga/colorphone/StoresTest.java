/*
 * Robolectric tests of the app's local stores. They cover DBAdapter's blacklist and call-log
 * tables, with the system blocked-number provider replaced by subclasses registered under
 * BlockedNumberContract.AUTHORITY so that DBAdapter's calls reach them. They also cover the typed
 * MySharedPrefrence settings, the songs-table SQL in DbStructure, and ContactListAdapter1's
 * filtering and section index.
 */
package two.abga.colorphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BlockedNumberContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import two.abga.colorphone.CALLARSCREEN.CallLogModel;
import two.abga.colorphone.CALLARSCREEN.DBAdapter;
import two.abga.colorphone.CALLARSCREEN.MySharedPrefrence;

/**
 * The stores that callers use.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    /**
     * The Robolectric application, used as the context by every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The system's blocked-number provider: each insert gets a row uri, and what it was asked is
     * recorded in calls.
     */
    public static class BlockedNumbers extends FakeProvider {
        /**
         * One entry per insert or delete, in call order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            calls.add("insert " + values.getAsString("original_number"));
            // The id is the list size after adding, so deletes advance it too; in the first test
            // the three inserts get ids 1, 3 and 5.
            return ContentUris.withAppendedId(uri, calls.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            calls.add("delete " + uri);
            // Reports one row deleted for every request.
            return 1;
        }

    }

    @Test
    public void blacklistAddsOnceListsNewestFirstCountsLogsAndDeletesThroughProvider() {
        BlockedNumbers provider = Robolectric.setupContentProvider(BlockedNumbers.class, BlockedNumberContract.AUTHORITY);
        DBAdapter db = new DBAdapter(app);
        db.open();
        assertTrue(db.inputNumber("111", "Ann") > 0);
        // A duplicate number returns -1 whatever name it comes with.
        assertEquals(-1, db.inputNumber("111", "Other"));
        long bob = db.inputNumber("222", "Bob");
        Cursor list = db.allBlacklistedNumbers();
        assertEquals(2, list.getCount());
        list.moveToFirst();
        // Column 1 of the first row holds the number; the newer entry, 222, comes first.
        assertEquals("222", list.getString(1));
        assertEquals(1, db.getNumberInBlackList("111"));
        // The lookup also matches a stored name, so Bob counts as listed.
        assertEquals(1, db.getNumberInBlackList("Bob"));
        assertEquals(0, db.getNumberInBlackList("333"));

        CallLogModel log = new CallLogModel();
        log.setPhoneNumber("444");
        log.setCallerName("Cy");
        log.setCallDateTime("2024-01-02 10:00");
        db.insertCallLog(log);
        // The same log inserted twice is stored only once.
        db.insertCallLog(log);
        Cursor logs = db.allCallLogs();
        assertEquals(1, logs.getCount());
        logs.moveToFirst();
        // Column 3 holds the call time exactly as it was set.
        assertEquals("2024-01-02 10:00", logs.getString(3));

        assertTrue(db.deleteNumber("111"));
        assertTrue(db.deleteNumber(bob, "222"));
        // Deleting a number that is already gone returns false.
        assertFalse(db.deleteNumber("111"));
        assertEquals(0, db.allBlacklistedNumbers().getCount());
        String blocked = BlockedNumberContract.BlockedNumbers.CONTENT_URI.toString();
        // The expected calls are three inserts, each followed by a delete of the uri that the
        // insert returned.
        assertEquals(List.of("insert 111", "delete " + blocked + "/1", "insert 222", "delete " + blocked + "/3",
                "insert 111", "delete " + blocked + "/5"), provider.calls);
        db.close();
    }

    /** The provider as an app that is not the default dialer meets it: it refuses. */
    public static class RefusingBlockedNumbers extends FakeProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert throws SecurityException, so there is never a provider row to delete.
            throw new SecurityException("Caller must be system, default dialer or default SMS app");
        }
    }

    @Test
    public void deletingStillRemovesTheLocalRowWhenTheProviderRefuses() {
        Robolectric.setupContentProvider(RefusingBlockedNumbers.class, BlockedNumberContract.AUTHORITY);
        DBAdapter db = new DBAdapter(app);
        db.open();
        db.inputNumber("111", "Ann");
        long bob = db.inputNumber("222", "Bob");
        // The local row is still removed and true returned even though the provider refused.
        assertTrue(db.deleteNumber("111"));
        assertTrue(db.deleteNumber(bob, "222"));
        assertEquals(0, db.allBlacklistedNumbers().getCount());
        db.close();
    }

    @Test
    public void settingsHaveDefaultsAndKeepTheirTypes() {
        // Unset keys return per-key defaults of the key's own type; NUMBER_OF_CALLER has none and
        // gives null, and an unknown key gives false.
        assertEquals("Calling", MySharedPrefrence.getValue(app, MySharedPrefrence.AFTER_CALLER_NAME_KEY));
        assertEquals(3, MySharedPrefrence.getValue(app, MySharedPrefrence.REPEAT_CALLER_NAME_KEY));
        // assertEquals on boxed values uses equals, so the result must be a Float equal to 0.7f;
        // an Integer 3 would not equal a Long 3 either.
        assertEquals(0.7f, MySharedPrefrence.getValue(app, MySharedPrefrence.AUDIO_SPEED));
        assertEquals(true, MySharedPrefrence.getValue(app, MySharedPrefrence.LOWER_RINGTONE_VOLUME_KEY));
        assertNull(MySharedPrefrence.getValue(app, MySharedPrefrence.NUMBER_OF_CALLER));
        assertEquals(false, MySharedPrefrence.getValue(app, "unknown"));

        // Each value is read back with the same boxed type it was written with.
        MySharedPrefrence.setValue(app, MySharedPrefrence.REPEAT_CALLER_NAME_KEY, 5);
        MySharedPrefrence.setValue(app, MySharedPrefrence.FLASHLIGHT_KEY, true);
        MySharedPrefrence.setValue(app, MySharedPrefrence.AUDIO_PITCH, 1.5f);
        MySharedPrefrence.setValue(app, MySharedPrefrence.BEFORE_CALLER_NAME_KEY, "Hi");
        assertEquals(5, MySharedPrefrence.getValue(app, MySharedPrefrence.REPEAT_CALLER_NAME_KEY));
        assertEquals(true, MySharedPrefrence.getValue(app, MySharedPrefrence.FLASHLIGHT_KEY));
        assertEquals(1.5f, MySharedPrefrence.getValue(app, MySharedPrefrence.AUDIO_PITCH));
        assertEquals("Hi", MySharedPrefrence.getValue(app, MySharedPrefrence.BEFORE_CALLER_NAME_KEY));
    }

    @Test
    public void songsTableSqlCreatesAndDrops() {
        // A null path gives an in-memory database that is discarded with the test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(DbStructure.SQL_CREATE_SONG_INFO);
        ContentValues song = new ContentValues();
        song.put(DbStructure.SongInfo.COLUMN_SONG_NAME, "a.mp3");
        song.put(DbStructure.SongInfo.COLUMN_SONG_SHOW_NAME, "A");
        // The first insert into an empty table gets row id 1.
        assertEquals(1, db.insert(DbStructure.SongInfo.TABLE_SONGS, null, song));
        db.execSQL(DbStructure.SQL_DELETE_SONG_INFO);
        // The second drop succeeding shows that the drop statement tolerates a missing table.
        db.execSQL(DbStructure.SQL_DELETE_SONG_INFO);
        // sqlite_master lists the schema's tables, so no row means the table is gone.
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[]{DbStructure.SongInfo.TABLE_SONGS});
        assertEquals(0, tables.getCount());
    }

    @Test
    public void contactListFiltersFromItsCopyAndIndexesFirstLetters() {
        ArrayList<Contact> contacts = new ArrayList<>();
        for (String name : new String[]{"Ann", "Bob", "amy"}) {
            Contact contact = new Contact();
            contact.setName(name);
            contacts.add(contact);
        }
        ContactListAdapter1 adapter = new ContactListAdapter1(app, contacts, null);
        // Sections come from first letters regardless of case: Ann and amy both give A. Section 1
        // (B) maps to position 1, Bob's index in the list as given.
        assertArrayEquals(new String[]{"A", "B"}, adapter.getSections());
        assertEquals(1, adapter.getPositionForSection(1));

        // Filtering on A keeps Ann and amy in their original order, and an empty filter brings all
        // three back from the adapter's kept copy.
        adapter.filter("A");
        assertEquals(2, adapter.getItemCount());
        assertEquals("amy", adapter.contact.get(1).getName());
        adapter.filter("");
        assertEquals(3, adapter.getItemCount());
    }
}
