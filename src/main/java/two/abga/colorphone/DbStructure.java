/*
 * Holds the table and column names of a songs table, together with the SQL that creates and drops
 * it.
 */
package two.abga.colorphone;

import android.provider.BaseColumns;

public class DbStructure {
    public DbStructure() {
    }

    /**
     * Also inherits the BaseColumns _ID and _COUNT names, while the create statement below uses
     * its own id column.
     */
    public static abstract class SongInfo implements BaseColumns {
        public static final String COLUMN_SONG_NAME = "name";
        public static final String COLUMN_SONG_SHOW_NAME = "showName";
        public static final String COLUMN_SONG_ID = "id";
        public static final String TABLE_SONGS = "songs";
    }

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    /**
     * Expands to CREATE TABLE songs(id INTEGER PRIMARY KEY,name TEXT,showName TEXT).
     */
    public static final String SQL_CREATE_SONG_INFO =
            "CREATE TABLE " + SongInfo.TABLE_SONGS + "(" +
                    SongInfo.COLUMN_SONG_ID + " INTEGER PRIMARY KEY," +
                    SongInfo.COLUMN_SONG_NAME + TEXT_TYPE + COMMA_SEP + SongInfo.COLUMN_SONG_SHOW_NAME + TEXT_TYPE +
                    ")";

    /**
     * IF EXISTS makes the drop do nothing, instead of failing, when the table is absent.
     */
    public static final String SQL_DELETE_SONG_INFO =
            "DROP TABLE IF EXISTS " + SongInfo.TABLE_SONGS;

}
