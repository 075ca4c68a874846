/*
 * Checks RecordsDatabase's row operations under Robolectric. Each test inserts rows, changes them
 * through a delete or update call, then reads every row back through the rows helper as "id value"
 * strings. The expected ids assume each table starts empty, so the first insert gets id 1 and the
 * second gets id 2.
 */
package indian.browser.fast.webbrowser;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import indian.browser.fast.webbrowser.db.RecordsDatabase;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecordsDatabaseTest {
    private final RecordsDatabase db = new RecordsDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void deletesRemoveOnlyTheirRowOrTableAndCountRows() {
        for (String table : new String[]{"HISTORY", "BOOKMARK"}) {
            db.insertData("a", "http://a/", table);
            db.insertData("b", "http://b/", table);
        }
        // Deleting id 1 reports one affected row. Repeating the delete reports 0 because the row
        // is gone, and HISTORY's id 1 stays.
        assertEquals(1, db.deleteRow(1, "BOOKMARK"));
        assertEquals(0, db.deleteRow(1, "BOOKMARK"));
        assertEquals(Arrays.asList("2 http://b/"), rows("BOOKMARK", 2));
        assertEquals(Arrays.asList("1 http://a/", "2 http://b/"), rows("HISTORY", 2));

        db.deleteTable("HISTORY");
        assertEquals(0, rows("HISTORY", 2).size());
        assertEquals(1, rows("BOOKMARK", 2).size());
    }

    @Test
    public void updatesChangeOnlyTheRowWithTheGivenId() {
        // TAB rows get an empty title and URL, so the expected "1 " is the id followed by the
        // empty string read from column 2.
        db.insertData("", "", "TAB");
        db.insertData("", "", "TAB");
        db.insertData("h", "http://h/", "HISTORY");
        db.insertData("h", "http://h/", "HISTORY");
        // updateTable takes no table name. The asserts show that it writes only TAB's id 2 and
        // leaves HISTORY's id 2 unchanged.
        db.updateTable("Two", "http://two/", 2);
        assertEquals(Arrays.asList("1 ", "2 http://two/"), rows("TAB", 2));
        assertEquals(Arrays.asList("1 http://h/", "2 http://h/"), rows("HISTORY", 2));

        long first = db.insertDownloadData("a.zip", "http://a/", 0, 100, 0);
        long second = db.insertDownloadData("b.zip", "http://b/", 0, 100, 0);
        // insertDownloadData returns the new row id as a long, while the update takes an int,
        // hence the cast. Column 5 then reads 0 for the first download and 60 for the second.
        db.updateDownloadingSize(60, (int) second);
        assertEquals(Arrays.asList(first + " 0", second + " 60"), rows("DOWNLOADINFO", 5));
    }

    /** "id value" for each row, value read from the given column. */
    private List<String> rows(String table, int column) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.getAllData(table)) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + " " + c.getString(column));
            }
        }
        return rows;
    }
}
