/*
 * Tests actions on an open page of BrowserFragment: the browser popup rows, long-press menus for
 * images and links, video full screen, the file chooser callback and the ad slots. home() grants
 * storage permissions and stores country India before launching, and each test opens
 * TestSupport.PAGE first so the actions have a current page. The long-press tests set a hit-test
 * result on the WebView shadow, fire the fragment's long-click listener and click a row of the
 * dialog it shows; the image save is served by a local HttpServer and awaited on disk.
 */
package indian.browser.fast.webbrowser;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appnext.banners.BannerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import indian.browser.fast.webbrowser.ui.activity.AppBrowseActivity;
import indian.browser.fast.webbrowser.ui.activity.HomeActivity;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;

import static indian.browser.fast.webbrowser.TestSupport.PAGE;
import static indian.browser.fast.webbrowser.TestSupport.openPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {
    private static HomeActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.prefs().edit().putString("country", "India").commit();
        return TestSupport.launch();
    }

    /**
     * Opens the browser popup, clicks the row with the given id and checks that the click also
     * dismisses the popup.
     */
    private static void popup(BrowserFragment f, int row) {
        f.view.findViewById(R.id.browserPopUpImg).performClick();
        assertTrue(f.popupWindow.isShowing());
        f.popupWindow.getContentView().findViewById(row).performClick();
        assertFalse(f.popupWindow.isShowing());
        TestSupport.idle();
    }

    /**
     * Fails unless the next started activity is a chooser, then returns the Intent it wraps.
     */
    private static Intent chosen(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void browserPopupActions() {
        HomeActivity a = home();
        BrowserFragment f = HomeActivity.browesrFrag;
        openPage(f);
        popup(f, R.id.findInPageLayout);
        assertEquals(View.VISIBLE, f.searchTextLayout.getVisibility());
        // The shortcut row broadcasts a launcher shortcut whose Intent carries PAGE as page_link.
        popup(f, R.id.shortcutLayout);
        List<Intent> sent = shadowOf(a.getApplication()).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(PAGE, ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getStringExtra("page_link"));
        // After the zoom row, the built-in zoom controls are off.
        popup(f, R.id.zoomViewLayout);
        assertFalse(f.mWebView.getSettings().getBuiltInZoomControls());

        // The screenshot row shows a dialog with the captured image; sharing it sends a file Uri
        // whose file is not empty.
        popup(f, R.id.screenShotLayout);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(((ImageView) dialog.findViewById(R.id.screenShotImage)).getDrawable());
        dialog.findViewById(R.id.screenShotShareText).performClick();
        Uri shot = chosen(a).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(shot.getPath()).length() > 0);
    }

    private static void longPress(BrowserFragment f, int type, String target, int row) {
        // Sets what the WebView reports under the finger, fires the long-click listener and clicks
        // the given row of the dialog it opens.
        shadowOf(f.mWebView).setHitTestResult(ShadowWebView.createHitTestResult(type, target));
        shadowOf(f.mWebView).getOnLongClickListener().onLongClick(f.mWebView);
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        TestSupport.idle();
    }

    @Test
    public void longPressLinkOrImage() throws Exception {
        // Only the length of this 3000-byte body is compared once the file is saved.
        byte[] picture = new byte[3000];
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/pic.png", e -> {
            e.sendResponseHeaders(200, picture.length);
            e.getResponseBody().write(picture);
            e.close();
        });
        images.start();
        try {
            HomeActivity a = home();
            BrowserFragment f = HomeActivity.browesrFrag;
            openPage(f);
            String image = "http://127.0.0.1:" + images.getAddress().getPort() + "/pic.png";
            longPress(f, WebView.HitTestResult.IMAGE_TYPE, image, R.id.saveImage);
            // The saved image lands in IndianBrowser_Downloads under external storage, here as
            // pic.png.
            File saved = new File(Environment.getExternalStorageDirectory(), "IndianBrowser_Downloads/pic.png");
            // The download finishes asynchronously, so await polls until the file reaches full
            // length.
            TestSupport.await(() -> saved.length() == picture.length);
            assertEquals(picture.length, saved.length());

            String link = "https://example.com/next";
            longPress(f, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.addUrltoBookMark);
            Cursor bookmarks = BrowserFragment.recordsDatabase.getAllData("BOOKMARK");
            assertTrue(bookmarks.moveToLast());
            assertEquals(link, bookmarks.getString(bookmarks.getColumnIndex("URL")));
            longPress(f, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.share_link);
            assertEquals(link, chosen(a).getStringExtra(Intent.EXTRA_TEXT));
            // Opening in the background adds a second tab but keeps the first fragment current.
            longPress(f, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.openLinkInBackground);
            assertEquals(2, HomeActivity.myBar.getTabCount());
            assertSame(f, HomeActivity.browesrFrag);
            // the page the first tab finishes next goes to its own TAB row, not the background one
            shadowOf(f.mWebView).getWebViewClient().onPageFinished(f.mWebView, link);
            TestSupport.idle();
            // TAB rows come in tab order: first the current tab with the finished link, then the
            // background tab with an empty URL.
            Cursor tabs = BrowserFragment.recordsDatabase.getAllData("TAB");
            assertTrue(tabs.moveToFirst());
            assertEquals(link, tabs.getString(tabs.getColumnIndex("URL")));
            assertTrue(tabs.moveToNext());
            assertEquals("", tabs.getString(tabs.getColumnIndex("URL")));
            // Opening in a new tab makes the new tab current and loads the link there, taking the
            // count to 3.
            longPress(f, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.openinNewTab);
            assertEquals(3, HomeActivity.myBar.getTabCount());
            assertEquals(link, shadowOf(HomeActivity.browesrFrag.mWebView).getLastLoadedUrl());
        } finally {
            // stop(0) shuts the server down without a grace period, and finally runs it even when
            // an assertion fails.
            images.stop(0);
        }
    }

    @Test
    public void videoFullScreenHidesBarsUntilClosed() {
        HomeActivity a = home();
        BrowserFragment f = HomeActivity.browesrFrag;
        openPage(f);
        WebChromeClient chrome = shadowOf(f.mWebView).getWebChromeClient();
        View video = new View(a);
        int[] hidden = {0};
        // The callback counts how many times the fragment asks the page to leave full screen.
        chrome.onShowCustomView(video, () -> hidden[0]++);
        // While the video shows it is attached to videoLayout, the bars and the WebView layout are
        // hidden, and the screen turns to sensor landscape.
        ViewGroup videoLayout = f.view.findViewById(R.id.videoLayout);
        assertEquals(View.VISIBLE, videoLayout.getVisibility());
        assertSame(videoLayout, video.getParent());
        assertEquals(View.GONE, f.searchBarLayout.getVisibility());
        assertEquals(View.GONE, a.bottomBar.getVisibility());
        assertEquals(View.GONE, f.wvLayout.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());

        // Hiding restores every layout and calls the callback exactly once.
        chrome.onHideCustomView();
        assertEquals(View.GONE, videoLayout.getVisibility());
        assertEquals(View.VISIBLE, f.searchBarLayout.getVisibility());
        assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, f.wvLayout.getVisibility());
        assertEquals(1, hidden[0]);
    }

    @Test
    public void fileUploadAnswersThePageOnce() {
        HomeActivity a = home();
        BrowserFragment f = HomeActivity.browesrFrag;
        openPage(f);
        WebChromeClient chrome = shadowOf(f.mWebView).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        assertTrue(chrome.onShowFileChooser(f.mWebView, answers::add, null));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri picked = Uri.parse("content://media/external/images/1");
        // The same result delivered twice yields a single answer holding the picked Uri.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        // A cancelled pick still answers, with null, as a WebView expects every file chooser
        // callback to be answered.
        chrome.onShowFileChooser(f.mWebView, answers::add, null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void adsFromStandInsLeaveTheirPlacesEmpty() {
        HomeActivity a = home();
        BrowserFragment f = HomeActivity.browesrFrag;
        // Tile 7 starts no screen, and the sponsored ad frame stays empty.
        f.homeDaynamicLayout7.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        FrameLayout sponsored = f.view.findViewById(R.id.sponsered_ad);
        assertEquals(0, sponsored.getChildCount());

        WebViewClient client = openPage(f);
        // Going home and finishing about:blank shows the home layout with the top apps card hidden
        // and still no sponsored ad.
        a.homeOn.performClick();
        client.onPageFinished(f.mWebView, "about:blank");
        assertEquals(View.VISIBLE, f.homeFragLayout.getVisibility());
        assertEquals(View.GONE, f.topAppsCardView.getVisibility());
        assertEquals(0, sponsored.getChildCount());

        // The site screen puts exactly one BannerView into its banner container.
        Intent site = new Intent(a, AppBrowseActivity.class).putExtra("linkUrl", PAGE);
        LinearLayout banner = Robolectric.buildActivity(AppBrowseActivity.class, site).setup().get().findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof BannerView);
    }
}
