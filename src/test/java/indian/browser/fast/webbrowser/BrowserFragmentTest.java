/*
 * Drives the browser fragment of a launched HomeActivity through Robolectric. It reaches the
 * fragment through the static HomeActivity.browesrFrag field and reads results from the shadow
 * WebView, the records database and the shared preferences. Before each test a local HTTP server
 * starts; it answers paths under /sg/ with a canned suggestion reply and every other path with
 * 404, and it is stopped after the test. The private helpers at the bottom type text and fire an
 * editor action, replay page-finished events, and read back the last loaded URL, view text, table
 * row counts and the preference file. Each test therefore reads as a sequence of user actions
 * followed by checks.
 */
package indian.browser.fast.webbrowser;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import indian.browser.fast.webbrowser.ui.activity.HomeActivity;
import indian.browser.fast.webbrowser.ui.adapter.CustomSearchAdapter;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static indian.browser.fast.webbrowser.TestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    /**
     * Canned suggestion reply with two key entries; the typing test expects exactly these two, in
     * this order, as the rows of the suggestion list.
     */
    private static final String SUGGESTIONS =
            "{\"gossip\":{\"results\":[{\"key\":\"face time\",\"mrk\":\"0\"},{\"key\":\"facebook login\",\"mrk\":\"0\"}]}}";
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Each test gets its own server. Only request paths beginning with /sg/ get the
        // suggestions with status 200; any other request is answered 404 with an empty body.
        server = TestSupport.serve("/", ex -> {
            boolean sg = ex.getRequestURI().getPath().startsWith("/sg/");
            TestSupport.reply(ex, sg ? 200 : 404, sg ? SUGGESTIONS : "");
        });
    }

    @After
    public void stop() {
        // Stops the per-test server so the next test's serve call starts from a fresh one.
        TestSupport.stop(server);
    }

    @Test
    public void opensAddressOrSearchFromHomeFieldAndAddressBar() {
        HomeActivity a = TestSupport.launch();
        BrowserFragment f = HomeActivity.browesrFrag;
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved here so it can be put back after the offline check below.
        NetworkInfo online = cm.getActiveNetworkInfo();

        // With no active network the typed address must not load: the no-connection layout
        // replaces the home root, and loaded returns null because the WebView was never given a
        // URL.
        shadowOf(cm).setActiveNetworkInfo(null);
        go(f.mFocusEditText, "example.com", EditorInfo.IME_ACTION_GO);
        assertEquals(VISIBLE, f.netConnectoinLayout.getVisibility());
        assertEquals(GONE, f.homeRootLayout.getVisibility());
        assertNull(loaded(f));

        shadowOf(cm).setActiveNetworkInfo(online);
        go(f.mFocusEditText, "example.com", EditorInfo.IME_ACTION_GO);
        assertEquals("http://www.example.com", loaded(f));
        assertEquals(VISIBLE, f.browserFragLayout.getVisibility());
        assertEquals(GONE, f.homeFragLayout.getVisibility());
        assertEquals(1, rows("HISTORY"));

        // A plain word typed into the address bar with the search action goes to the default
        // engine, with the word as the q parameter.
        go(f.searchViewText, "cats", EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://www.google.co.in/search?q=cats", loaded(f));
    }

    @Test
    public void suggestionsWhileTyping() throws Exception {
        TestSupport.launch();
        BrowserFragment f = HomeActivity.browesrFrag;
        // One history row is inserted directly so that focusing the empty field has something to
        // list.
        HomeActivity.recordsDatabase.insertData("Example", "http://www.example.com/", "HISTORY");
        ListView list = f.suggetionListView;

        // Focusing the empty field shows the stored history, one row titled Example, before
        // anything is typed.
        f.mFocusEditText.requestFocus();
        TestSupport.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Example", text(list.getAdapter().getView(0, null, list), R.id.textTitle));

        f.mFocusEditText.setText("face");
        // The adapter is swapped for a CustomSearchAdapter only after the suggestions arrive from
        // the local server, so the test waits for that type instead of idling once.
        TestSupport.await(() -> list.getAdapter() instanceof CustomSearchAdapter);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("face time", text(list.getAdapter().getView(0, null, list), R.id.searchText));
        assertEquals(VISIBLE, f.dynamicSearchLayout.getVisibility());
        // Besides the list, typing face fills the dynamic and recent search strips with these
        // entries.
        assertEquals("facebook", text(f.getView(), R.id.dynamicSearchText));
        assertEquals(VISIBLE, f.recentSearchLayout.getVisibility());
        assertEquals("https://m.facebook.com", text(f.getView(), R.id.recentSearchText));

        // The current adapter is kept so the wait below can tell when a new fetch has replaced it;
        // the go arrow copies facebook login into the field, which triggers that fetch.
        Object before = list.getAdapter();
        list.getAdapter().getView(1, null, list).findViewById(R.id.goImg).performClick();
        assertEquals("facebook login", f.mFocusEditText.getText().toString());
        TestSupport.await(() -> list.getAdapter() != before);

        // The server gives the same reply to every /sg/ request, so row 0 is still face time.
        // Clicking it searches with the space encoded as %20.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestSupport.idle();
        assertEquals("https://www.google.co.in/search?q=face%20time", loaded(f));
    }

    @Test
    public void chosenSearchEngineIsKeptAcrossTabsAndRestarts() {
        HomeActivity a = TestSupport.launch();
        BrowserFragment f = HomeActivity.browesrFrag;
        // The home picker opens on the search icon and closes once an engine is chosen.
        f.getView().findViewById(R.id.home_search_icon).performClick();
        assertEquals(VISIBLE, f.search_via_icon_layout.getVisibility());
        f.getView().findViewById(R.id.bing_search1).performClick();
        assertEquals(GONE, f.search_via_icon_layout.getVisibility());

        // A new tab puts a new fragment in HomeActivity.browesrFrag, and that fragment must
        // already use the engine picked in the old tab.
        a.addTabImg.performClick();
        TestSupport.idle();
        BrowserFragment g = HomeActivity.browesrFrag;
        go(g.mFocusEditText, "cats", EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://www.bing.com/search?q=cats", loaded(g));

        g.getView().findViewById(R.id.browser_search_icon).performClick();
        assertEquals(VISIBLE, g.brow_search_via_icon_layout.getVisibility());
        g.getView().findViewById(R.id.brow_wikipedia_search).performClick();
        assertEquals(GONE, g.brow_search_via_icon_layout.getVisibility());

        // Launching again creates a fresh activity, and the engine chosen in the browser-bar
        // picker must survive it.
        TestSupport.launch();
        BrowserFragment h = HomeActivity.browesrFrag;
        go(h.mFocusEditText, "cats", EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://en.wikipedia.org/w/index.php?title=Special:Search&search=cats", loaded(h));
    }

    @Test
    public void pageEventsUpdateBarButtonsTabAndHistory() {
        HomeActivity a = TestSupport.launch();
        BrowserFragment f = HomeActivity.browesrFrag;
        go(f.mFocusEditText, "example.com", EditorInfo.IME_ACTION_GO);
        WebView wv = f.mWebView;
        WebViewClient client = shadowOf(wv).getWebViewClient();
        String url = "http://www.example.com/";

        // Starting a page shows its host as the title and the full URL in the address bar. The
        // title drops the scheme, www and trailing slash. The bar buttons go to home on, back on
        // and forward off.
        client.onPageStarted(wv, url, null);
        assertEquals("example.com", f.titleTextView.getText().toString());
        assertEquals(url, f.searchViewText.getText().toString());
        assertEquals(VISIBLE, f.progressBar.getVisibility());
        assertEquals(VISIBLE, a.homeOn.getVisibility());
        assertEquals(VISIBLE, a.goBackOn.getVisibility());
        assertEquals(VISIBLE, a.goForwardOff.getVisibility());
        // Progress reported by the chrome client goes straight to the progress bar, here 60.
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 60);
        assertEquals(60, f.progressBar.getProgress());

        // Finishing the page hides the progress bar and swaps the title for the WebView's own
        // title.
        client.onPageFinished(wv, url);
        assertEquals(GONE, f.progressBar.getVisibility());
        assertEquals(wv.getTitle(), f.titleTextView.getText().toString());
        try (Cursor tab = HomeActivity.recordsDatabase.getAllData("TAB");
             Cursor history = HomeActivity.recordsDatabase.getAllData("HISTORY")) {
            assertTrue(tab.moveToFirst());
            assertEquals(url, tab.getString(tab.getColumnIndex("URL")));
            assertEquals(wv.getTitle(), tab.getString(tab.getColumnIndex("TITLE")));
            // The go call above has already written one history row, so the last row, not the
            // first, is checked for this page's URL.
            assertTrue(history.moveToLast());
            assertEquals(url, history.getString(history.getColumnIndex("URL")));
        }
    }

    @Test
    public void urlFilterCompletesKnownEndingsAndSearchesTheRest() {
        TestSupport.launch();
        BrowserFragment f = HomeActivity.browesrFrag;
        String[][] cases = {
                {"example.in", "http://www.example.in"},
                {"www.example.org", "http://www.example.org"},
                {"https://example.xyz/a", "https://example.xyz/a"},
                {"example.COM", "https://www.google.co.in/search?q=example.COM"},
                {"hello", "https://www.google.co.in/search?q=hello"},
        };
        for (String[] c : cases) {
            go(f.mFocusEditText, c[0], EditorInfo.IME_ACTION_GO);
            // Passing the input as the assertion message names the case that failed.
            assertEquals(c[0], c[1], loaded(f));
        }
    }

    @Test
    public void eachPickerIconSelectsItsEngine() {
        TestSupport.launch();
        BrowserFragment f = HomeActivity.browesrFrag;
        int[] home = {R.id.google_search1, R.id.yahoo_search1, R.id.bing_search1, R.id.wikipedia_search1,
                R.id.youtube_search1, R.id.torrent_search1, R.id.amazon_search1, R.id.flipkart_search1,
                R.id.ebay_search1, R.id.playstore_search1};
        int[] browser = {R.id.brow_google_search, R.id.brow_yahoo_search, R.id.brow_bing_search,
                R.id.brow_wikipedia_search, R.id.brow_youtube_search, R.id.brow_torrent_search,
                R.id.brow_amazon_search, R.id.brow_flipkart_search, R.id.brow_ebay_search, R.id.brow_playstore_search};
        // Both pickers store the chosen index under the same key. Counting down and pairing home
        // icon i with browser icon (i + 5) % 10 makes every click change the stored value. For i =
        // 9 the home click stores 9 and the browser click stores 4; then i = 8 stores 8 over 4. A
        // click that wrote nothing would therefore fail the check.
        for (int i = 9; i >= 0; i--) {
            f.getView().findViewById(home[i]).performClick();
            assertEquals(i, prefs(f).getInt("searchViaIconPosition", -1));
            f.getView().findViewById(browser[(i + 5) % 10]).performClick();
            assertEquals((i + 5) % 10, prefs(f).getInt("searchViaIconPosition", -1));
        }
    }

    @Test
    public void incognitoWritesNoHistoryOrBookmarks() {
        HomeActivity a = TestSupport.launch();
        BrowserFragment f = HomeActivity.browesrFrag;
        // Incognito is switched on before loading, so neither the page finish nor the bookmark
        // action below may add a row.
        a.onInCogonitoClicked();
        go(f.mFocusEditText, "example.com", EditorInfo.IME_ACTION_GO);
        finish(f, "http://www.example.com/");
        a.onAddTooBoobkmarkClicked();
        assertEquals(0, rows("HISTORY"));
        assertEquals(0, rows("BOOKMARK"));
    }

    @Test
    public void firstBlankPageArmsToHideAndTheNextReturnsHome() {
        HomeActivity a = TestSupport.launch();
        // A tab opened on about:blank starts with the browser layout showing.
        a.onAddTab("about:blank");
        TestSupport.idle();
        BrowserFragment f = HomeActivity.browesrFrag;
        assertEquals(VISIBLE, f.browserFragLayout.getVisibility());

        // The first blank-page finish only sets toHide and leaves the browser showing; the second
        // one switches to the home layout.
        finish(f, "about:blank");
        assertTrue(f.toHide);
        assertEquals(VISIBLE, f.browserFragLayout.getVisibility());
        finish(f, "about:blank");
        assertEquals(VISIBLE, f.homeFragLayout.getVisibility());
        assertEquals(GONE, f.browserFragLayout.getVisibility());
    }

    @Test
    public void suggestionScansPickTheLastMatchingEntry() throws Exception {
        TestSupport.launch();
        BrowserFragment f = HomeActivity.browesrFrag;
        go(f.mFocusEditText, "example.com", EditorInfo.IME_ACTION_GO);
        // A single letter typed into the address bar after a page has loaded fills the browser's
        // own suggestion strip, which appears asynchronously. Per the test name, the expected
        // texts are the last entries each scan matched.
        f.searchViewText.setText("a");
        TestSupport.await(() -> f.browserTextLyout.getVisibility() == VISIBLE);
        assertEquals("weather", text(f.getView(), R.id.brow_dynamicSearchText));
        assertEquals("mail.yahoo.com", text(f.getView(), R.id.browserRecentSearchText));
    }

    @Test
    public void followedLinkInFullScreenKeepsSearchBarHidden() {
        HomeActivity a = TestSupport.launch();
        BrowserFragment f = HomeActivity.browesrFrag;
        go(f.mFocusEditText, "example.com", EditorInfo.IME_ACTION_GO);
        // Full screen hides the search bar, and following a link inside the page must not bring it
        // back.
        a.onFullScreenClicked();
        assertEquals(GONE, f.searchBarLayout.getVisibility());

        shadowOf(f.mWebView).getWebViewClient().shouldOverrideUrlLoading(f.mWebView, request("http://www.example.com/next"));
        assertEquals(GONE, f.searchBarLayout.getVisibility());
    }

    @Test
    public void storeLinkOpensTheStoreOnceAndNeedsNoStoreApp() {
        HomeActivity a = TestSupport.launch();
        BrowserFragment f = HomeActivity.browesrFrag;
        go(f.mFocusEditText, "example.com", EditorInfo.IME_ACTION_GO);
        WebViewClient client = shadowOf(f.mWebView).getWebViewClient();
        String store = "market://details?id=com.example";
        // A market: link is handled by the app rather than the WebView. The call returns true and
        // starts an activity whose data is that link.
        assertTrue(client.shouldOverrideUrlLoading(f.mWebView, request(store)));
        assertEquals(store, shadowOf(a).getNextStartedActivity().getDataString());

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents no
        // activity resolves, as on a device without a store app. The link must still be consumed,
        // and the later page finish must not throw.
        shadowOf(a.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(f.mWebView, request(store)));
        client.onPageFinished(f.mWebView, store);
    }

    /**
     * Sets the text and fires the editor action as the keyboard would. It then runs pending
     * main-looper work so the resulting load and layout changes are visible.
     */
    private static void go(EditText field, String text, int action) {
        field.setText(text);
        field.onEditorAction(action);
        TestSupport.idle();
    }

    private static void finish(BrowserFragment f, String url) {
        // Replays a page-finished event through the client the fragment registered on its WebView.
        shadowOf(f.mWebView).getWebViewClient().onPageFinished(f.mWebView, url);
    }

    private static String loaded(BrowserFragment f) {
        // Last URL handed to the WebView for loading, or null when nothing was loaded.
        return shadowOf(f.mWebView).getLastLoadedUrl();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int rows(String table) {
        // The cursor is closed by try-with-resources once its count is read.
        try (Cursor c = HomeActivity.recordsDatabase.getAllData(table)) {
            return c.getCount();
        }
    }

    private static SharedPreferences prefs(BrowserFragment f) {
        // Reads the Browser_Preference file where the picker choices are checked.
        return f.getActivity().getSharedPreferences("Browser_Preference", Context.MODE_PRIVATE);
    }
}
