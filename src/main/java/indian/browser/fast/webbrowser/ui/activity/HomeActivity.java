/*
 * Runs the browser's main screen, where each browser tab is a BrowserFragment attached to a tab of
 * the hidden support ActionBar. Each tab is mirrored by a row in the TAB table of RecordsDatabase
 * and by tabsArrayList, which feeds the tab-list RecyclerView. onCreate reads the TAB rows, builds
 * one ActionBar tab per row and reselects the stored position, then opens any URL carried by the
 * launching intent as a new tab; onNewIntent does the same for later intents. The static
 * browesrFrag is set to a tab's fragment each time that tab is selected, and the bottom bar, the
 * menu pages and onResume all act on it. Settings live in the Browser_Preference shared
 * preferences, and interstitial ads from two SDKs are shown at start and after returns from child
 * activities.
 */
package indian.browser.fast.webbrowser.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.db.RecordsDatabase;
import indian.browser.fast.webbrowser.interfaces.IRequestService;
import indian.browser.fast.webbrowser.models.HistoryModel;
import indian.browser.fast.webbrowser.models.TabsModel;
import indian.browser.fast.webbrowser.ui.adapter.DownloadFileAdapter;
import indian.browser.fast.webbrowser.ui.adapter.TabListRecyclerAdapter;
import indian.browser.fast.webbrowser.ui.adapter.ViewPagerAdapter;
import indian.browser.fast.webbrowser.ui.dialog.AppRateDialog;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;
import indian.browser.fast.webbrowser.ui.fragment.CustomMenuFragment1;
import indian.browser.fast.webbrowser.ui.fragment.CustomMenuFragment2;
import indian.browser.fast.webbrowser.utils.MyBounceInterpolator;
import indian.browser.fast.webbrowser.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeActivity extends AppCompatActivity {

    /**
     * Assigned only in TabListener.onTabSelected. Nearly every click handler, onResume and
     * onBackPressed dereference it, so they rely on a tab having been selected first.
     */
    public static BrowserFragment browesrFrag;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS_STORAGE = 65;
    /**
     * Handle to the support ActionBar. It is hidden on screen but kept in tabs navigation mode, so
     * its tab list holds the open tabs, and tab positions and the tab count are read from it.
     */
    public static ActionBar myBar;
    public static boolean isPaused = false;
    /**
     * tabPosition is the index set on each selection. updatedTabId is the TAB row id of the
     * stored position.
     */
    public static int tabPosition;
    public static int updatedTabId;

    /**
     * Static, so other classes can reach the same database instance that onCreate opens.
     */
    public static RecordsDatabase recordsDatabase;
    /**
     * Rebuilt from TAB rows by getTabDataLists. That method appends to the list, so callers that
     * want a fresh copy clear it first, as onAddTab and the tab-count click do.
     */
    public ArrayList<TabsModel> tabsArrayList;
    public TabListRecyclerAdapter tabListRecyclerAdapter;
    public RecyclerView tabList_recycler;

    /**
     * Shows which of the two menu pages in menuViewPager is current. It is updated both on scroll
     * and when the menu opens.
     */
    public ImageView indecator;
    public ImageView goForwardOff, goForwardOn, goBackOff, goBackOn,
            homeOff, homeOn, deleteAllTabImg, addTabImg;
    public ImageView whatsappGroups, facebookGroups,menu_image;
    public LinearLayout addtabLLayout, btn_menu,bottomBar,tabCountLayout;
    public LinearLayout premieum_feature_layout;
    public RelativeLayout dimTabListBackground;
    public RelativeLayout dimRelativeLayout;
    private FrameLayout mainFramelayout;
    public LinearLayout custom_menu_bar;
    private ViewPagerAdapter pageradapter;
    private ViewPager menuViewPager;
    private TextView tabCountText;
    /**
     * Both start as the default preferences. onCreate then points sharedPreferences at
     * Browser_Preference before any read, so every setting in this class lives in that file.
     */
    public SharedPreferences sharedPreferences, sharedPreferences1;
    /**
     * A single editor shared across methods; many methods reassign it from
     * sharedPreferences.edit() before writing and commit synchronously.
     */
    public SharedPreferences.Editor editor;
    /**
     * Tracks expand mode in memory only, unlike isFullScreen, which is persisted in preferences.
     */
    private boolean isExpandMode;
    /**
     * When true, onResume reloads the home grid, tools and image sections of the current fragment.
     */
    public boolean isGridload;
    /**
     * Remembers what triggered the storage permission request, so the grant resumes either the
     * pending download or shortcut creation.
     */
    private boolean isDownload;
    public boolean isIncogonito;
    public boolean isReaderMode;
    public boolean isDesktopMode;
    /**
     * Counts share clicks in this activity instance, starting from 0, and is written to
     * premieumFeature on each click.
     */
    private int share;
    /**
     * Set to true by onAddTab and onNewWindowOpen. While it is true, onTabSelected adds a fragment
     * with slide animations the first time its tab is shown.
     */
    private boolean isNewTabAnim;
    /**
     * Static list, created empty on each onCreate.
     */
    public static ArrayList<HistoryModel> historyLists;
    /**
     * Holds the cursor of the latest TAB query; getTabDataLists closes it after copying the rows.
     */
    private Cursor cursor;
    public String shortCut;
    public String intentString;
    /**
     * While true, onAddTab creates the tab and its row but does not select it or store its
     * position.
     */
    public boolean isInBackGround;
    public boolean isAdsBlocked;

    /**
     * The order sets the ViewPager positions: page 0 is CustomMenuFragment1 and page 1 is
     * CustomMenuFragment2, matching the first and second indicator images.
     */
    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(new CustomMenuFragment1(this));
        list.add(new CustomMenuFragment2(this));
        return list;
    }

    /**
     * User agent applied when desktop view is turned on. Setting the user agent back to null
     * restores the WebView default.
     */
    public static final String newUserAgent = "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0";
    /**
     * URL passed to IRequestService.loadUrl in getCountryName.
     */
    private String IP_API = "http://ip-api.com/json";
    /**
     * Launch counter persisted under makeStringReq.
     */
    private int count;
    private String country;

    /**
     * The native ad currently bound into a container. getAdView destroys it before replacing it,
     * and releaseAd and onDestroy release it.
     */
    private NativeAd _nativeAd;

    /**
     * True from interstitialAd.loadAd until a loaded or error callback fires. While it is set,
     * showAds starts no second load.
     */
    private boolean isLoading = false;
    /**
     * True only when an interstitial finished loading without being shown (showAlso false), so a
     * later showAds(true) can show it at once.
     */
    private boolean isLoaeded = false;
    private Interstitial interstitialAd;
    /**
     * Counts activity results between interstitials. Starting at 2 makes the first one come on the
     * second result: 2 becomes 3, then 4, which resets to 0 and shows an ad. After that an ad
     * comes on every fourth result.
     */
    private int adCount = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to every view inflated afterwards.
        setTheme(R.style.AppTheme);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        recordsDatabase = new RecordsDatabase(this);
        tabsArrayList = new ArrayList<>();

        addTabImg = (ImageView) findViewById(R.id.addTab);
        goBackOff = (ImageView) findViewById(R.id.goBackOff);
        goForwardOff = (ImageView) findViewById(R.id.goForwardOff);
        homeOff = (ImageView) findViewById(R.id.homeOff);
        deleteAllTabImg = (ImageView) findViewById(R.id.deleteAllTabImg);

        goBackOn = (ImageView) findViewById(R.id.goBackOn);
        goForwardOn = (ImageView) findViewById(R.id.goForwardOn);
        homeOn = (ImageView) findViewById(R.id.homeOn);

        whatsappGroups = (ImageView) findViewById(R.id.whatsappGroups);
        facebookGroups = (ImageView) findViewById(R.id.facebookGroups);
        menu_image = (ImageView) findViewById(R.id.menuImg);

        tabList_recycler = (RecyclerView) findViewById(R.id.tabLists);
        addtabLLayout = (LinearLayout) findViewById(R.id.addtabLLayout);
        premieum_feature_layout = (LinearLayout) findViewById(R.id.premieum_feature_layout);
        btn_menu = (LinearLayout) findViewById(R.id.btn_menu);
        bottomBar = (LinearLayout) findViewById(R.id.lowerLayout);
        tabCountLayout = (LinearLayout) findViewById(R.id.tabCountLayout);

        custom_menu_bar = (LinearLayout) findViewById(R.id.custom_menu_bar);
        dimTabListBackground = (RelativeLayout) findViewById(R.id.dimTabListBackground);
        dimRelativeLayout = (RelativeLayout) findViewById(R.id.dimRelativeLayout);

        mainFramelayout  = (FrameLayout) findViewById(R.id.mainFramelayout);
        tabCountText = (TextView) findViewById(R.id.tabCountText);
        menuViewPager = (ViewPager) findViewById(R.id.menuViewPager);
        indecator = (ImageView) findViewById(R.id.indecator);

        // Replaces the default preferences assigned above; every read and write below goes to
        // Browser_Preference.
        sharedPreferences = getSharedPreferences("Browser_Preference", Context.MODE_PRIVATE);
        // The bar is hidden from view, but its tabs are still used to switch BrowserFragments.
        getSupportActionBar().hide();
        myBar = getSupportActionBar();
        myBar.hide();
        // Counts launches: a stored 4 is read, becomes 5, and is committed back under the same
        // key.
        count = sharedPreferences.getInt("makeStringReq", 0);
        count++;

        editor = sharedPreferences.edit();
        editor.putInt("makeStringReq", count);
        editor.commit();

        historyLists = new ArrayList<>();
        getSupportFragmentManager().popBackStack();
        // Switches the bar into tabs navigation mode, since a fresh bar starts out of it;
        // getAddedTab then fills in the tabs.
        onToggleTabs();
        // Loads the TAB rows first, so getAddedTab can build one ActionBar tab per row. The first
        // tab added becomes selected, which sets browesrFrag through onTabSelected.
        getTabDataLists();
        getAddedTab();
        if (this.sharedPreferences != null) {
            // Restores the last stored tab position, defaulting to 0 when nothing is stored.
            tabPos = this.sharedPreferences.getInt("tabPosition", 0);
            isReaderMode = this.sharedPreferences.getBoolean("isReaderMode", false);
        }
        // Reader mode tints the whole main frame with a light yellow foreground; otherwise a
        // transparent one is set, so the content shows as is.
        if (!isReaderMode) {
            mainFramelayout.setForeground(new ColorDrawable(ContextCompat.getColor(this, R.color.transparents)));
        } else {
            mainFramelayout.setForeground(new ColorDrawable(ContextCompat.getColor(this, R.color.light_yellow)));
        }

        pageradapter = new ViewPagerAdapter(getSupportFragmentManager(), HomeActivity.this, getFragments());
        menuViewPager.setAdapter(pageradapter);
        // onPageScrolled reports the page at the left edge, so the indicator switches to the
        // second image only once page 1 is fully in place.
        menuViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (i == 0) {
                    indecator.setImageResource(R.drawable.ic_control_firstindicator);
                } else {
                    indecator.setImageResource(R.drawable.ic_control_secondindicator);
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Reselects the stored tab and maps it to its TAB row id. The stored index must fit the
        // tab count: with 3 tabs, a stored 2 selects the third tab.
        if (tabPos >= 0) {
            HomeActivity.myBar.getTabAt(tabPos).select();
            updatedTabId = tabsArrayList.get(tabPos).getId();
        }

        // Shortcut launches carry the page to open in the page_link extra, which becomes a new
        // tab.
        if (getIntent().getExtras() != null) {
            shortCut = getIntent().getExtras().getString("page_link");
            if (shortCut != null) {
                onAddTab(shortCut);
            }
        }

        // A launch with a data URI, such as a VIEW intent for a link, opens that URI in a new tab.
        intentString = getIntent().getDataString();
        if (intentString != null) {
            onAddTab(intentString);
        }

        // Notification launches mark themselves with the extra key "Indian Browser" set to "True"
        // and carry the URL in the Browser extra. Each extra key is scanned, and a match opens one
        // new tab.
        if (getIntent().getExtras() != null) {
            for (String key : this.getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                if (key.equals("Indian Browser") && value.equals("True")) {
                    notificationUrl = getIntent().getExtras().getString("Browser");
                    if (notificationUrl != null) {
                        onAddTab(notificationUrl);
                    }
                }
            }
        }

        // Counts the share in premieumFeature, then shares through the first installed app of the
        // two package names checked, in order. If neither is installed, a toast is shown instead.
        facebookGroups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share = share + 1;
                editor.putInt("premieumFeature", share);
                editor.commit();

                if (browesrFrag.appInstalledOrNot("com.facebook.katana")) {
                    Utility.shareAppLink(HomeActivity.this, "com.facebook.katana");
                }else if (browesrFrag.appInstalledOrNot("com.facebook.lite")) {
                    Utility.shareAppLink(HomeActivity.this, "com.facebook.lite");
                } else {
                        Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same counting as the other share button with a single package, after which the premium
        // panel is closed.
        whatsappGroups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share = share + 1;
                editor.putInt("premieumFeature", share);
                editor.commit();
                if (browesrFrag.appInstalledOrNot("com.whatsapp")) {
                    Utility.shareAppLink(HomeActivity.this, "com.whatsapp");
                } else {
                    Toast.makeText(getApplicationContext(), "Whatsapp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                premieum_feature_layout.setVisibility(View.GONE);
            }
        });

        // Pauses the current page's WebView before a blank tab is added and selected, then bounces
        // the tab counter.
        addTabImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browesrFrag.mWebView.onPause();
                onAddTab("");
                Animation myAnim = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.bounce);
                tabCountLayout.startAnimation(myAnim);
            }
        });

        // Asks for confirmation before wiping every tab, both the TAB rows and the ActionBar tabs.
        deleteAllTabImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alert = new AlertDialog.Builder(HomeActivity.this);
                alert.setTitle("Delete All Tabs");
                alert.setMessage("Are you sure to delete your all Tab ?");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Everything is cleared, the old tabs' fragments are removed so their
                        // WebViews are released, and then one empty tab is added, so the bar
                        // never stays with zero tabs.
                        recordsDatabase.deleteTable("TAB");
                        HomeActivity.this.tabsArrayList.clear();
                        HomeActivity.this.tabListRecyclerAdapter.notifyDataSetChanged();
                        HomeActivity.myBar.removeAllTabs();
                        FragmentTransaction removeTabs = getSupportFragmentManager().beginTransaction();
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof BrowserFragment) {
                                removeTabs.remove(fragment);
                            }
                        }
                        removeTabs.commit();
                        onAddTab("");
                        // Refreshes the counter after the replacement tab exists, so it shows 1.
                        getTabCountText();
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.show();
            }
        });

        // The off and on variants of the home button act the same: they pause the WebView, then
        // blank the page through onHomeClicked.
        homeOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browesrFrag.mWebView.onPause();
                onHomeClicked();
            }
        });

        homeOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browesrFrag.mWebView.onPause();
                onHomeClicked();

            }
        });

        // Both back buttons step back in WebView history, or go home when there is none.
        goBackOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressedClicked();
            }
        });

        goBackOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressedClicked();
            }
        });

        // Both forward buttons act only when the WebView has a forward entry.
        goForwardOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (browesrFrag.mWebView.canGoForward()) {
                    browesrFrag.mWebView.goForward();
                }
            }
        });

        goForwardOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (browesrFrag.mWebView.canGoForward()) {
                    browesrFrag.mWebView.goForward();
                }
            }
        });

        // Toggles the tab list overlay with a bounce, first closing the menu and the premium panel
        // if either is open.
        tabCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.double_tap);
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                myAnim.setInterpolator(interpolator);
                tabCountLayout.startAnimation(myAnim);

                if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
                    hideBottomMenuBar();
                }
                if (premieum_feature_layout.getVisibility() == View.VISIBLE) {
                    premieum_feature_layout.setVisibility(View.GONE);
                }

                if (dimTabListBackground.getVisibility() == View.GONE) {
                    // Cleared before the reload because getTabDataLists appends. The list is
                    // reread from the database each time it opens, so it reflects rows changed
                    // since it was last shown.
                    tabsArrayList.clear();
                    getTabDataLists();
                    dimTabListBackground.setVisibility(View.VISIBLE);

                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                    addtabLLayout.startAnimation(animation);
                    addtabLLayout.setVisibility(View.VISIBLE);
                } else {
                    // Closing only hides the overlay; the list contents stay until the next open.
                    dimTabListBackground.setVisibility(View.GONE);
                }
            }
        });

        // Toggles the bottom menu, first syncing the indicator with the current page and closing
        // the tab list and the premium panel if they are open.
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.getTabDataLists();
                if (menuViewPager.getCurrentItem() == 0) {
                    indecator.setImageResource(R.drawable.ic_control_firstindicator);
                } else {
                    indecator.setImageResource(R.drawable.ic_control_secondindicator);
                }

                if (dimTabListBackground.getVisibility() == View.VISIBLE) {
                    dimTabListBackground.setVisibility(View.GONE);
                }
                if (premieum_feature_layout.getVisibility() == View.VISIBLE) {
                    premieum_feature_layout.setVisibility(View.GONE);
                }
                if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
                    hideBottomMenuBar();
                }else{
                    showBottomMenuBar();

                }
            }
        });

        // Configured with threshold 4 and session 5; AppRateDialog decides whether it actually
        // appears.
        new AppRateDialog.Builder(this)
                .threshold(4)
                .session(5)
                .build()
                .show();

        // Called with showAlso false at start: StartApp may show an ad right away, otherwise an
        // interstitial is loaded and kept for a later showAds(true).
        showAds(false);
    }

    /**
     * Handles intents delivered to the running instance with the same three sources as onCreate:
     * page_link, the data URI and the notification extras. Each one found adds its own tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        {
            if (intent.getExtras() != null) {
                shortCut = intent.getExtras().getString("page_link");
                if (shortCut != null) {
                    onAddTab(shortCut);
                }
            }

            intentString = intent.getDataString();
            if (intentString != null) {
                onAddTab(intentString);
            }

            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    String value = intent.getExtras().getString(key);
                    if (key.equals("Indian Browser") && value.equals("True")) {
                        notificationUrl = intent.getExtras().getString("Browser");
                            if (notificationUrl != null) {
                                onAddTab(notificationUrl);
                            }
                        }
                    }
                }
            }
    }

    /**
     * Steps back in the current WebView's history, or blanks the page through onHomeClicked when
     * there is none. isForword is raised only for the duration of the goBack call.
     */
    private void onBackPressedClicked()
    {
        if (browesrFrag.mWebView.canGoBack()) {
            browesrFrag.isForword = true;
            browesrFrag.mWebView.goBack();
            browesrFrag.isForword = false;
        } else {
            onHomeClicked();
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onResume() {
        super.onResume();

        // The persisted full-screen setting picks the system UI flag and whether the search bar
        // and bottom bar show; onFullScreenClicked writes that setting.
        if (!sharedPreferences.getBoolean("isFullScreen", false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
            browesrFrag.searchBarLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            browesrFrag.searchBarLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }

        // Refreshes the home grid, the tools data and image sections 0, 1 and 2 of the current
        // fragment. An IOException from the tools data is only printed.
        if (isGridload) {
            browesrFrag.setDataOnHomeGrid();
            browesrFrag.setDataOnHomeGrid();

            try {
                browesrFrag.getToolsData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            browesrFrag.getImagesDynamicData(0);
            browesrFrag.getImagesDynamicData(1);
            browesrFrag.getImagesDynamicData(2);
        }
        browesrFrag.getCeardViewBooleanValue();

        // HistoryActivity leaves the chosen title and URL in preferences and raises the flag. The
        // flag is cleared after loading, so the entry opens only once.
        if (HistoryActivity.isHistoryCall) {
            String url = sharedPreferences.getString("historyUrl", null);
            String title = sharedPreferences.getString("historyTitle", null);
            browesrFrag.loadPrefrenceString(title, url);
            HistoryActivity.isHistoryCall = false;
        }
        // Opens a saved page chosen in downloads from the IndianBrowser_Downloads folder on
        // external storage, using its file name stored under isWebPage. The home layout and the
        // native ad are released and the browser layout is shown.
        if (DownloadFileAdapter.isWebPage) {
            DownloadFileAdapter.isWebPage = false;
            String fileName = sharedPreferences.getString("isWebPage", null);
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/IndianBrowser_Downloads/" + fileName);
            String path = "file:///" + file.getAbsolutePath();
            browesrFrag.mWebView.loadUrl(path);
            browesrFrag.homeFragLayout.setVisibility(View.GONE);
            releaseAd();
            browesrFrag.browserFragLayout.setVisibility(View.VISIBLE);
        }

        // The text size follows whichever size radio button in SettingActivity is checked. The
        // same block also sets high render priority, disables caching, app cache, geolocation,
        // initial focus and form saving, and turns image loading on.
        if (SettingActivity.isFontSize) {
            if (SettingActivity.txtSmall.isChecked()) {
                browesrFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            }
            if (SettingActivity.txtNormal.isChecked()) {
                browesrFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            }
            if (SettingActivity.txtLarge.isChecked()) {
                browesrFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            }

            browesrFrag.mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            browesrFrag.mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            browesrFrag.mWebView.getSettings().setAppCacheEnabled(false);
            browesrFrag.mWebView.getSettings().setBlockNetworkImage(false);
            browesrFrag.mWebView.getSettings().setLoadsImagesAutomatically(true);
            browesrFrag.mWebView.getSettings().setGeolocationEnabled(false);
            browesrFrag.mWebView.getSettings().setNeedInitialFocus(false);
            browesrFrag.mWebView.getSettings().setSaveFormData(false);
        }

        // Mirrors the JavaScript checkbox only when SettingActivity flagged a change.
        if (SettingActivity.isJavaScriptEnabled) {
            if (SettingActivity.javascriptCheckBox.isChecked()) {
                browesrFrag.mWebView.getSettings().setJavaScriptEnabled(true);
            } else {
                browesrFrag.mWebView.getSettings().setJavaScriptEnabled(false);
            }
        }

        // Desktop view swaps in newUserAgent, or null for the default, and reloads, because the
        // new user agent only applies to the next request.
        if (SettingActivity.isDestopView) {
            if (SettingActivity.useragentCheckBox.isChecked()) {
                browesrFrag.mWebView.getSettings().setUserAgentString(newUserAgent);
                browesrFrag.mWebView.reload();
            } else {
                browesrFrag.mWebView.getSettings().setUserAgentString(null);
                browesrFrag.mWebView.reload();
            }
        }

        // Text zoom is a percentage read from webviewFontSize; for example, 150 draws text at one
        // and a half times its size.
        if (Accessbility.isChangeFontSize) {
            int textSize = sharedPreferences.getInt("webviewFontSize", 0);
            browesrFrag.mWebView.getSettings().setTextZoom(textSize);
        }
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals 0 only when both
     * permissions are granted. If one is denied, the sum is -1 and the method returns false.
     */
    public boolean isReadWriteStorageAllowed() {
        return (ContextCompat.checkSelfPermission(HomeActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(HomeActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED;


    }

    /**
     * Stores the caller's purpose before the system dialog appears, because the result comes back
     * asynchronously in onRequestPermissionsResult.
     */
    public void requestPermission(boolean isDownload) {
        this.isDownload = isDownload;
        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS_STORAGE);
    }

    /**
     * When the first result, for READ_EXTERNAL_STORAGE, is granted, the action that asked is
     * resumed: a download with the fragment's stored file name, URL and path, or shortcut creation
     * through add(). A denial shows a toast and falls through to the superclass.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_STORAGE) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (isDownload) {
                    browesrFrag.startAsynkTask(browesrFrag.fileName, browesrFrag.downlaodUrl, browesrFrag.downloadPath);
                    return;
                }
                add();
                return;
            }
            Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_LONG).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the ActionBar tab count, not the number of database rows.
     */
    public void getTabCountText() {
        tabCountText.setText(String.valueOf(myBar.getTabCount()));
    }

    /**
     * Builds the ActionBar tabs from tabsArrayList, which must already be loaded. An empty TAB
     * table first gets one blank row, so there is always at least one tab. Each tab gets a
     * BrowserFragment with its row's title and URL.
     */
    public void getAddedTab() {
        if (tabsArrayList.size() == 0) {
            recordsDatabase.insertData("", "", "TAB");
            getTabDataLists();
        }
        for (int i = 0; i < tabsArrayList.size(); i++) {
            HomeActivity.myBar.addTab(HomeActivity.myBar.newTab().setTabListener(new HomeActivity.TabListener(new BrowserFragment(tabsArrayList.get(i).getTitle(), tabsArrayList.get(i).getUrl(), HomeActivity.this))));
        }
        getTabCountText();
    }

    /**
     * Appends one TabsModel per TAB row to tabsArrayList without clearing it and returns that same
     * list. The adapter and layout manager are recreated for each row, so the last pass binds the
     * full list. With no rows, the list and the adapter are left as they were.
     */
    public ArrayList<TabsModel> getTabDataLists() {
        cursor = recordsDatabase.getAllData("TAB");
        if (cursor.moveToFirst()) {
            do {
                TabsModel model = new TabsModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getInt(cursor.getColumnIndex("id")));
                tabsArrayList.add(model);

                tabListRecyclerAdapter = new TabListRecyclerAdapter(this, HomeActivity.this, tabsArrayList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                tabList_recycler.setLayoutManager(layoutManager);
                ViewCompat.setNestedScrollingEnabled(tabList_recycler, false);
                tabList_recycler.setAdapter(tabListRecyclerAdapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return tabsArrayList;
    }

    /**
     * Flips the bar between standard and tabs navigation mode. In tabs mode the title display
     * option is cleared; in standard mode it is shown.
     */
    public void onToggleTabs() {
        if (myBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
            myBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            myBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);
        } else {
            myBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            myBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        }
    }

    /**
     * The last persisted tab position, read back in onCreate and onGetPrefTab.
     */
    public int tabPos;
    /**
     * URL taken from a notification intent's Browser extra.
     */
    private String notificationUrl;

    /**
     * Persists the selected position and maps it to that tab's row id in updatedTabId. The
     * position must index tabsArrayList; with 3 tabs that is 0 to 2.
     */
    public void onGetPrefTab(int tabPosition) {

        editor = sharedPreferences.edit();
        editor.putInt("tabPosition", tabPosition);
        editor.commit();

        // Reads back the value just committed, so tabPos equals the argument; the check only skips
        // a negative position.
        tabPos = sharedPreferences.getInt("tabPosition", 0);
        if (tabPos >= 0) {
            updatedTabId = tabsArrayList.get(tabPos).getId();
        }
    }

    /**
     * One listener per ActionBar tab, holding that tab's fragment. A fragment is added to the
     * container the first time its tab is selected and only shown or hidden afterwards, so each
     * tab keeps its loaded page while in the background.
     */
    public class TabListener extends HomeActivity implements ActionBar.TabListener {

        private BrowserFragment browserFragment;

        public TabListener(BrowserFragment browserFragment) {
            this.browserFragment = browserFragment;
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            // The static pointer is updated first, so code that reacts to the switch already sees
            // the new tab's fragment.
            HomeActivity.browesrFrag = browserFragment;
            HomeActivity.tabPosition = tab.getPosition();

            if (!browserFragment.isAdded()) {
                if (HomeActivity.this.isNewTabAnim) {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.enter_from_bottom);
                }
                fragmentTransaction.add(R.id.fragmentContainer, browserFragment);
            } else {
                // browesrFrag was just set to this listener's fragment, so this shows the fragment
                // being selected; onTabChange and defaultIamge then refresh it.
                fragmentTransaction.show(browesrFrag);
                browserFragment.onTabChange();
                browserFragment.defaultIamge();
            }
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            // Hides rather than removes the fragment, so its WebView and page state survive until
            // the tab is selected again.
            fragmentTransaction.hide(browserFragment);
        }
    }

    /**
     * Tells the current fragment whether the country contains "India", for example "India" gives
     * true. A country cached in preferences is used directly; otherwise an asynchronous lookup
     * over the network fetches it.
     */
    public void getCountryName() {
        country = sharedPreferences.getString("country", null);
        if (country != null) {
            if (country.contains("India")) {
                browesrFrag.showShareIndian(true);
            } else {
                browesrFrag.showShareIndian(false);

            }
        } else {
            OkHttpClient okHttpClient = new OkHttpClient();
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl("http://ip-api.com/")
                    .client(okHttpClient);

            Retrofit retrofit = builder.build();
            IRequestService requestService = retrofit.create(IRequestService.class);

            Call<ResponseBody> call = requestService.loadUrl(IP_API);

            // The callback caches the country and updates browesrFrag, which may by then belong to
            // a different tab. Failures and parse errors cache nothing, so the next call tries the
            // lookup again.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String responseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseBody.toString());
                        // getString throws if the JSON has no country field; the catch below then
                        // logs it, and nothing is stored.
                        country = jsonObject.getString("country");

                        editor.putString("country", country);
                        editor.commit();
                        if (country != null && country.contains("India")) {
                            browesrFrag.showShareIndian(true);
                        } else {
                            browesrFrag.showShareIndian(false);
                        }
                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                }
            });
        }
    }

    /**
     * Order: create the tab, insert its TAB row, reread the list, then select and persist the new
     * last position; with four tabs that is 3. The row is inserted with an empty title and URL
     * whatever siteUrl is. In the background the tab is neither selected nor stored, so the
     * current tab keeps its position.
     */
    public void onAddTab(String siteUrl) {
        // The fragment gets siteUrl, but the TAB row below is stored blank, so the URL lives only
        // in the fragment.
        myBar.addTab(myBar.newTab().setTabListener(new HomeActivity.TabListener(new BrowserFragment(siteUrl, HomeActivity.this))));
        isNewTabAnim = true;
        recordsDatabase.insertData("", "", "TAB");
        tabsArrayList.clear();
        getTabDataLists();
        int tabPosition = myBar.getTabCount() - 1;
        if (!isInBackGround) {
            myBar.getTabAt(tabPosition).select();
            onGetPrefTab(tabPosition);
        }
        // Closes the tab list overlay, since a new tab may be added from inside it.
        dimTabListBackground.setVisibility(View.GONE);
        getTabCountText();
    }

    /**
     * Opens page in a new tab only when count is 1; any other count does nothing. Unlike onAddTab,
     * the new position is stored even when the tab is not selected because the activity is in the
     * background.
     */
    public void onNewWindowOpen(String page, int count) {
        if (count == 1) {
            myBar.addTab(myBar.newTab().setTabListener(new HomeActivity.TabListener(new BrowserFragment(page, HomeActivity.this))));
            Toast.makeText(getApplicationContext(), "add new tab", Toast.LENGTH_SHORT).show();
            isNewTabAnim = true;
            recordsDatabase.insertData("", "", "TAB");
            tabsArrayList.clear();
            getTabDataLists();
            int tabPosition = myBar.getTabCount() - 1;
            if (!isInBackGround) {
                myBar.getTabAt(tabPosition).select();
            }
            dimTabListBackground.setVisibility(View.GONE);
            onGetPrefTab(tabPosition);
            getTabCountText();
        }
    }

    /**
     * Slides the menu bar up and fades the dim layer in from 0 to 1 over 300 ms; the menu icon
     * switches to its open state.
     */
    public void showBottomMenuBar() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        custom_menu_bar.startAnimation(animation);
        dimRelativeLayout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(dimRelativeLayout, View.ALPHA, 0f, 1f).setDuration(300).start();
        menu_image.setImageResource(R.drawable.ic_control_tab_on_selected);

    }

    /**
     * The dim layer fades out over 300 ms but stays VISIBLE until the slide-down finishes. The
     * listener, attached right after the slide starts, then sets it to GONE.
     */
    public void hideBottomMenuBar() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        custom_menu_bar.startAnimation(animation);
        menu_image.setImageResource(R.drawable.ic_tab_tabon);
        ObjectAnimator.ofFloat(dimRelativeLayout, View.ALPHA, 1f, 0f).setDuration(300).start();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dimRelativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Back is consumed by the first open state, in this order: a pending exit, the tab list, the
     * menu, the no-connection view, the premium panel, and so on down to page history. On the home
     * page, the first press arms exit for 2000 ms; a second press inside that window finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else if (dimTabListBackground.getVisibility() == View.VISIBLE) {
            dimTabListBackground.setVisibility(View.GONE);
        } else if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
            hideBottomMenuBar();
        } else if (browesrFrag.netConnectoinLayout.getVisibility() == View.VISIBLE) {
            browesrFrag.netConnectoinLayout.setVisibility(View.GONE);
            browesrFrag.homeRootLayout.setVisibility(View.VISIBLE);
        } else if (premieum_feature_layout.getVisibility() == View.VISIBLE) {
            premieum_feature_layout.setVisibility(View.GONE);

        } else if (browesrFrag.browserFragLayout.getVisibility() != View.VISIBLE) {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else if (browesrFrag.popupWindow != null && browesrFrag.popupWindow.isShowing()) {
            browesrFrag.popupWindow.dismiss();
        } else if (browesrFrag.searchTextLayout.getVisibility() == View.VISIBLE) {
            browesrFrag.searchbar.setVisibility(View.VISIBLE);
            browesrFrag.searchTextLayout.setVisibility(View.GONE);
        } else if (browesrFrag.brow_search_via_icon_layout.getVisibility() == View.VISIBLE) {
            browesrFrag.brow_search_via_icon_layout.setVisibility(View.GONE);
            browesrFrag.wvLayout.setVisibility(View.VISIBLE);
        } else if (browesrFrag.searchViewText.getVisibility() == View.VISIBLE) {
            browesrFrag.searchViewText.setVisibility(View.GONE);
            browesrFrag.clearTextImage.setVisibility(View.GONE);
            browesrFrag.titleTextView.setVisibility(View.VISIBLE);
            browesrFrag.browser_search_icon.setVisibility(View.GONE);
            browesrFrag.reloadImg.setVisibility(View.VISIBLE);
            // Leaving URL editing puts the current page URL back into the field, discarding typed
            // text.
            browesrFrag.searchViewText.setText(browesrFrag.webviewUrl);

            browesrFrag.wvLayout.setVisibility(View.VISIBLE);
            browesrFrag.browserSuggetionLayout.setVisibility(View.GONE);
            browesrFrag.browserTextLyout.setVisibility(View.GONE);
        } else {
            onBackPressedClicked();
        }
    }

    /**
     * Set by the first back press on the home page and cleared by the delayed runnable 2000 ms
     * later.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Started for result only so that returning counts toward the interstitial in
     * onActivityResult.
     */
    public void onDownloadClicked() {
        startActivityForResult(new Intent(this, DownloadsActivity.class), 21);
    }

    /**
     * On the home page, the app link is shared; on a page, the text of the URL field is sent as
     * plain text through a chooser.
     */
    public void onShareClicked() {
        if (browesrFrag.homeFragLayout.getVisibility() == View.VISIBLE) {
            Utility.shareAppLink(HomeActivity.this, null);
        } else {
            String sharedUrl = browesrFrag.searchViewText.getText().toString();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Suggest Link");
            share.putExtra(Intent.EXTRA_TEXT, sharedUrl);
            startActivity(Intent.createChooser(share, "Share via"));
        }
    }

    /**
     * HistoryActivity opens on its history page (0) or its bookmarks page (1), depending on the
     * tabPosition extra.
     */
    public void onHistoryClicked() {
        Intent intent = new Intent(HomeActivity.this, HistoryActivity.class);
        intent.putExtra("tabPosition", 0);
        startActivityForResult(intent, 12);
    }

    public void onBookmarkClicked() {
        Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
        intent.putExtra("tabPosition", 1);
        startActivityForResult(intent, 12);
    }

    /**
     * Adds a bookmark only while a page is shown and both its title and URL are known; otherwise
     * nothing happens.
     */
    public void onAddTooBoobkmarkClicked() {
        if (browesrFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
            if (browesrFrag.webviewTitle != null && browesrFrag.webviewUrl != null) {
                browesrFrag.onAddBookmarks(browesrFrag.webviewTitle, browesrFrag.webviewUrl);
                Toast.makeText(getApplicationContext(), browesrFrag.webviewTitle + " added in bookmark", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onSettingClicked() {
        startActivity(new Intent(getApplicationContext(), SettingActivity.class));
    }

    /**
     * Shows a dialog with four clear actions. Each action opens its own confirmation and closes
     * this dialog at once; only OK in the confirmation deletes anything.
     */
    public void onClearDataClicked() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View alertView = inflater.inflate(R.layout.layout_clear_data, null);
        alert.setView(alertView);
        final AlertDialog alertDialog = alert.create();
        TextView clearHistory = (TextView) alertView.findViewById(R.id.clear_history);
        TextView clearBookMark = (TextView) alertView.findViewById(R.id.clear_bookMark);
        TextView clearCache = (TextView) alertView.findViewById(R.id.clear_cache);
        TextView clearCookies = (TextView) alertView.findViewById(R.id.clear_cookies);

        FrameLayout clearLayout = (FrameLayout) alertView.findViewById(R.id.clearDataActivity);

        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder aler = new AlertDialog.Builder(HomeActivity.this);
                aler.setTitle("Clear History");
                aler.setMessage("Are you sure want to clear History data ?");
                aler.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empties the whole HISTORY table.
                        recordsDatabase.deleteTable("HISTORY");
                    }
                });
                aler.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                aler.show();
                alertDialog.dismiss();
            }
        });
        clearBookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setTitle("Clear BookMark");
                builder.setMessage("Are you sure want to clear Bookmarks data ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recordsDatabase.deleteTable("BOOKMARK");
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", null);
                AlertDialog dialogs = builder.create();
                dialogs.show();
                alertDialog.dismiss();
            }
        });

        clearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setTitle("Clear Cache");
                builder.setMessage("Are you sure want to clear Cache ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utility.clearCache(HomeActivity.this);
                    }
                });
                builder.setNegativeButton("Cancel", null);

                AlertDialog dialogs = builder.create();
                dialogs.show();
                alertDialog.dismiss();
            }
        });

        clearCookies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setTitle("Clear Cookies");
                builder.setMessage("Are you sure want to clear your cookies ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utility.clearCookies(HomeActivity.this);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog dialogs = builder.create();
                dialogs.show();
                alertDialog.dismiss();
            }
        });

        Animation anum = AnimationUtils.loadAnimation(this, R.anim.double_tap);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        anum.setInterpolator(interpolator);
        clearLayout.startAnimation(anum);
        alertDialog.show();
    }

    /**
     * Flips the persisted isAdsBlocked flag and reloads the current page, so it loads again under
     * the new setting.
     */
    public void onAdsBlockClicked() {
        isAdsBlocked = sharedPreferences.getBoolean("isAdsBlocked", false);

        if (isAdsBlocked) {
            editor = sharedPreferences.edit();
            editor.putBoolean("isAdsBlocked", false);
            editor.commit();
            browesrFrag.mWebView.reload();
            Toast.makeText(HomeActivity.this, "Ads block off", Toast.LENGTH_SHORT).show();
        } else {
            editor = sharedPreferences.edit();
            editor.putBoolean("isAdsBlocked", true);
            editor.commit();
            browesrFrag.mWebView.reload();
            Toast.makeText(HomeActivity.this, "Ads block on", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only acts while a page is shown. It flips the persisted desktop flag and swaps the user
     * agent, then turns on JavaScript, wide viewport, overview mode and pinch zoom in both
     * directions.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void onChangeViewClicked() {
        if (browesrFrag.browserFragLayout.getVisibility() == View.VISIBLE) {

            isDesktopMode = sharedPreferences.getBoolean("isDesktopMode", false);
            if (isDesktopMode) {
                browesrFrag.mWebView.getSettings().setUserAgentString(null);
                browesrFrag.mWebView.reload();
                editor = sharedPreferences.edit();
                editor.putBoolean("isDesktopMode", false);
                editor.commit();
            } else {
                browesrFrag.mWebView.getSettings().setUserAgentString(newUserAgent);
                browesrFrag.mWebView.reload();
                editor = sharedPreferences.edit();
                editor.putBoolean("isDesktopMode", true);
                editor.commit();
            }

            browesrFrag.mWebView.getSettings().setJavaScriptEnabled(true);
            browesrFrag.mWebView.getSettings().setLoadWithOverviewMode(true);
            browesrFrag.mWebView.getSettings().setUseWideViewPort(true);
            browesrFrag.mWebView.getSettings().setSupportZoom(true);
            browesrFrag.mWebView.getSettings().setBuiltInZoomControls(true);
            browesrFrag.mWebView.getSettings().setDisplayZoomControls(false);
            browesrFrag.mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            browesrFrag.mWebView.setScrollbarFadingEnabled(false);
        }
    }

    /**
     * Flips the persisted isIncogonito flag and announces the new state; nothing else changes
     * here.
     */
    public void onInCogonitoClicked() {
        isIncogonito = sharedPreferences.getBoolean("isIncogonito", false);

        if (isIncogonito == false) {
            editor = sharedPreferences.edit();
            editor.putBoolean("isIncogonito", true);
            editor.commit();
            Toast.makeText(getApplicationContext(), "Incogonito Mode is on", Toast.LENGTH_SHORT).show();
        } else {
            editor = sharedPreferences.edit();
            editor.putBoolean("isIncogonito", false);
            editor.commit();
            Toast.makeText(getApplicationContext(), "Incogonito Mode is off", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles window full screen and the persisted isFullScreen flag. The search bar follows the
     * state; the bottom bar changes only while a page is shown.
     */
    public void onFullScreenClicked() {

        if (sharedPreferences.getBoolean("isFullScreen", false)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            browesrFrag.searchBarLayout.setVisibility(View.VISIBLE);
            if (browesrFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
            editor = sharedPreferences.edit();
            editor.putBoolean("isFullScreen", false);
            editor.commit();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            browesrFrag.searchBarLayout.setVisibility(View.GONE);
            if (browesrFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
            }
            editor = sharedPreferences.edit();
            editor.putBoolean("isFullScreen", true);
            editor.commit();
        }
    }

    public boolean isExpandMode() {
        return isExpandMode;
    }

    /**
     * Switches the same window flags as full screen, but keeps the state in memory and leaves the
     * bars alone.
     */
    public void onExpandModeClicked() {
        if (isExpandMode) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            isExpandMode = false;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isExpandMode = true;
        }
    }

    /**
     * Toggles the reader tint on the main frame and persists it, so onCreate can restore it on the
     * next launch.
     */
    public void onNightModeClicked() {
        isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);

        if (isReaderMode) {
            mainFramelayout.setForeground(new ColorDrawable(ContextCompat.getColor(this, R.color.transparents)));
            editor = sharedPreferences.edit();
            editor.putBoolean("isReaderMode", false);
            editor.commit();
        } else {
            mainFramelayout.setForeground(new ColorDrawable(ContextCompat.getColor(this, R.color.light_yellow)));
            editor = sharedPreferences.edit();
            editor.putBoolean("isReaderMode", true);
            editor.commit();
        }
    }

    /**
     * Chooses the shortcut to create from what is showing: a page gets addShortCut, the home
     * screen gets addAppShortCut.
     */
    private void add() {
        if (browesrFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
            browesrFrag.addShortCut();
        } else {
            browesrFrag.addAppShortCut();
        }
    }

    /**
     * Opens the find-in-page bar and shows the keyboard for its field, only while a page is shown.
     */
    public void findTextInWebView() {
        if (browesrFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
            if (browesrFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                browesrFrag.searchbar.setVisibility(View.GONE);
                browesrFrag.searchTextLayout.setVisibility(View.VISIBLE);
                browesrFrag.showSoftInput(browesrFrag.textSearchEditText);
            }
        }
    }

    /**
     * From Android M on, storage needs a runtime grant. When it is missing, the request is made
     * with isDownload false, so a grant resumes through add().
     */
    public void createShortCut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isReadWriteStorageAllowed()) {
                add();
            } else {
                requestPermission(false);
            }
        } else {
            add();
        }
    }

    /**
     * Only acts while a page is shown: it marks the fragment with toHide, loads about:blank and
     * switches the home button to its off image.
     */
    public void onHomeClicked() {
        if (browesrFrag != null) {
            if (browesrFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                browesrFrag.toHide = true;
                browesrFrag.mWebView.loadUrl("about:blank");
                homeOn.setVisibility(View.GONE);
                homeOff.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Destroys the bound native ad once; later calls find null and do nothing.
     */
    public void releaseAd() {
        if (_nativeAd != null) {
            _nativeAd.destroy();
            _nativeAd = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseAd();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Each return from a child activity advances adCount; on reaching 4 it resets to 0 and an ad
     * is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adCount++;
        if (adCount >= 4) {
            adCount = 0;
            showAds(true);
        }
    }

    /**
     * The card stays hidden until an ad arrives, so a failed load leaves no empty card. The new ad
     * becomes _nativeAd only once it is bound in getAdView.
     */
    public void loadAdnShow(FrameLayout adContainer, CardView cardView) {
        cardView.setVisibility(View.GONE);
        NativeAd nativeAd = new NativeAd(this, "YOUR_APPNEXT_PLACEMENT_ID");
        nativeAd.setPrivacyPolicyPosition(1);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                super.onAdLoaded(ad);
                cardView.setVisibility(View.VISIBLE);
                getAdView(adContainer, nativeAd);
            }

            @Override
            public void onError(NativeAd ad, AppnextError error) {
                super.onError(ad, error);
            }
        });
        nativeAd.loadAd(new NativeAdRequest()
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }

    /**
     * Clears the container and destroys the previously bound ad before binding the new one. If the
     * inflated layout is not a NativeAdView, the container is left visible but empty.
     */
    private void getAdView(FrameLayout adContainer, NativeAd nativeAd) {
        adContainer.removeAllViews();
        adContainer.setVisibility(View.VISIBLE);
        View view = getLayoutInflater().inflate(R.layout.layout_native_ad, adContainer, false);
        if (_nativeAd != null) {
            _nativeAd.destroy();
            _nativeAd = null;
        }
        if (view instanceof NativeAdView) {
            ImageView nativeAdIcon = (ImageView) view.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) view.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) view.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);
            View native_ad_unit = view.findViewById(R.id.native_ad_unit);

            nativeAdTitle.setText(nativeAd.getAdTitle());
            // A rating of "0" or an empty one hides the rating text; for example, "4.5" is shown
            // as is.
            String rate = nativeAd.getStoreRating().trim();
            if (rate.equals("0") || rate.isEmpty()) {
                nativeAdSocialContext.setVisibility(View.INVISIBLE);
            } else {
                nativeAdSocialContext.setText(rate);
            }
            nativeAdBody.setText(nativeAd.getAdDescription());
            nativeAdCallToAction.setText(nativeAd.getCTAText());

            nativeAd.downloadAndDisplayImage(nativeAdIcon, nativeAd.getIconURL());
            nativeAd.setMediaView(nativeAdMedia);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdTitle);
            clickableViews.add(native_ad_unit);
            clickableViews.add(nativeAdMedia);

            nativeAd.registerClickableViews(clickableViews);

            adContainer.addView(view);

            // Stored before the view is attached, so releaseAd can destroy this ad later.
            _nativeAd = nativeAd;
            nativeAd.setNativeAdView((NativeAdView) view);
        }

    }

    /**
     * Public entry that shows an ad as soon as one is available.
     */
    public void showAds() {
        showAds(true);
    }
        /**
         * With no connection, nothing happens. Otherwise a loaded interstitial is shown when
         * showAlso is set, or a new one is created and loaded. showAlso decides whether it is
         * shown on load or kept for later.
         */
        private void showAds(final boolean showAlso) {

            if (!Utility.checkInternetConnection(this)) {
                return;
            }
            Log.e("showAds", "isLoading:" + isLoading + ",isLoaeded:" + isLoaeded);
            Random r = new Random();
            // A StartApp ad is tried first, except on a random half of the calls made while idle
            if (isLoading || r.nextBoolean()) {
                if (StartAppAd.showAd(this)) {
                    return;
                }
            }

            // A load is already pending; its callback will handle showing, so a second
            // Interstitial is not created.
            if (isLoading) {
                return;
            }

            // Reuses an interstitial loaded earlier with showAlso false; if showAlso is false
            // again, it simply stays loaded.
            if (isLoaeded && interstitialAd != null && interstitialAd.isAdLoaded()) {
                if (showAlso) {
                    interstitialAd.showAd();
                }
            } else {
                interstitialAd = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");

                interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String bannerId) {
                        isLoading = false;
                        if (showAlso) {
                            interstitialAd.showAd();
                        } else {
                            isLoaeded = true;
                        }
                    }
                });
                interstitialAd.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String error) {
                        isLoaeded = false;
                        isLoading = false;
                    }
                });
                interstitialAd.setOnAdClickedCallback(new OnAdClicked() {
                    @Override
                    public void adClicked() {
                        isLoaeded = false;
                        isLoading = false;
                    }
                });
                interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        isLoaeded = false;
                        isLoading = false;
                        // After the ad is closed, the next interstitial is preloaded without being
                        // shown.
                        showAds(false);
                    }
                });
                interstitialAd.setOnAdOpenedCallback(new OnAdOpened() {
                    @Override
                    public void adOpened() {
                        isLoaeded = false;
                        isLoading = false;
                    }
                });
                // Raised before loadAd so overlapping calls return early until a callback clears
                // it.
                isLoading = true;
                interstitialAd.loadAd();
            }
        }
    }
