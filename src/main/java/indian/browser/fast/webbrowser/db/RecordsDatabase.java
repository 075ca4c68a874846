package indian.browser.fast.webbrowser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Tabs, history, bookmarks and downloads. TAB, HISTORY and BOOKMARK share the columns id, TITLE
 * and URL. Table names come only from the callers' literals; values are bound as parameters.
 */
public class RecordsDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "records.db";
    private static final int DATABASE_VERSION = 1;

    public RecordsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{"TAB", "HISTORY", "BOOKMARK"}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, URL TEXT)");
        }
        db.execSQL("CREATE TABLE DOWNLOADINFO (id INTEGER PRIMARY KEY AUTOINCREMENT, FILE TEXT, URL TEXT,"
                + " PROGRESSSIZE INTEGER, TOTALSIZE INTEGER, DOWNLOADINGSIZE INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All rows of the table in insertion order. The caller closes the cursor.
     */
    public Cursor getAllData(String table) {
        return getReadableDatabase().query(table, null, null, null, null, null, "id");
    }

    public void insertData(String title, String url, String table) {
        ContentValues values = new ContentValues();
        values.put("TITLE", title);
        values.put("URL", url);
        getWritableDatabase().insert(table, null, values);
    }

    /**
     * Sets the title and address of the TAB row with the given id.
     */
    public void updateTable(String title, String url, int id) {
        ContentValues values = new ContentValues();
        values.put("TITLE", title);
        values.put("URL", url);
        getWritableDatabase().update("TAB", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteTable(String table) {
        getWritableDatabase().delete(table, null, null);
    }

    /**
     * Returns the number of rows removed.
     */
    public int deleteRow(int id, String table) {
        return getWritableDatabase().delete(table, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns the new row's id, or -1 on failure.
     */
    public long insertDownloadData(String file, String url, int progressSize, int totalSize, int downloadingSize) {
        ContentValues values = new ContentValues();
        values.put("FILE", file);
        values.put("URL", url);
        values.put("PROGRESSSIZE", progressSize);
        values.put("TOTALSIZE", totalSize);
        values.put("DOWNLOADINGSIZE", downloadingSize);
        return getWritableDatabase().insert("DOWNLOADINFO", null, values);
    }

    public void updateDownloadingSize(int downloadingSize, int id) {
        ContentValues values = new ContentValues();
        values.put("DOWNLOADINGSIZE", downloadingSize);
        getWritableDatabase().update("DOWNLOADINFO", values, "id = ?", new String[]{String.valueOf(id)});
    }
}
