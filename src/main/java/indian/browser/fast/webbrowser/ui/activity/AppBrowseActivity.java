/*
 * Shows a single web link full screen inside a custom web view. A splash with an app icon covers
 * it until the page is partly loaded, and a no-connection layout replaces it when offline.
 * onCreate reads the link and icon from the intent, may rewrite the link's trailing ".in" domain,
 * applies the web view settings, and then either loads the link or shows the offline layout. Back
 * presses walk the web view's history before leaving, and a banner ad is placed at creation and
 * destroyed with the activity.
 */
package indian.browser.fast.webbrowser.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.bumptech.glide.Glide;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.utils.Utility;
import indian.browser.fast.webbrowser.views.MyCustomWebview;

public class AppBrowseActivity extends AppCompatActivity {

    private MyCustomWebview advanceWebview;
    private String linkUrl;
    private RelativeLayout splashLyout, netConnLayout;
    private ImageView appIcon;
    private BannerView adView;

    /**
     * Configures the web view before any load. Wide viewport with overview mode fits pages to the
     * screen width; DOM storage, databases and JavaScript are on; and pages may open windows by
     * themselves.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void getWebviewSetting() {
        advanceWebview.getSettings().setUseWideViewPort(true);
        advanceWebview.getSettings().setLoadWithOverviewMode(true);

        advanceWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        advanceWebview.getSettings().setDomStorageEnabled(true);

        advanceWebview.getSettings().setAllowContentAccess(true);
        advanceWebview.getSettings().setAllowFileAccess(true);

        advanceWebview.getSettings().setDatabaseEnabled(true);
        advanceWebview.getSettings().setJavaScriptEnabled(true);
        advanceWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 33554432 bytes is 32 MiB of app cache.
        advanceWebview.getSettings().setAppCacheMaxSize(33554432);



        advanceWebview.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE sends every load to the network, whatever the app cache settings above
        // say.
        advanceWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        advanceWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        advanceWebview.getSettings().setEnableSmoothTransition(true);

        // Hardware layers are used from KitKat on, and software rendering below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            advanceWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            advanceWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited in the web view and leaves the screen only when
        // there is no history left.
        if (advanceWebview.canGoBack()) {
            advanceWebview.goBack();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a fresh banner, makes it the only child of banner_container, and requests a static
     * creative.
     */
    private void loadAds() {
        adView = new BannerView(this);

        adView.setPlacementId("YOUR_APPNEXT_PLACEMENT_ID");

        adView.setBannerSize(BannerSize.BANNER);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.removeAllViews();
        adContainer.addView(adView);


        BannerAdRequest request = new BannerAdRequest();
        adView.loadAd(request.setCreativeType("static").setMute(true).setMute(false)); // Static ads only.
    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate never reached loadAds; the banner is released before the
        // activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_browser);
        // The page takes the full screen, so the action bar is hidden.
        getSupportActionBar().hide();

        loadAds();
        String imgUrl = null;
        int imageRes = 0;
        // Both icon extras are optional. imgUrl wins over imgRes below, and with neither one the
        // layout's own icon stays.
        if (getIntent().hasExtra("imgUrl")) {
            imgUrl = getIntent().getStringExtra("imgUrl");
        }
        if (getIntent().hasExtra("imgRes")) {
            imageRes = getIntent().getIntExtra("imgRes", 0);
        }
        // linkUrl has no fallback, and the domain check below calls endsWith on it directly, so
        // callers must supply it.
        linkUrl = getIntent().getStringExtra("linkUrl");

        SharedPreferences pref = getSharedPreferences("Browser_Preference", MODE_PRIVATE);

        String country = pref.getString("country", "");
        // An unset country reads as "" and so also gets the rewrite; only a stored "India" keeps
        // ".in" links as they are.
        if (country == null || !country.equals("India")) {
            if (linkUrl.endsWith(".in") || linkUrl.endsWith(".in/")) {
                // Swap only the trailing ".in" domain for ".com"
                int tldIndex = linkUrl.lastIndexOf(".in");
                // Example: "m.site.in/" has ".in" at index 6, so it becomes "m.site" + ".com" +
                // "/" = "m.site.com/". The end checks above make the last ".in" the domain.
                linkUrl = linkUrl.substring(0, tldIndex) + ".com" + linkUrl.substring(tldIndex + 3);
            }
        }

        splashLyout = (RelativeLayout) findViewById(R.id.splashLayout);
        netConnLayout = (RelativeLayout) findViewById(R.id.netConnLayout);
        advanceWebview = (MyCustomWebview) findViewById(R.id.advanceWebview);
        appIcon = (ImageView) findViewById(R.id.appIcon);
        if (imgUrl != null) {
            Glide.with(this).load(imgUrl).into(appIcon);
        } else if (imageRes != 0) {
            Glide.with(this).load(imageRes).into(appIcon);
        }
        // Sets a white backdrop behind the icon while the page loads.
        splashLyout.setBackgroundColor(Color.WHITE);
        // Settings are applied before loadUrl so that the first load already uses them.
        getWebviewSetting();
        // Connectivity is checked once here; with no connection the clients are never set and
        // nothing is loaded.
        if (Utility.checkInternetConnection(getApplicationContext())) {
            advanceWebview.loadUrl(linkUrl);
            advanceWebview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The splash is dropped at 60% progress, before the page finishes, and nothing
                    // in this class shows it again for later loads.
                    if (newProgress >= 60){
                        splashLyout.setVisibility(View.GONE);
                        advanceWebview.setVisibility(View.VISIBLE);
                    }

                }
            });
           advanceWebview.setWebViewClient(new WebViewClient(){
               @TargetApi(Build.VERSION_CODES.LOLLIPOP)
               @Override
               public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                   // Re-checks connectivity for each link the page follows and switches to the
                   // offline layout if the connection is gone.
                   if (!Utility.checkInternetConnection(getApplicationContext())) {
                       netConnLayout.setVisibility(View.VISIBLE);
                       advanceWebview.setVisibility(View.GONE);
                       splashLyout.setVisibility(View.GONE);
                   }
                   // Defers to the default handling with the URL string, which leaves the web view
                   // to load the link itself.
                   return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
               }
           });

        } else {
            // Offline at start, so only netConnLayout stays visible.
            splashLyout.setVisibility(View.GONE);
            netConnLayout.setVisibility(View.VISIBLE);
            advanceWebview.setVisibility(View.GONE);
        }

    }



}
