/*
 * Robolectric tests that drive the home screen as a user would: typing addresses, tapping menu
 * grid cells and long-pressing links. They then open the bookmarks or history screen and compare
 * its visible rows with the BOOKMARK or HISTORY table read straight from RecordsDatabase. Screens
 * list the newest rows first, while the table reads in insertion order. The home WebView is
 * reached through a static field of HomeActivity.
 */
package indian.browser.fast.webbrowser;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import indian.browser.fast.webbrowser.db.RecordsDatabase;
import indian.browser.fast.webbrowser.ui.activity.HistoryActivity;
import indian.browser.fast.webbrowser.ui.activity.HomeActivity;

import static indian.browser.fast.webbrowser.TestSupport.idle;
import static indian.browser.fast.webbrowser.TestSupport.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkHistoryTest {
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        home = TestSupport.start(TestSupport.launcher());
    }

    @Test
    public void bookmarksAddedFromMenuAndLongPressAreListedOpenedDeletedAndCleared() {
        WebView web = type("http://a.test/");
        // Reporting the page as finished lets the later tap on menu cell 4 bookmark a.test, as the
        // list assertion below shows.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://a.test/");
        menuCell(4);
        // The long-press hit test says a link to b.test was pressed, and the resulting dialog's
        // button bookmarks it.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://b.test/"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        ShadowDialog.getLatestDialog().findViewById(R.id.addUrltoBookMark).performClick();

        RecyclerView list = openScreen(0).findViewById(R.id.bookmarkRecycler);
        assertEquals(Arrays.asList("http://b.test/", "http://a.test/"), rows(list));
        // Row 1 is a.test, the older bookmark, so only b.test should remain in the table.
        list.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        idle();
        assertEquals(Arrays.asList("http://b.test/"), table("BOOKMARK"));
        list.getChildAt(0).performClick();
        // The home screen resumes after a row is chosen, and only then is its WebView checked for
        // the loaded address.
        home.resume();
        idle();
        assertEquals("http://b.test/", shadowOf(web).getLastLoadedUrl());

        shadowOf(openScreen(0)).clickMenuItem(R.id.bookmarkDelete);
        ok();
        assertTrue(table("BOOKMARK").isEmpty());
    }

    @Test
    public void historyListsNewestFirstOpensDeletesAndClears() {
        // each address typed is written at request time
        WebView web = type("http://a.test/");
        type("http://b.test/");

        HistoryActivity screen = openScreen(1);
        RecyclerView list = screen.findViewById(R.id.historyRecycler);
        assertEquals(Arrays.asList("http://b.test/", "http://a.test/"), rows(list));
        // Deleting the newest row, b.test, must leave only a.test in the table.
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        idle();
        assertEquals(Arrays.asList("http://a.test/"), table("HISTORY"));
        list.getChildAt(0).performClick();
        // Choosing a history row closes the history screen.
        assertTrue(screen.isFinishing());
        home.resume();
        idle();
        assertEquals("http://a.test/", shadowOf(web).getLastLoadedUrl());

        shadowOf(openScreen(1)).clickMenuItem(R.id.delete);
        ok();
        assertTrue(table("HISTORY").isEmpty());
    }

    @Test
    public void screenRebuiltByTheSystemListsAndClearsTheSameRows() {
        WebView web = type("http://a.test/");
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://a.test/");
        menuCell(4);
        menuCell(0);
        // recreate() destroys and rebuilds the screen as the system does on a configuration
        // change. The rebuilt instance must show the same rows, and its clear item must empty the
        // list it now shows.
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, shadowOf(home.get()).getNextStartedActivity())
                .setup().recreate().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.bookmarkRecycler);
        assertEquals(Arrays.asList("http://a.test/"), rows(list));
        // The history list is checked by adapter count rather than by child views.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.historyRecycler)).getAdapter().getItemCount());
        shadowOf(screen).clickMenuItem(R.id.bookmarkDelete);
        ok();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Types the address into the visible field and sends it. */
    private WebView type(String url) {
        HomeActivity a = home.get();
        // When the home page layout is visible the url field is used; otherwise the search bar's
        // field is used.
        EditText field = a.findViewById(HomeActivity.browesrFrag.homeFragLayout.getVisibility() == View.VISIBLE ? R.id.url : R.id.searchViewText);
        field.setText(url);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        return HomeActivity.browesrFrag.mWebView;
    }

    private void menuCell(int position) {
        home.get().findViewById(R.id.btn_menu).performClick();
        idle();
        GridView grid = home.get().findViewById(R.id.custom_menuGrid1);
        // Passes the cell's view plus the same number as position and id, as a real tap would.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /** Menu cell 0 opens bookmarks, 1 history; the home screen pauses while it shows. */
    private HistoryActivity openScreen(int cell) {
        menuCell(cell);
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        // The home screen is paused before the started screen is built, as the system would do.
        home.pause();
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, started).setup().get();
        idle();
        return screen;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> urls = new ArrayList<>();
        // Only rows laid out as children are read, so the check covers the rows currently on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            urls.add(((TextView) list.getChildAt(i).findViewById(R.id.adapterUrl)).getText().toString());
        }
        return urls;
    }

    private List<String> table(String name) {
        List<String> urls = new ArrayList<>();
        // try-with-resources closes the cursor; rows come back ordered by id, oldest first.
        try (Cursor c = new RecordsDatabase(home.get()).getAllData(name)) {
            while (c.moveToNext()) {
                urls.add(c.getString(c.getColumnIndex("URL")));
            }
        }
        return urls;
    }
}
