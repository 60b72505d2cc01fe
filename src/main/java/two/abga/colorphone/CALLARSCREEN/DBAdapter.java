/*
 * Keeps a local SQLite store of blocked numbers and a log of calls, and touches the system
 * blocked-number provider when a number is removed. open() must run first, because it creates the
 * helper and the writable handle that every insert, delete and query uses. close() releases them
 * through the helper. Both list queries return cursors with the newest rows first.
 */
package two.abga.colorphone.CALLARSCREEN;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.provider.BlockedNumberContract;

public class DBAdapter {
    /**
     * PhoneNumber is UNIQUE in both tables, so inserting a number that is already stored fails
     * instead of adding a second row.
     */
    private static final String DATABASE_CREATE = "create table BlackList (_id integer primary key autoincrement, PhoneNumber text UNIQUE not null, CallerName text);";
    private static final String DATABASE_CREATE_CALL_LOG = "create table CallLog (_Id integer primary key autoincrement, PhoneNumber text UNIQUE not null, CallerName text, CallDateTime text);";
    private static final String DATABASE_NAME = "SuperCallBlocker";
    private static final String DATABASE_TABLE = "BlackList";
    static final String KEY_CALLER_NAME = "CallerName";
    static final String KEY_PHONE_NUMBER = "PhoneNumber";

    static final String KEY_ROWID = "_id";
    private final Context mCtx;
    /**
     * Null until open() is called, so any insert, delete or list query before that fails.
     */
    private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;

    public DBAdapter(Context context) {
        this.mCtx = context;
    }

    public void open() throws SQLException {
        this.mDbHelper = new DatabaseHelper(this.mCtx);
        this.mDb = this.mDbHelper.getWritableDatabase();
    }

    public void close() {
        this.mDbHelper.close();
    }

    public long inputNumber(String phoneNumber, String callerName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_PHONE_NUMBER, phoneNumber);
        contentValues.put(KEY_CALLER_NAME, callerName);
        // Returns the new row id, or -1 when the insert fails, for example on a duplicate number.
        return this.mDb.insert(DATABASE_TABLE, null, contentValues);
    }

    public void insertCallLog(CallLogModel callLogModel) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_PHONE_NUMBER, callLogModel.getPhoneNumber());
            contentValues.put(KEY_CALLER_NAME, callLogModel.getCallerName());
            contentValues.put("CallDateTime", callLogModel.getCallDateTime());
            // A duplicate number in CallLog makes insert return -1 without throwing. The result is
            // dropped, and the catch only sees other failures.
            this.mDb.insert("CallLog", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Schema version 1; raising this number makes the framework run onUpgrade on existing
            // databases.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE_CALL_LOG);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops both tables and recreates them empty, so all stored numbers and
            // logs are lost.
            db.execSQL("DROP TABLE IF EXISTS BlackList");
            db.execSQL("DROP TABLE IF EXISTS CallLog");
            onCreate(db);
        }
    }

    /**
     * Removes a number by value. On API 24 and up a row is added to the system blocked-number
     * provider and then deleted by its URI; where there is no provider row, or the provider refuses
     * (the app is not the default dialer), only that step is skipped. Returns true only when a
     * local row was deleted.
     */
    public boolean deleteNumber(String phoneNumber) {
        try {
            ContentValues contentValues = new ContentValues();
            Uri uri = null;
            contentValues.put("original_number", phoneNumber);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = this.mCtx.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, contentValues);
            }
            if (uri != null) {
                this.mCtx.getContentResolver().delete(uri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.mDb.delete(DATABASE_TABLE, "PhoneNumber=?", new String[]{phoneNumber}) > 0;
    }

    /**
     * Runs the same system-provider step as the by-value overload, but the local row is chosen by
     * its _id, so the number passed in only feeds the provider.
     */
    public boolean deleteNumber(long rowId, String phoneNumber) {
        try {
            ContentValues contentValues = new ContentValues();
            Uri uri = null;
            contentValues.put("original_number", phoneNumber);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = this.mCtx.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, contentValues);
            }
            if (uri != null) {
                this.mCtx.getContentResolver().delete(uri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // rowId is a long joined into the clause, so only digits and a sign can reach the SQL
        // text.
        return this.mDb.delete(DATABASE_TABLE, "_id=" + rowId, null) > 0;
    }

    public Cursor allBlacklistedNumbers() {
        // Sorted by _id descending, so the most recently added number comes first.
        return this.mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID, KEY_PHONE_NUMBER, KEY_CALLER_NAME}, null, null, null, null, "_id DESC");
    }

    public Cursor allCallLogs() {
        // Same newest-first ordering, on the CallLog table's own _Id column.
        return this.mDb.query("CallLog", new String[]{"_Id", KEY_PHONE_NUMBER, KEY_CALLER_NAME, "CallDateTime"}, null, null, null, null, "_Id DESC");
    }

    /**
     * Counts rows whose number or caller name equals the given one. Returns 0 when nothing matches
     * or on any error.
     */
    public int getNumberInBlackList(String number) {
        int count = 0;
        try {
            // Uses the helper created in open(), so this also needs open() first. The number is
            // bound twice so it can match either column.
            Cursor cursor = this.mDbHelper.getReadableDatabase().rawQuery("SELECT * FROM BlackList where PhoneNumber = ? or CallerName = ?", new String[]{number, number});
            count = cursor.getCount();
            cursor.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return count;
        }
    }
}
