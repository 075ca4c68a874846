/*
 * Checks the two pages of the main menu, CustomMenuFragment1 and CustomMenuFragment2, by tapping
 * their grid cells by position and asserting what each one does: the screen it starts with its
 * tabPosition extra, a theme colour, a bookmark, the ad-blocker unlock panel, incognito, clear
 * history, expand and full screen modes, the user agent, a launcher shortcut, find in page and
 * sharing. Because cells are addressed by index, reordering a menu page changes which assertion
 * each tap meets. The ad-blocker tests call the WebViewClient returned by TestSupport.openPage
 * directly: a null from shouldInterceptRequest lets a request through, a response replaces it.
 */
package indian.browser.fast.webbrowser;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.GridView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import indian.browser.fast.webbrowser.ui.activity.DownloadsActivity;
import indian.browser.fast.webbrowser.ui.activity.HistoryActivity;
import indian.browser.fast.webbrowser.ui.activity.HomeActivity;
import indian.browser.fast.webbrowser.ui.activity.SettingActivity;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;
import indian.browser.fast.webbrowser.ui.fragment.CustomMenuFragment1;
import indian.browser.fast.webbrowser.ui.fragment.CustomMenuFragment2;

import static indian.browser.fast.webbrowser.TestSupport.PAGE;
import static indian.browser.fast.webbrowser.TestSupport.openPage;
import static indian.browser.fast.webbrowser.TestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * A script on an ad host: the assertions expect the client to let it through while blocking is
     * off and to answer it while blocking is on.
     */
    private static final String AD = "https://ad.doubleclick.net/x.js";

    private static HomeActivity home() {
        TestSupport.prefs().edit().putString("country", "India").commit();
        return TestSupport.launch();
    }

    /** Opens the menu if it is closed and taps a cell of the given page. */
    private static void tap(HomeActivity a, Class<?> page, int cell) {
        // The dim layout is visible while the menu is open, so the menu button is pressed only
        // when it is not.
        if (a.findViewById(R.id.dimRelativeLayout).getVisibility() != View.VISIBLE) {
            a.findViewById(R.id.btn_menu).performClick();
            TestSupport.idle();
        }
        // Every fragment of the requested page type gets the tap; the root view of each menu page
        // is its GridView.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                GridView grid = (GridView) f.getView();
                grid.performItemClick(grid.getChildAt(cell), cell, cell);
            }
        }
        TestSupport.idle();
    }

    /**
     * A tabPosition of -1 means the Intent carries no such extra.
     */
    private static void assertStarted(HomeActivity a, Class<?> screen, int tabPosition) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(tabPosition, i.getIntExtra("tabPosition", -1));
    }

    @Test
    public void menuWorksOnAScreenTheSystemRebuilt() {
        home();
        // recreate rebuilds the activity as the system would; the menu fragments restored by the
        // fragment manager still have to respond.
        HomeActivity a = TestSupport.start(TestSupport.launcher()).recreate().get();
        TestSupport.idle();
        tap(a, CustomMenuFragment1.class, 0);
        assertStarted(a, HistoryActivity.class, 1);
        tap(a, CustomMenuFragment2.class, 3);
        assertTrue(a.isExpandMode());
    }

    @Test
    public void menuPageOneCells() {
        HomeActivity a = home();
        BrowserFragment f = HomeActivity.browesrFrag;
        // Cells 0 and 1 both open HistoryActivity, with tabPosition 1 and 0 respectively; cell 2
        // opens downloads and cell 6 settings.
        tap(a, CustomMenuFragment1.class, 0);
        assertStarted(a, HistoryActivity.class, 1);
        tap(a, CustomMenuFragment1.class, 1);
        assertStarted(a, HistoryActivity.class, 0);
        tap(a, CustomMenuFragment1.class, 2);
        assertStarted(a, DownloadsActivity.class, -1);
        tap(a, CustomMenuFragment1.class, 6);
        assertStarted(a, SettingActivity.class, -1);

        tap(a, CustomMenuFragment1.class, 5);
        FrameLayout frame = a.findViewById(R.id.mainFramelayout);
        // Cell 5 lays a light yellow foreground over the main frame.
        assertEquals(ContextCompat.getColor(a, R.color.light_yellow), ((ColorDrawable) frame.getForeground()).getColor());

        // With a page open, cell 4 bookmarks it, so the first BOOKMARK row holds PAGE.
        WebViewClient client = openPage(f);
        tap(a, CustomMenuFragment1.class, 4);
        Cursor bookmarks = BrowserFragment.recordsDatabase.getAllData("BOOKMARK");
        assertTrue(bookmarks.moveToFirst());
        assertEquals(PAGE, bookmarks.getString(bookmarks.getColumnIndex("URL")));

        // The first tap of cell 3 shows the locked premium panel and blocking stays off; sharing
        // to groups closes the panel, and the next tap turns blocking on.
        tap(a, CustomMenuFragment1.class, 3);
        assertEquals(View.VISIBLE, a.premieum_feature_layout.getVisibility());
        assertNull(client.shouldInterceptRequest(f.mWebView, request(AD)));
        a.whatsappGroups.performClick();
        assertEquals(View.GONE, a.premieum_feature_layout.getVisibility());
        tap(a, CustomMenuFragment1.class, 3);
        assertNotNull(client.shouldInterceptRequest(f.mWebView, request(AD)));
        // A script from the page's own site still passes while ad requests are answered.
        assertNull(client.shouldInterceptRequest(f.mWebView, request(PAGE + "a.js")));
        // After navigating elsewhere through shouldOverrideUrlLoading, the ad request passes
        // again.
        client.shouldOverrideUrlLoading(f.mWebView, request("https://github.com/"));
        assertNull(client.shouldInterceptRequest(f.mWebView, request(AD)));

        // Cell 7 exits.
        tap(a, CustomMenuFragment1.class, 7);
        assertTrue(a.isFinishing());
    }

    @Test
    public void adBlockerUnlockByShareOutlastsTheScreen() {
        HomeActivity first = home();
        tap(first, CustomMenuFragment1.class, 3);
        // The unlock from sharing has to carry into a second HomeActivity: there the first tap of
        // cell 3 skips the panel and blocks at once.
        first.facebookGroups.performClick();
        first.finish();
        HomeActivity a = home();
        WebViewClient client = openPage(HomeActivity.browesrFrag);
        tap(a, CustomMenuFragment1.class, 3);
        assertEquals(View.GONE, a.premieum_feature_layout.getVisibility());
        assertNotNull(client.shouldInterceptRequest(HomeActivity.browesrFrag.mWebView, request(AD)));
    }

    @Test
    public void menuPageTwoCells() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity a = home();
        BrowserFragment f = HomeActivity.browesrFrag;
        // Cell 0 turns on incognito, cell 1 shows the clear-history dialog, and cell 3 enters
        // expand mode with the window flagged full screen.
        tap(a, CustomMenuFragment2.class, 0);
        assertTrue(TestSupport.prefs().getBoolean("isIncogonito", false));
        tap(a, CustomMenuFragment2.class, 1);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.clear_history));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(a, CustomMenuFragment2.class, 3);
        assertTrue(a.isExpandMode());
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        openPage(f);
        // Cell 2 stores isFullScreen and hides both the search bar and the bottom bar.
        tap(a, CustomMenuFragment2.class, 2);
        assertTrue(TestSupport.prefs().getBoolean("isFullScreen", false));
        assertEquals(View.GONE, f.searchBarLayout.getVisibility());
        assertEquals(View.GONE, a.bottomBar.getVisibility());
        // Cell 4 applies HomeActivity.newUserAgent to the tab's WebView; cell 5 broadcasts a
        // launcher shortcut whose Intent carries PAGE as page_link; cell 6 opens find in page;
        // cell 7 shares PAGE through a chooser.
        tap(a, CustomMenuFragment2.class, 4);
        assertEquals(HomeActivity.newUserAgent, f.mWebView.getSettings().getUserAgentString());
        tap(a, CustomMenuFragment2.class, 5);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent shortcut = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(PAGE, ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getStringExtra("page_link"));
        tap(a, CustomMenuFragment2.class, 6);
        assertEquals(View.VISIBLE, f.searchTextLayout.getVisibility());
        tap(a, CustomMenuFragment2.class, 7);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(PAGE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
