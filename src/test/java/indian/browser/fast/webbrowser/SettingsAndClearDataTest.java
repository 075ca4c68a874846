/*
 * Drives the browser's settings and clear-data paths end to end under Robolectric. Each test
 * launches HomeActivity through TestSupport and reaches a screen by the menu grid, the clear-data
 * dialog or a direct build. seed then stores one history row, one bookmark, a cache file and a
 * cookie, the test presses rows and accepts confirmations with ok, and assertCleared checks every
 * store. One test also checks that the JavaScript, desktop-view and font-size choices reach the
 * page's WebSettings when the home screen resumes. SettingActivity and Accessbility keep these
 * choices in static flags, so @After resets them.
 */
package indian.browser.fast.webbrowser;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import indian.browser.fast.webbrowser.db.RecordsDatabase;
import indian.browser.fast.webbrowser.ui.activity.Accessbility;
import indian.browser.fast.webbrowser.ui.activity.ClearDataActivity;
import indian.browser.fast.webbrowser.ui.activity.HistoryActivity;
import indian.browser.fast.webbrowser.ui.activity.HomeActivity;
import indian.browser.fast.webbrowser.ui.activity.PrivacyPolicy;
import indian.browser.fast.webbrowser.ui.activity.SettingActivity;
import indian.browser.fast.webbrowser.ui.fragment.CustomMenuFragment2;

import static indian.browser.fast.webbrowser.TestSupport.idle;
import static indian.browser.fast.webbrowser.TestSupport.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndClearDataTest {
    /**
     * SITE serves both as the stored URL and as the cookie's URL, so assertCleared looks up the
     * same cookie that seed set.
     */
    private static final String SITE = "http://a.test/";
    private final Application app = RuntimeEnvironment.getApplication();
    private final RecordsDatabase db = new RecordsDatabase(app);
    /**
     * A file inside the app's cache directory; its absence afterwards shows that clearing the
     * cache deletes files there.
     */
    private final File cached = new File(app.getCacheDir(), "page.tmp");
    /**
     * Set by launch(); the pause and resume calls in the tests act on it, so launch or
     * openSettings must run first.
     */
    private ActivityController<HomeActivity> home;

    @After
    public void resetSettingFlags() {
        // process-wide flags that later launches would otherwise apply
        SettingActivity.isJavaScriptEnabled = false;
        SettingActivity.isDestopView = false;
        Accessbility.isChangeFontSize = false;
    }

    @Test
    public void clearDataDialogFromTheMenuEmptiesEachStore() throws Exception {
        launch().findViewById(R.id.btn_menu).performClick();
        idle();
        ((ViewPager) home.get().findViewById(R.id.menuViewPager)).setCurrentItem(1);
        // grid stays null unless a CustomMenuFragment2 is among the attached fragments, and the
        // clicks below would then throw.
        GridView grid = null;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomMenuFragment2) {
                grid = f.getView().findViewById(R.id.custom_menuGrid1);
            }
        }
        seed();
        for (int row : new int[]{R.id.clear_history, R.id.clear_bookMark, R.id.clear_cache, R.id.clear_cookies}) {
            // Position 1 of this grid opens the clear-data dialog, which is reopened for each row;
            // the row's confirmation is then accepted with ok().
            grid.performItemClick(null, 1, 1);
            ShadowDialog.getLatestDialog().findViewById(row).performClick();
            ok();
        }
        assertCleared(true);
    }

    @Test
    public void settingRowsClearEachStore() throws Exception {
        SettingActivity settings = openSettings();
        seed();
        for (int row : new int[]{R.id.clearHistoryRLayout, R.id.clearBookMarkRLayout, R.id.clearCacheRLayout, R.id.clearCookiesRLayout}) {
            settings.findViewById(row).performClick();
            ok();
        }
        assertCleared(true);
    }

    @Test
    public void clearDataScreenClearsBookmarksCacheCookiesAndOpensHistory() throws Exception {
        ClearDataActivity screen = Robolectric.buildActivity(ClearDataActivity.class).setup().get();
        seed();
        // History is left out here because its row starts HistoryActivity rather than a
        // confirmation, so assertCleared(false) expects the one history row to remain.
        for (int row : new int[]{R.id.clear_bookMark, R.id.clear_cache, R.id.clear_cookies}) {
            screen.findViewById(row).performClick();
            ok();
        }
        assertCleared(false);

        screen.findViewById(R.id.clear_history).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The intent carries tabPosition 0, and the history list built from it shows the single
        // seeded row because history was not cleared.
        assertEquals(0, started.getIntExtra("tabPosition", -1));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, started).setup().get();
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.historyRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void pageSettingsApplyToThePageOnReturn() {
        SettingActivity settings = openSettings();
        // browesrFrag is static on HomeActivity, so its WebView is still reachable while the
        // settings screen runs; JavaScript starts enabled.
        WebView web = HomeActivity.browesrFrag.mWebView;
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Each click toggles a setting: JavaScript off and desktop view on. The accessibility row
        // starts Accessbility, which is built from the started intent.
        settings.findViewById(R.id.javascriptEnabledLLayout).performClick();
        settings.findViewById(R.id.deskTopViewRLayout).performClick();
        settings.findViewById(R.id.accessbilityRLayout).performClick();
        Accessbility access = Robolectric.buildActivity(Accessbility.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        SeekBar bar = access.findViewById(R.id.fontSeekbar);
        // The assert below expects a text zoom of 120 for progress 12. onStopTrackingTouch is
        // called by hand because setProgress alone does not fire a touch end.
        bar.setProgress(12);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

        // The changes take effect only when the home screen resumes; the reload count shows that
        // the page was reloaded.
        home.resume();
        idle();
        WebSettings page = web.getSettings();
        assertFalse(page.getJavaScriptEnabled());
        assertEquals(HomeActivity.newUserAgent, page.getUserAgentString());
        assertTrue(shadowOf(web).getReloadInvocations() > 0);
        assertEquals(120, page.getTextZoom());
        // After a page load starts, JavaScript must still be off, so the page-start handler has to
        // keep the stored choice.
        HomeActivity.browesrFrag.onWebViewLoad("a", SITE);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, SITE, null);
        assertFalse(page.getJavaScriptEnabled());

        // The home screen pauses again before the toggles are reversed, so the next resume
        // reapplies them. Desktop view off must restore a different user agent, and JavaScript on
        // shows only after the next page start.
        home.pause();
        settings.findViewById(R.id.deskTopViewRLayout).performClick();
        settings.findViewById(R.id.javascriptEnabledLLayout).performClick();
        home.resume();
        idle();
        assertNotEquals(HomeActivity.newUserAgent, page.getUserAgentString());
        client.onPageStarted(web, SITE, null);
        assertTrue(page.getJavaScriptEnabled());
    }

    @Test
    public void orientationDefaultBrowserAndPrivacyRows() {
        SettingActivity settings = openSettings();
        // The orientation row opens a dialog, and accepting it leaves SCREEN_ORIENTATION_USER
        // requested.
        settings.findViewById(R.id.orientationRLayout).performClick();
        ok();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, settings.getRequestedOrientation());

        settings.findViewById(R.id.defaultBrowserRLayout).performClick();
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        settings.findViewById(R.id.privacypolicyRLayout).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), started.getComponent().getClassName());
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, started).setup().get();
        // The privacy screen loads the HTML bundled in the app's assets rather than a network
        // page.
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) policy.findViewById(R.id.WebView)).getLastLoadedUrl());
    }

    @Test
    public void cookiesBoxSetsCookieAcceptance() {
        // Built directly, without HomeActivity. The first click turns cookie acceptance off and
        // the second turns it back on, so acceptance must start enabled.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.coockieEnabledLLayout).performClick();
        assertFalse(CookieManager.getInstance().acceptCookie());
        settings.findViewById(R.id.coockieEnabledLLayout).performClick();
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    private HomeActivity launch() {
        // TestSupport.start points the HTTP proxy at a local 404 server unless a proxy is already
        // set, then sets up the activity and idles the looper.
        home = TestSupport.start(TestSupport.launcher());
        return home.get();
    }

    /** Menu cell 6 opens the settings; the home screen pauses behind it. */
    private SettingActivity openSettings() {
        HomeActivity a = launch();
        a.findViewById(R.id.btn_menu).performClick();
        idle();
        ((GridView) a.findViewById(R.id.custom_menuGrid1)).performItemClick(null, 6, 6);
        // The grid click only records the started intent; the settings screen is then built from
        // it by hand.
        Intent started = shadowOf(a).getNextStartedActivity();
        home.pause();
        return Robolectric.buildActivity(SettingActivity.class, started).setup().get();
    }

    private void seed() throws Exception {
        db.insertData("h", SITE, "HISTORY");
        db.insertData("b", SITE, "BOOKMARK");
        // createNewFile returns false when the file already exists, so seed fails if a clear left
        // it behind or seed ran twice in one test.
        assertTrue(cached.createNewFile());
        CookieManager.getInstance().setCookie(SITE, "k=v");
    }

    private void assertCleared(boolean history) {
        // With history false, the one seeded history row must still be there.
        assertEquals(history ? 0 : 1, count("HISTORY"));
        assertEquals(0, count("BOOKMARK"));
        assertFalse(cached.exists());
        assertNull(CookieManager.getInstance().getCookie(SITE));
    }

    private int count(String table) {
        try (Cursor c = db.getAllData(table)) {
            // getCount counts every row in the table; try-with-resources closes the cursor.
            return c.getCount();
        }
    }
}
