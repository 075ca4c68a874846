/*
 * Drives HomeActivity under Robolectric through its tab handling: the first launch, adding and
 * switching tabs, a page opening a new window, deleting one or all tabs, back, forward and home
 * navigation, the back key and incoming view intents. The current tab is tracked through the
 * static HomeActivity.browesrFrag. Every tab count is checked in three places that have to agree:
 * the static tab bar myBar, the counter label and the TAB rows of recordsDatabase. The helpers
 * type an address to load a page, seed the WebView shadow's history so back and forward have
 * entries, and force a layout on the tab list so its rows can be clicked.
 */
package indian.browser.fast.webbrowser;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import indian.browser.fast.webbrowser.ui.activity.HomeActivity;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void launchShowsHomePageWithOneTab() {
        HomeActivity activity = TestSupport.launch();

        // A fresh launch shows the home layout, not the browser layout, and counts one tab in both
        // the bar and its label.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homeFragLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.browserFragLayot).getVisibility());
        assertEquals(1, HomeActivity.myBar.getTabCount());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tabCountText)).getText().toString());
    }

    @Test
    public void tabsAddListSwitchNewWindowAndDeleteAll() {
        HomeActivity a = TestSupport.launch();
        BrowserFragment first = HomeActivity.browesrFrag;
        // Adding a tab makes a new BrowserFragment current, so the static browesrFrag no longer
        // points at the first one.
        a.addTabImg.performClick();
        TestSupport.idle();
        assertNotSame(first, HomeActivity.browesrFrag);
        assertTabs(a, 2);

        // The tab counter opens the tab list over a dimmed background; choosing row 0 brings back
        // the first fragment and closes the list.
        a.tabCountLayout.performClick();
        assertEquals(VISIBLE, a.dimTabListBackground.getVisibility());
        row(a, 0).itemView.performClick();
        TestSupport.idle();
        assertSame(first, HomeActivity.browesrFrag);
        assertEquals(GONE, a.dimTabListBackground.getVisibility());

        open(first, "example.com");
        WebView page = first.mWebView;
        // onCreateWindow gets a message carrying a WebViewTransport; after it returns true the
        // transport holds the popup WebView, and starting a page in it yields a third tab loading
        // that URL.
        Message msg = new Handler(Looper.getMainLooper()).obtainMessage(0, page.new WebViewTransport());
        assertTrue(shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, msg));
        WebView popup = ((WebView.WebViewTransport) msg.obj).getWebView();
        shadowOf(popup).getWebViewClient().onPageStarted(popup, "http://www.example.com/new", null);
        TestSupport.idle();
        assertTabs(a, 3);
        assertEquals("http://www.example.com/new", loaded(HomeActivity.browesrFrag));

        // Delete-all asks for confirmation; the positive button leaves a single fresh tab showing
        // the home layout.
        a.deleteAllTabImg.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTabs(a, 1);
        assertEquals(VISIBLE, HomeActivity.browesrFrag.homeFragLayout.getVisibility());
        // only the new tab's fragment stays, and the closed pages are released
        assertEquals(1, loadedUrls(a).size());
        // The first tab's WebView, captured before deletion, must have been destroyed.
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void backForwardHomeButtonsAndBackKey() {
        HomeActivity a = TestSupport.launch();
        BrowserFragment f = HomeActivity.browesrFrag;
        ShadowWebView web = openTwoPages(f);

        // With history entries seeded, each button calls the WebView once, and a back press while
        // the page has history goes back instead of leaving.
        a.goBackOn.performClick();
        assertEquals(1, web.getGoBackInvocations());
        a.goForwardOn.performClick();
        assertEquals(1, web.getGoForwardInvocations());
        a.onBackPressed();
        assertEquals(2, web.getGoBackInvocations());

        // Home loads about:blank; the home layout is checked after the test itself reports
        // onPageFinished for that URL through the WebViewClient.
        a.homeOn.performClick();
        assertEquals("about:blank", web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(f.mWebView, "about:blank");
        assertEquals(VISIBLE, f.homeFragLayout.getVisibility());

        // On the home page the first back press keeps the activity and the second finishes it.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void incomingIntentsOpenTabs() {
        // One start intent carries three requests: a VIEW data URI, a page_link extra and a
        // Browser extra marked by the Indian Browser extra; with the initial tab that makes 4
        // tabs.
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/view"))
                .putExtra("page_link", "http://example.com/shortcut")
                .putExtra("Indian Browser", "True").putExtra("Browser", "http://example.com/note");
        ActivityController<HomeActivity> c = TestSupport.start(start);
        HomeActivity a = c.get();
        assertTabs(a, 4);
        List<String> urls = Arrays.asList("http://example.com/shortcut", "http://example.com/view", "http://example.com/note");
        assertTrue(loadedUrls(a).containsAll(urls));

        // Each intent delivered later adds one tab, taking the count from 4 to 7.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/view2")));
        c.newIntent(new Intent().putExtra("page_link", "http://example.com/shortcut2"));
        c.newIntent(new Intent().putExtra("Indian Browser", "True").putExtra("Browser", "http://example.com/note2"));
        TestSupport.idle();
        assertTabs(a, 7);
        assertTrue(loadedUrls(a).containsAll(Arrays.asList("http://example.com/view2", "http://example.com/shortcut2", "http://example.com/note2")));
    }

    @Test
    public void deletingATabKeepsBarAndListInStep() {
        HomeActivity a = TestSupport.launch();
        BrowserFragment first = HomeActivity.browesrFrag;
        for (int i = 0; i < 2; i++) {
            a.addTabImg.performClick();
            TestSupport.idle();
        }
        BrowserFragment third = HomeActivity.browesrFrag;
        a.tabCountLayout.performClick();
        // The id of the third list entry is kept so that, after row 1 is deleted, the test can
        // check that this tab slid to index 1 and is the updated tab.
        int thirdId = a.tabsArrayList.get(2).getId();

        row(a, 1).itemView.findViewById(R.id.deleteTab).performClick();
        TestSupport.idle();
        assertTabs(a, 2);
        assertEquals(thirdId, a.tabsArrayList.get(1).getId());
        assertEquals(thirdId, HomeActivity.updatedTabId);
        // Switching to row 0 and then row 1 shows that bar and list still map positions to the
        // same fragments after the delete.
        row(a, 0).itemView.performClick();
        TestSupport.idle();
        assertSame(first, HomeActivity.browesrFrag);
        row(a, 1).itemView.performClick();
        TestSupport.idle();
        assertSame(third, HomeActivity.browesrFrag);
        assertEquals(thirdId, HomeActivity.updatedTabId);
    }

    @Test
    public void backKeyClosesOverlaysBeforeGoingBack() {
        HomeActivity a = TestSupport.launch();
        BrowserFragment f = HomeActivity.browesrFrag;
        ShadowWebView web = openTwoPages(f);
        // Opens find in page and then the tab list, so two overlays are up at once.
        a.findTextInWebView();
        a.tabCountLayout.performClick();

        // Back closes the topmost overlay first: the tab list, then the find bar, which brings the
        // search bar back; only the third press reaches the WebView's history.
        a.onBackPressed();
        assertEquals(GONE, a.dimTabListBackground.getVisibility());
        assertEquals(VISIBLE, f.searchTextLayout.getVisibility());
        a.onBackPressed();
        assertEquals(GONE, f.searchTextLayout.getVisibility());
        assertEquals(VISIBLE, f.searchbar.getVisibility());
        assertEquals(0, web.getGoBackInvocations());
        a.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(VISIBLE, f.browserFragLayout.getVisibility());
    }

    /**
     * Types into the address field and fires IME_ACTION_GO, the same path as the keyboard's Go
     * key.
     */
    private static void open(BrowserFragment f, String text) {
        f.mFocusEditText.setText(text);
        f.mFocusEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        TestSupport.idle();
    }

    /** Opens example.com with a page behind it in the WebView's history. */
    private static ShadowWebView openTwoPages(BrowserFragment f) {
        open(f, "example.com");
        ShadowWebView web = shadowOf((WebView) f.mWebView);
        // These entries are what lets the back key and the back button reach goBack on the shadow.
        web.pushEntryToHistory("http://www.example.com/");
        web.pushEntryToHistory("http://www.example.com/next");
        return web;
    }

    /**
     * The URL last passed to loadUrl on the fragment's WebView, as recorded by the shadow, or null
     * when none was loaded.
     */
    private static String loaded(BrowserFragment f) {
        return shadowOf((WebView) f.mWebView).getLastLoadedUrl();
    }

    /**
     * One entry per BrowserFragment held by the fragment manager, so the list size counts the live
     * tab fragments.
     */
    private static List<String> loadedUrls(HomeActivity a) {
        List<String> urls = new ArrayList<>();
        for (Fragment fr : a.getSupportFragmentManager().getFragments()) {
            if (fr instanceof BrowserFragment) {
                urls.add(loaded((BrowserFragment) fr));
            }
        }
        return urls;
    }

    /**
     * The cursor is closed by try-with-resources once its row count is read.
     */
    private static void assertTabs(HomeActivity a, int count) {
        assertEquals(count, HomeActivity.myBar.getTabCount());
        assertEquals(String.valueOf(count), ((TextView) a.findViewById(R.id.tabCountText)).getText().toString());
        try (Cursor c = HomeActivity.recordsDatabase.getAllData("TAB")) {
            assertEquals(count, c.getCount());
        }
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so the list gets
     * an exact 480 by 800 pixel size first; a row outside that area would come back null.
     */
    private static RecyclerView.ViewHolder row(HomeActivity a, int position) {
        RecyclerView list = a.tabList_recycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }
}
