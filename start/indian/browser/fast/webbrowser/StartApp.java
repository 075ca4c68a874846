/*
 * Builds the launcher intent and sets up HomeActivity. It then gives background work about three
 * seconds by idling the main looper thirty times, with 100 ms sleeps between. The report reads the
 * static HomeActivity.browesrFrag and myBar, so it shows whatever tab those hold after setup. The
 * screenshot draws the window's decor view into an ARGB_8888 bitmap and saves it as a PNG.
 */
package indian.browser.fast.webbrowser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import indian.browser.fast.webbrowser.ui.activity.HomeActivity;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches HomeActivity in its host from the launcher intent (with -Dstart.url as the intent's data),
 * lets the main looper and the network calls settle, prints what the screen shows and writes target/start.png.
 * Run through start.sh, which starts the stand-in server; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // With no start.url property, the empty default leaves the intent without data.
        String url = System.getProperty("start.url", "");
        if (!url.isEmpty()) {
            intent.setData(Uri.parse(url));
        }
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The sleeps let work off the main thread post its results, which the next idle then runs.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        BrowserFragment tab = HomeActivity.browesrFrag;
        System.out.println("page: " + (tab.homeFragLayout.getVisibility() == View.VISIBLE ? "home" : "browser"));
        // The selected index is zero-based, so +1 prints a 1-based number: index 0 prints
        // "selected 1".
        System.out.println("tabs: " + HomeActivity.myBar.getTabCount() + " (selected " + (HomeActivity.myBar.getSelectedNavigationIndex() + 1) + ")");
        System.out.println("webview loaded: " + shadowOf(tab.mWebView).getLastLoadedUrl());
        System.out.println("cards: news=" + shown(tab.topNewsCardView) + " apps=" + shown(tab.topAppsCardView)
                + " tools=" + shown(tab.topGamesCardView) + " shopping=" + shown(tab.shoppingCardView));
        // Prints null when no country has been stored.
        System.out.println("country: " + activity.getSharedPreferences("Browser_Preference", Context.MODE_PRIVATE).getString("country", null));

        View window = activity.getWindow().getDecorView();
        // Needs a laid-out window, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream throws if the
        // target folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/start.png");
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
