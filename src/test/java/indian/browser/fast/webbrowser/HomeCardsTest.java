/*
 * Exercises the home page cards of BrowserFragment and the screens they lead to: the card switches
 * of ManageLayoutActivity, the shopping, news and games grids, the site screen AppBrowseActivity,
 * the country lookup that reveals the rate and share rows, the rate prompt, the home popup menu
 * and the image strip adapter. Most tests start HomeActivity through home(), which stores a
 * country first; countryFromServerShowsRateThenShareRow instead answers the lookup from a local
 * HttpServer. A started screen is checked by taking the next started Intent from the activity
 * shadow and, where its behaviour matters, building that screen from the same Intent.
 */
package indian.browser.fast.webbrowser;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import indian.browser.fast.webbrowser.models.ResultModel;
import indian.browser.fast.webbrowser.ui.activity.AppBrowseActivity;
import indian.browser.fast.webbrowser.ui.activity.HistoryActivity;
import indian.browser.fast.webbrowser.ui.activity.HomeActivity;
import indian.browser.fast.webbrowser.ui.activity.ManageLayoutActivity;
import indian.browser.fast.webbrowser.ui.activity.MoreAppActivity;
import indian.browser.fast.webbrowser.ui.adapter.HomeImagesRecyclerAdapter;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;
import indian.browser.fast.webbrowser.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    /** HomeActivity from the launcher with a stored country, so no country lookup leaves the machine. */
    private static ActivityController<HomeActivity> home(String country) {
        TestSupport.prefs().edit().putString("country", country).commit();
        return TestSupport.start(TestSupport.launcher());
    }

    /**
     * Takes the next started Intent, which the shadow then drops from its queue, and fails unless
     * it targets the given class; the Intent is returned so its extras can be read or used to
     * build that screen.
     */
    private static Intent started(android.app.Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * The URL last passed to loadUrl on that WebView, or null when none was loaded.
     */
    private static String loaded(WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    /**
     * The child at the position is passed as the clicked view and the position doubles as the item
     * id.
     */
    private static void click(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        TestSupport.idle();
    }

    @Test
    public void manageCardsSwitchesShowOnHome() {
        ActivityController<HomeActivity> c = home("India");
        BrowserFragment f = HomeActivity.browesrFrag;
        // With country India the top news card starts hidden.
        assertEquals(View.GONE, f.topNewsCardView.getVisibility());
        // The hidden-cards row starts ManageLayoutActivity; the test builds that screen from the
        // same Intent and flips three switches there.
        f.hiddenCardViewLayout.performClick();
        Intent i = started(c.get(), ManageLayoutActivity.class);
        ManageLayoutActivity m = Robolectric.buildActivity(ManageLayoutActivity.class, i).setup().get();
        m.findViewById(R.id.topNewsSwitch).performClick();
        m.findViewById(R.id.shoppingSwitch).performClick();
        m.findViewById(R.id.topGamesSwitch).performClick();
        m.finish();
        // The fragment picks up the new switch state on resume: top news and shopping shown, top
        // games hidden.
        c.pause().resume();
        TestSupport.idle();
        assertEquals(View.VISIBLE, f.topNewsCardView.getVisibility());
        assertEquals(View.VISIBLE, f.shoppingCardView.getVisibility());
        assertEquals(View.GONE, f.topGamesCardView.getVisibility());
    }

    @Test
    public void homeCardsOpenTheirSites() {
        HomeActivity a = home("India").get();
        BrowserFragment f = HomeActivity.browesrFrag;
        // Entry 1 of the language list swaps the news grid to the Hindi titles, while the games
        // grid keeps its 6 entries.
        f.view.findViewById(R.id.changeLangIcon).performClick();
        f.languageListView.performItemClick(null, 1, 1);
        assertEquals(a.getResources().getStringArray(R.array.hindi_news_titles)[0], f.topNewsGridView.getAdapter().getItem(0));
        assertEquals(6, f.topGamesGridView.getAdapter().getCount());

        // A shopping cell opens the site screen with the matching Constants.app_url entry as
        // linkUrl; the same holds for cells of the more-apps grid.
        click(f.shoppingGridView, 1);
        assertEquals(Constants.app_url[1], started(a, AppBrowseActivity.class).getStringExtra("linkUrl"));
        f.moreShopping.performClick();
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class, started(a, MoreAppActivity.class)).setup().get();
        GridView moreGrid = more.findViewById(R.id.livetv_grid);
        click(moreGrid, 2);
        assertEquals(Constants.app_url[2], started(more, AppBrowseActivity.class).getStringExtra("linkUrl"));
        // The last cell of the more-apps grid opens no site; it shows a dialog whose positive
        // button opens the store page for Constants.AIOS_PACKAGE.
        click(moreGrid, Constants.app_url.length - 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("market://details?id=" + Constants.AIOS_PACKAGE, shadowOf(more).getNextStartedActivity().getDataString());

        // News and games cells load in the current tab's WebView instead of opening a screen.
        click(f.topNewsGridView, 0);
        assertEquals(Constants.hindiNewsUrl[0], loaded(f.mWebView));
        click(f.topGamesGridView, 1);
        assertEquals("https://translate.google.com/", loaded(f.mWebView));
    }

    @Test
    public void tilesOpenInBrowserOrSiteScreen() {
        HomeActivity a = home("Germany").get();
        BrowserFragment f = HomeActivity.browesrFrag;
        // Tile 4 opens the site screen, whose splash layout covers the page until reported
        // progress reaches 60 here.
        f.homeDaynamicLayout4.performClick();
        Intent site = started(a, AppBrowseActivity.class);
        AppBrowseActivity s = Robolectric.buildActivity(AppBrowseActivity.class, site).setup().get();
        WebView web = s.findViewById(R.id.advanceWebview);
        assertEquals("https://www.amazon.com/", loaded(web));
        assertEquals(View.VISIBLE, s.findViewById(R.id.splashLayout).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.GONE, s.findViewById(R.id.splashLayout).getVisibility());

        // Tile 1 loads Constants.home_main_url[1] in the current tab and shows the browser layout.
        f.homeDaynamicLayout1.performClick();
        assertEquals(Constants.home_main_url[1], loaded(f.mWebView));
        assertEquals(View.VISIBLE, f.browserFragLayout.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the site screen shows its connection layout and never loads a
        // URL, so the shadow reports null.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppBrowseActivity offline = Robolectric.buildActivity(AppBrowseActivity.class, site).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.netConnLayout).getVisibility());
        assertNull(loaded((WebView) offline.findViewById(R.id.advanceWebview)));
    }

    @Test
    public void siteScreenSwapsIndianDomainOnlyOutsideIndia() {
        // An empty country counts as outside India, and there a .in host is swapped for .com; with
        // India the link is loaded unchanged.
        assertEquals("https://www.inbox.com/", siteUrl("", "https://www.inbox.in/"));
        assertEquals("https://www.olx.in/", siteUrl("India", "https://www.olx.in/"));
    }

    /**
     * Stores the country, builds the site screen for the link and returns the URL its WebView
     * loaded.
     */
    private static String siteUrl(String country, String link) {
        TestSupport.prefs().edit().putString("country", country).commit();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppBrowseActivity.class).putExtra("linkUrl", link);
        return loaded((WebView) Robolectric.buildActivity(AppBrowseActivity.class, i).setup().get().findViewById(R.id.advanceWebview));
    }

    @Test
    public void returningHomeRefreshesTheGridsOnceLoaded() {
        ActivityController<HomeActivity> c = home("India");
        ListAdapter shopping = HomeActivity.browesrFrag.shoppingGridView.getAdapter();
        c.pause().resume();
        // Resuming installs a new adapter on the shopping grid rather than keeping the old one.
        assertNotSame(shopping, HomeActivity.browesrFrag.shoppingGridView.getAdapter());
    }

    @Test
    public void countryFromServerShowsRateThenShareRow() throws Exception {
        // The local server answers /json with country India; await polls until the rate row
        // appears, and the server is stopped in finally even if the wait fails.
        HttpServer server = TestSupport.serve("/json", e -> TestSupport.reply(e, 200, "{\"country\":\"India\"}"));
        HomeActivity a;
        BrowserFragment f;
        try {
            a = TestSupport.launch();
            f = HomeActivity.browesrFrag;
            TestSupport.await(() -> f.rateus_LLayout.getVisibility() == View.VISIBLE);
        } finally {
            TestSupport.stop(server);
        }
        // The looked-up country is saved to preferences.
        assertEquals("India", TestSupport.prefs().getString("country", null));
        assertEquals(View.VISIBLE, f.rateus_LLayout.getVisibility());
        // Rate opens the store page for this app's own package, after which the share row is
        // visible.
        f.rate_us_txt.performClick();
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, f.share_LLayout.getVisibility());

        // Registering the share target's package in the shadow package manager lets its share
        // button send the Intent straight to that package.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(a.getPackageManager()).installPackage(whatsapp);
        f.view.findViewById(R.id.watsappshareImg).performClick();
        assertEquals("com.whatsapp", shadowOf(a).getNextStartedActivity().getPackage());
        // Hiding the share row also records isShareHide as true.
        f.view.findViewById(R.id.textHide).performClick();
        assertEquals(View.GONE, f.share_LLayout.getVisibility());
        assertTrue(TestSupport.prefs().getBoolean("isShareHide", false));
    }

    /** Taps an entry of the home popup menu as shown in its list. */
    private static void homeMenu(Application app, BrowserFragment f, int position) {
        f.view.findViewById(R.id.homePopUpImg).performClick();
        TestSupport.idle();
        // A PopupWindow is not a Dialog, so it is fetched through the application shadow rather
        // than ShadowDialog.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class);
        list.performItemClick(list.getChildAt(position), position, position);
        TestSupport.idle();
    }

    /** The first view of the given type in v's tree, v included. */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // Depth first, children in index order; for a view that is not a ViewGroup the loop never
        // runs, and null comes back when nothing matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void ratePromptAfterLaunchesAndHomeMenu() {
        Application app = RuntimeEnvironment.getApplication();
        // A stored sessionCount of 4 in the AppRateDialog preferences makes this launch show the
        // rate prompt.
        app.getSharedPreferences("AppRateDialog", Context.MODE_PRIVATE).edit().putInt("sessionCount", 4).commit();
        HomeActivity a = home("India").get();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        RatingBar stars = find(prompt.getWindow().getDecorView(), RatingBar.class);
        // Setting five stars starts the store page for this app.
        stars.setRating(5);
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        BrowserFragment f = HomeActivity.browesrFrag;
        // Home menu rows in order: history with tabPosition 0, a new dialog, a share chooser, and
        // exit, which finishes the activity.
        homeMenu(app, f, 0);
        assertEquals(0, started(a, HistoryActivity.class).getIntExtra("tabPosition", -1));
        homeMenu(app, f, 1);
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        homeMenu(app, f, 2);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        homeMenu(app, f, 3);
        assertTrue(a.isFinishing());
    }

    @Test
    public void imageStripShowsResultsAndOpensTappedOne() throws Exception {
        HomeActivity a = home("India").get();
        BrowserFragment f = HomeActivity.browesrFrag;
        // The adapter is built directly with two results whose images point into the app's assets.
        HomeImagesRecyclerAdapter adapter = new HomeImagesRecyclerAdapter(a, false,
                new ArrayList<>(Arrays.asList(result("Maps", "https://maps.google.com/"), result("Weather", "https://weather.com/"))), f);
        assertEquals(2, adapter.getItemCount());
        HomeImagesRecyclerAdapter.ImagesViewHolder holder = adapter.onCreateViewHolder(f.cardsLinearLayout, 0);
        adapter.onBindViewHolder(holder, 1);
        ImageView image = holder.itemView.findViewById(R.id.images1);
        // The image loads asynchronously, so the test waits for a drawable; tapping row 1 then
        // loads that row's link in the fragment's WebView.
        TestSupport.await(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        image.performClick();
        assertEquals("https://weather.com/", loaded(f.mWebView));
    }

    private static ResultModel result(String name, String link) {
        ResultModel m = new ResultModel();
        m.setName(name);
        m.setLink(link);
        m.setImage("file:///android_asset/tool_maps.png");
        return m;
    }
}
