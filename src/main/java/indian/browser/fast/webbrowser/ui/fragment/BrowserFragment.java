package indian.browser.fast.webbrowser.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.db.RecordsDatabase;
import indian.browser.fast.webbrowser.interfaces.IRequestService;
import indian.browser.fast.webbrowser.interfaces.IWebviewScrollCallback;
import indian.browser.fast.webbrowser.models.BookMarkModel;
import indian.browser.fast.webbrowser.models.DownloadDataModel;
import indian.browser.fast.webbrowser.models.DynamicResultModel;
import indian.browser.fast.webbrowser.models.HistoryModel;
import indian.browser.fast.webbrowser.models.ResultModel;
import indian.browser.fast.webbrowser.models.SearchResultModel;
import indian.browser.fast.webbrowser.models.ToolsResults;
import indian.browser.fast.webbrowser.ui.activity.AppBrowseActivity;
import indian.browser.fast.webbrowser.ui.activity.DownloadsActivity;
import indian.browser.fast.webbrowser.ui.activity.HistoryActivity;
import indian.browser.fast.webbrowser.ui.activity.HomeActivity;
import indian.browser.fast.webbrowser.ui.activity.ManageLayoutActivity;
import indian.browser.fast.webbrowser.ui.activity.MoreAppActivity;
import indian.browser.fast.webbrowser.ui.adapter.CustomSearchAdapter;
import indian.browser.fast.webbrowser.ui.adapter.GridViewAdapter;
import indian.browser.fast.webbrowser.ui.adapter.HistoryAdapter;
import indian.browser.fast.webbrowser.ui.adapter.NewsGridAdapter;
import indian.browser.fast.webbrowser.ui.adapter.ShoppinGridAdapter;
import indian.browser.fast.webbrowser.ui.dialog.AppRateDialog;
import indian.browser.fast.webbrowser.utils.AdBlock;
import indian.browser.fast.webbrowser.utils.AsyncTaskSinghalton;
import indian.browser.fast.webbrowser.utils.Constants;
import indian.browser.fast.webbrowser.utils.DownloadFileAsynkTask;
import indian.browser.fast.webbrowser.utils.Utility;
import indian.browser.fast.webbrowser.views.FocusEditText;
import indian.browser.fast.webbrowser.views.MyCustomWebview;
import indian.browser.fast.webbrowser.views.ScrollState;
import indian.browser.fast.webbrowser.views.VideoEnabledWebChromeClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class BrowserFragment extends Fragment {
    /**
     * Request code passed by openImageChooserActivity and checked in onActivityResult, so that
     * only the image picker's result is routed to the page's pending file callback in
     * uploadMessage.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    public LinearLayout netConnectoinLayout, searchListLayout, browserTextLyout, brow_search_via_icon_layout,
            browserRecentSearchLayout, recentSearchLayout, brow_dynamicSearchLayout, dynamicSearchLayout;
    public LinearLayout browserSuggetionLayout, homeLLayout, homeFragLayout, browserFragLayout, actionBarLayout,
            searchTextLayout;
    public RelativeLayout hiddenCardViewLayout;
    public TextView titleTextView, hideRateLyout;

    private ImageView homePopUpImg, browserPopUpImg;
    public ImageView upTextSearchImg, downTextSearchImg, searchLayoutCloseImg;
    public WebView.HitTestResult result;
    public ListView languageListView;
    /**
     * isRated mirrors the "isRated" preference and decides between the share row and the rate row.
     * toHide starts false; WebCont.onPageFinished only flips it to true on the first about:blank
     * finish, and every later about:blank finish sends the tab back to the home layout.
     */
    public boolean isRated, toHide;
    /**
     * True while searchViewText has focus for editing. onWebViewLoadFinished checks it so a page
     * finishing in the background does not swap the edit field back to the title text while the
     * user is still typing.
     */
    private boolean isTextChange;
    /**
     * Counts onPageStarted calls inside the popup WebView made by onCreateWindow; it is reset to 0
     * on that WebView's onPageFinished and handed to mainActivity.onNewWindowOpen with each
     * started URL.
     */
    public int counter = 0;
    public ListView browserSuggetionList;
    public Bitmap siteIcon;
    public String fileName, downloadPath, downlaodUrl;
    /**
     * isHistoryShow is false while the suggestion lists show history rows (set in getHistoryData)
     * and true once getSearchSuggetion runs. Both list click handlers read it to decide whether
     * the clicked position indexes historyLists or arrayList, so the two must stay in step with
     * the adapter shown.
     */
    public boolean isShoppingChecked, isTopNewsChecked, isTopGamesChecked, isShareHide, isTopVideoChecked, isHistoryShow;
    public View view, moreShopping;
    public LinearLayout share_LLayout, rateus_LLayout, frameLayout, searchBarLayout, adsLayout, cardsLinearLayout;
    public LinearLayout homeDaynamicLayout1, homeDaynamicLayout2, homeDaynamicLayout3, homeDaynamicLayout4,
            homeDaynamicLayout5, homeDaynamicLayout6, homeDaynamicLayout7, homeRootLayout;
    public String myTitle, myUrl, webviewTitle, webviewUrl, brow_Title;
    public MyCustomWebview mWebView;
    public RelativeLayout wvLayout, selectLanguageLayout, upperLayout;
    public EditText textSearchEditText, searchViewText;
    public LinearLayout searchbar, textLyout;
    public FocusEditText mFocusEditText;
    /**
     * cardview variable
     */
    public CardView topNewsCardView, topGamesCardView, shoppingCardView, topAppsCardView;
    public GridView shoppingGridView, topNewsGridView, topGamesGridView;
    public ArrayList<BookMarkModel> bookMarkLists;
    /**
     * arrayList holds the suggestion keys of the latest response and is cleared and refilled in
     * place. popularUrlList starts from Constants.popular_url, grows each time a recent or custom
     * suggestion row is tapped, and is written with Utility.saveDataInCache so readDataFromCache
     * can read it back.
     */
    public ArrayList<String> arrayList, backForwardList, popularUrlList;
    public InputMethodManager imm;
    public ProgressBar progressBar;
    public ArrayList<DownloadDataModel> managerModels;
    public boolean isForword;
    private AdBlock adBlock;
    public ImageView browser_search_icon, reloadImg;
    private ImageView home_search_icon, whatsappshareImg,
            facebookshareImg, qrScannerHome, google_search, yahoo_search, bing_search, wikipedia_search,
            youtube_search, torrent_search, amazon_search,
            ebay_search, flipkart_search, playstore_search;
    public TextView rate_us_txt;
    private TextView dynamicSearchText;

    public TextView dynamicText;
    public ImageView dynamicImg;

    public TextView homeText1, homeText2, homeText3, homeText4, homeText5, homeText6, homeText7;
    public ImageView homeImg1, homeImg2, homeImg3, homeImg4, homeImg5, homeImg6, homeImg7;
    /**
     * Static, so every BrowserFragment shares the RecordsDatabase most recently created in
     * onCreateView; the page-finish, bookmark and history code all write through this one field.
     */
    public static RecordsDatabase recordsDatabase;


    public LinearLayout search_via_icon_layout;
    private TextView recentSearchText, customSearchText, browserCustomText, browserRecentSearchText,
            brow_dynamicSearchText;
    private ImageView changeLangIcon;
    public ImageView clearTextImage;
    private FrameLayout sponseredAd;
    public ListView suggetionListView;


    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private ArrayList<HistoryModel> historyLists;
    /**
     * Built once in onCreateView and attached to the WebView by onWebViewLoad, together with a new
     * WebCont client each time that method runs.
     */
    private VideoEnabledWebChromeClient webChromeClient;
    private ArrayList<SearchResultModel> searchResultModels;
    private HistoryAdapter historyAdapter;
    private Cursor cursor;
    /**
     * File chooser callback handed over in onShowFileChooser; onActivityResult answers it once and
     * then sets it back to null.
     */
    private ValueCallback<Uri[]> uploadMessage;
    private NewsGridAdapter newsGridAdapter;
    private ArrayList<ToolsResults> toolsModelResults;
    public HomeActivity mainActivity;
    /**
     * dTitle and dUrl hold the key and URL of the last bundled keyword matched in
     * getSearchSuggetion; both dynamic suggestion rows load this pair when tapped.
     */
    private String intentString, dUrl, dTitle;
    public String defaultTitle, defaultUrl;
    private EditText title;
    private EditText url;
    private TextView okBtn, cancelBtn, textHide;
    private boolean isIndian = false;
    private PopupMenu popup;
    /**
     * search_position indexes Constants.search_source_icon and Constants.search_source_url. i is
     * reused: as the backward loop index in getSearchSuggetion and as the duplicate-file counter
     * in startAsynkTask.
     */
    private int search_position, i, screenDensity;
    public PopupWindow popupWindow;
    /**
     * Set from adBlock.isWhite on each navigation seen by WebCont.shouldOverrideUrlLoading while
     * ad blocking is on; while it is true, both shouldInterceptRequest overloads let ad URLs
     * through.
     */
    private boolean white;
    private ImageView brow_amazon_search, brow_bing_search,
            brow_ebay_search, brow_flipkart_search, brow_google_search, brow_playstore_search, brow_torrent_search,
            brow_wikipedia_search, brow_yahoo_search, brow_youtube_search;
    private ScrollView scrollView;
    private CardView cardView;

    /**
     * Used for a tab opened with a URL; intentString is loaded near the end of onCreateView when
     * it is non-empty and the device is online.
     */
    public BrowserFragment(String intentString, HomeActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.intentString = intentString;
    }

    /**
     * Used for a tab restored with a page; onCreateView opens defaultUrl with onWebViewLoad only
     * when neither value is null, empty or "about:blank".
     */
    public BrowserFragment(String defaultTitle, String defaultUrl, HomeActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.defaultTitle = defaultTitle;
        this.defaultUrl = defaultUrl;
    }


    /**
     * With mainActivity left null, onCreateView skips all binding and returns the still-null view
     * field.
     */
    public BrowserFragment() {

    }

    /**
     * Rereads the cache file on every call and falls back to an empty list when the file is
     * missing or cannot be deserialized, so callers get a list in both cases. getSearchSuggetion
     * calls it several times per loop step, and each call opens the file again.
     */
    ArrayList<?> popularUrlList() {
        ArrayList<String> popularUrlList;
        try {
            popularUrlList = readDataFromCache();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            popularUrlList = new ArrayList<>();
        } catch (IOException e) {
            e.printStackTrace();
            popularUrlList = new ArrayList<>();
        }
        return popularUrlList;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        super.onDestroyView();
        mWebView = null;
    }

    private void getDynamicAdsImages() {


    }

    /**
     * Fills historyLists from every HISTORY row and reverses it, so the row read last comes first:
     * rows A, B, C read in that order show as C, B, A. position 0 targets the home list and any
     * other value the browser list. With no rows it asks for suggestions for "g" instead, so the
     * list area still has content.
     */
    private void getHistoryData(int position) {
        // Cleared first so the list click handlers index historyLists, not arrayList, until a new
        // suggestion request starts.
        isHistoryShow = false;
        cursor = recordsDatabase.getAllData("HISTORY");

        // The list is reused across calls; without clearing, each focus on the search field would
        // append the whole history again.
        if (historyLists.size() > 0) {
            historyLists.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                historyLists.add(new HistoryModel(cursor.getString(cursor.getColumnIndex("TITLE")), cursor.getString(cursor.getColumnIndex("URL")), cursor.getInt(cursor.getColumnIndex("id"))));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Reversal happens after the cursor is closed, on the in-memory list only; the database
        // order is left as it is.
        Collections.reverse(historyLists);
        if (historyLists.size() > 0) {
            historyAdapter = new HistoryAdapter(getActivity(), historyLists, this);

            if (position == 0) {
                suggetionListView.setVisibility(View.VISIBLE);
                suggetionListView.setAdapter(historyAdapter);

            } else {
                browserSuggetionList.setVisibility(VISIBLE);

                browserSuggetionList.setAdapter(historyAdapter);

            }
        } else {
            // The fallback query depends on which layout is showing; on the home page the custom
            // row also gets "g.com" so it is not left blank.
            if (homeFragLayout.getVisibility() == VISIBLE) {
                getSearchSuggetion("g", 0);
                customSearchText.setText("g" + ".com");


            } else {
                getSearchSuggetion("g", 1);
            }
        }

    }

    /**
     * Maps the stored "Language" value (default 1) to a news title array: 0 hindi, 1 english, 2
     * bengali, 3 tamil. Any other value leaves newsGridAdapter as it was. The news grid click
     * handler repeats the same mapping to pick the URL array, so both must change together.
     */
    private void getLanguageSelected() {
        int langId = pref.getInt("Language", 1);
        if (langId == 0) {
            newsGridAdapter = new NewsGridAdapter(getActivity(), getActivity().getResources().getStringArray(R.array.hindi_news_titles));
        } else if (langId == 1) {
            newsGridAdapter = new NewsGridAdapter(getActivity(), getActivity().getResources().getStringArray(R.array.english_news_titles));
        } else if (langId == 2) {
            newsGridAdapter = new NewsGridAdapter(getActivity(), getActivity().getResources().getStringArray(R.array.bengali_news_titles));
        } else if (langId == 3) {
            newsGridAdapter = new NewsGridAdapter(getActivity(), getActivity().getResources().getStringArray(R.array.tamil_news_titles));
        }
        topNewsGridView.setAdapter(newsGridAdapter);

    }

    /**
     * Puts the browser bar into edit mode: the title and reload button are hidden, the edit field
     * and clear button shown, the web view hidden, and the history list loaded into the browser
     * suggestion list before the field takes focus and the keyboard opens.
     */
    private void getSuggetion() {
        brow_dynamicSearchLayout.setVisibility(GONE);
        browserRecentSearchLayout.setVisibility(GONE);
        browserTextLyout.setVisibility(GONE);

        titleTextView.setVisibility(GONE);
        reloadImg.setVisibility(GONE);
        searchViewText.setVisibility(VISIBLE);
        clearTextImage.setVisibility(VISIBLE);

        browserSuggetionLayout.setVisibility(VISIBLE);
        wvLayout.setVisibility(GONE);
        getHistoryData(1);

        // Select-all on focus means the first keystroke replaces the whole current URL instead of
        // appending to it.
        searchViewText.setSelectAllOnFocus(true);
        searchViewText.setFocusable(true);
        searchViewText.setFocusableInTouchMode(true);
        searchViewText.requestFocus();
        imm.showSoftInput(searchViewText, InputMethodManager.SHOW_IMPLICIT);
        browser_search_icon.setVisibility(VISIBLE);

    }

    /**
     * Reads a serialized ArrayList of ToolsResults from the private file "toolsDataLists" and
     * shows it in the games grid; a missing file or wrong class surfaces as the declared
     * exceptions.
     */
    private void getToolsDataFromCache() throws IOException, ClassNotFoundException {

        FileInputStream fileInputStream = getActivity().openFileInput("toolsDataLists");
        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);

        toolsModelResults = (ArrayList<ToolsResults>) objectInputStream.readObject();


        setToolsDataOnGrid(toolsModelResults);
        fileInputStream.close();
        objectInputStream.close();
    }

    /**
     * Focus is cleared before hiding so the field does not reopen the keyboard; the window token
     * of the same view is used to close it.
     */
    private void hideSoftInput(View view) {
        view.clearFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the share row once the user has rated and the rate row until then. pref is loaded here
     * when still null because this can run from showShareIndian before onCreateView has set it.
     */
    private void isRatedLayout() {
        if (getActivity() != null) {
            if (pref == null) {
                pref = getActivity().getSharedPreferences("Browser_Preference", Context.MODE_PRIVATE);
            }
            isRated = pref.getBoolean("isRated", false);
            if (isRated) {
                share_LLayout.setVisibility(View.VISIBLE);
                rateus_LLayout.setVisibility(View.GONE);
            } else {
                share_LLayout.setVisibility(View.GONE);
                rateus_LLayout.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Called from WebCont.onPageFinished. Store links are handed to an external app, the current
     * tab's row is updated, a history row is added unless incognito or blank, the progress bar is
     * finished, and the title bar returns to showing the page title.
     */
    private void onWebViewLoadFinished(String title, String url) {


        if (url != null && !url.equals("")) {
            // Pages opened with loadUrl do not pass through shouldOverrideUrlLoading, so a store
            // address that finishes loading in the WebView is also passed to an ACTION_VIEW intent
            // here; without an app to take it the exception is only logged.
            if (url.startsWith("https://play") || url.startsWith("market")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }


        // HomeActivity.updatedTabId selects which tab row gets this page's title and URL.
        recordsDatabase.updateTable(title, url, HomeActivity.updatedTabId);

        // Incognito mode stops the history write; "about:blank" pages are kept out of history by
        // matching either the title or the URL.
        if (!pref.getBoolean("isIncogonito", false)) {
            if (!title.equals("about:blank") && !url.equals("about:blank")) {
                recordsDatabase.insertData(title, url, "HISTORY");
            }
        }


        progressBar.setVisibility(GONE);
        progressBar.setProgress(100);
        webviewTitle = title;
        webviewUrl = url;
        buttonOnOffValidation();
        // The title is only replaced with a real page title, so finishing on about:blank keeps the
        // last shown title in brow_Title and the title bar.
        if (webviewTitle != null && !webviewTitle.equals("about:blank")) {
            brow_Title = webviewTitle;
            titleTextView.setText(webviewTitle);
        }
        // Only when the user is not editing is the bar switched back from edit field to title and
        // reload button.
        if (!isTextChange) {
            searchViewText.setVisibility(GONE);
            clearTextImage.setVisibility(GONE);
            titleTextView.setVisibility(VISIBLE);
            reloadImg.setVisibility(VISIBLE);
        }


    }

    /**
     * The chooser offers only image MIME types, whatever the page's file input asked for; the
     * result comes back in onActivityResult under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Deserializes the list written by Utility.saveDataInCache to the private file
     * "popularUrlList"; popularUrlList() wraps this and turns the exceptions into an empty list.
     */
    private ArrayList<String> readDataFromCache() throws IOException, ClassNotFoundException {
        FileInputStream fileInputStream = getActivity().openFileInput("popularUrlList");
        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
        ArrayList<String> popularUrlList;
        popularUrlList = (ArrayList<String>) objectInputStream.readObject();
        fileInputStream.close();
        objectInputStream.close();
        return popularUrlList;
    }

    /**
     * Index 0 of Constants.home_main_icons and home_main_names fills the dynamicImg tile and
     * indexes 1 to 7 fill homeImg1 to homeImg7, so each array needs at least eight entries. The
     * click handlers in onCreateView use the same indexes into home_main_url, so order in the
     * three arrays must match.
     */
    public void setDataOnHomeGrid() {

        // The density is read once here and used for one size, computed from homeImg1 and applied
        // as both width and height to every tile image.
        screenDensity = getActivity().getResources().getDisplayMetrics().densityDpi;

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(Utility.getDeviceMaxSideSizeByDensity(screenDensity, false, homeImg1),
                        Utility.getDeviceMaxSideSizeByDensity(screenDensity, false, homeImg1));

        Glide.with(getActivity())
                .load(Constants.home_main_icons[0])
                .apply(requestOptions).into(dynamicImg);
        dynamicText.setText(Constants.home_main_names[0]);

        Glide.with(getActivity())
                .load(Constants.home_main_icons[1])
                .apply(requestOptions).into(homeImg1);
        homeText1.setText(Constants.home_main_names[1]);

        Glide.with(getActivity())
                .load(Constants.home_main_icons[2])
                .apply(requestOptions).into(homeImg2);
        homeText2.setText(Constants.home_main_names[2]);

        Glide.with(getActivity())
                .load(Constants.home_main_icons[3])
                .apply(requestOptions).into(homeImg3);
        homeText3.setText(Constants.home_main_names[3]);


        Glide.with(getActivity())
                .load(Constants.home_main_icons[4])
                .apply(requestOptions).into(homeImg4);

        homeText4.setText(Constants.home_main_names[4]);

        Glide.with(getActivity())
                .load(Constants.home_main_icons[5])
                .apply(requestOptions).into(homeImg5);

        homeText5.setText(Constants.home_main_names[5]);

        Glide.with(getActivity())
                .load(Constants.home_main_icons[6])
                .apply(requestOptions).into(homeImg6);

        homeText6.setText(Constants.home_main_names[6]);
        Glide.with(getActivity())
                .load(Constants.home_main_icons[7])
                .apply(requestOptions).into(homeImg7);
        homeText7.setText(Constants.home_main_names[7]);
    }

    /**
     * Marks the activity's grid as loaded before the switch, for every position. Only position 2
     * does work here: it fills the shopping grid from Constants.app_names and app_icons, whose
     * order must match Constants.app_url for the click handler.
     */
    private void setImagesDataOnGrid(ArrayList<ResultModel> resultModels, int position) {
        mainActivity.isGridload = true;
        switch (position) {
            case 0:
                break;
            case 1:

                break;
            case 2:
                final List<Integer> icons = Arrays.asList(Constants.app_icons);
                ShoppinGridAdapter customGridAdapter = new ShoppinGridAdapter(getActivity(), Arrays.asList(Constants.app_names), icons);

                shoppingGridView.setAdapter(customGridAdapter);

                // The clicked position indexes both the icon list and Constants.app_url, and
                // AppBrowseActivity is started through the activity, so its result goes to the
                // activity's onActivityResult rather than this fragment's.
                shoppingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), AppBrowseActivity.class);
                        intent.putExtra("imgRes",icons.get(position));
                        intent.putExtra("linkUrl",Constants.app_url[position]);
                        getActivity().startActivityForResult(intent, 22);

                    }
                });

                break;
            default:
        }
    }

    /**
     * Commits the chosen engine index, reads it back into search_position, and updates the icon of
     * the page that asked. Example: the browser's fifth engine passes 4 and false, so the stored
     * index becomes 4, browser_search_icon shows search_source_icon[4], the picker closes and the
     * web view shows again.
     */
    private void setSearchViaPrefrence(int i, boolean isHome) {
        editor.putInt("searchViaIconPosition", i);
        editor.commit();
        search_position = pref.getInt("searchViaIconPosition", 0);
        if (isHome) {
            home_search_icon.setImageResource(Constants.search_source_icon[search_position]);
            searchListLayout.setVisibility(VISIBLE);
            search_via_icon_layout.setVisibility(GONE);
        } else {
            browser_search_icon.setImageResource(Constants.search_source_icon[search_position]);
            brow_search_via_icon_layout.setVisibility(GONE);
            wvLayout.setVisibility(VISIBLE);

        }


    }

    /**
     * An empty list leaves any earlier adapter in place instead of showing an empty grid.
     */
    private void setToolsDataOnGrid(ArrayList<ToolsResults> toolsModelResults) {
        if (toolsModelResults.size() > 0) {
            GridViewAdapter gridAdapter = new GridViewAdapter(getActivity(), toolsModelResults, false, 0);
            topGamesGridView.setAdapter(gridAdapter);
        }

    }

    /**
     * Shares the file as an image stream with empty subject and text; without any app able to
     * receive it a toast is shown.
     */
    private void shareImage(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");

        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        try {
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores the search bar after a scroll-up hid it; the page-event callbacks call this only
     * when full screen mode is off.
     */
    private void visibleHiddenLayout() {
        if (searchBarLayout.getVisibility() == GONE) {
            searchBarLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Uses the launcher install-shortcut broadcast; the shortcut reopens HomeActivity with the
     * page URL and title in "page_link" and "page_title". The toast appears as soon as the
     * broadcast is sent, whether or not a launcher acts on it.
     */
    public void addShortCut() {
        Intent shortcutintent = new Intent(getActivity(), HomeActivity.class);
        shortcutintent.putExtra("page_link", webviewUrl);
        shortcutintent.putExtra("page_title", webviewTitle);
        shortcutintent.setAction(Intent.ACTION_MAIN);
        //Create Shortcut Intent
        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutintent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, webviewTitle);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.ic_shortcutcreateicon));
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        addIntent.putExtra("duplicate", false);
        getActivity().sendBroadcast(addIntent);
        Toast.makeText(getActivity(), "Shortcut created on home.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same broadcast as addShortCut, but the shortcut carries "about:blank" as its link and the
     * app's own name and icon.
     */
    public void addAppShortCut() {
        Intent shortcutintent = new Intent(getActivity(), HomeActivity.class);
        shortcutintent.putExtra("page_link", "about:blank");
        shortcutintent.putExtra("page_title", "Indian Browser");

        shortcutintent.setAction(Intent.ACTION_MAIN);
        //Create Shortcut Intent
        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutintent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.ic_browser_app));
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        addIntent.putExtra("duplicate", false);
        getActivity().sendBroadcast(addIntent);
        Toast.makeText(getActivity(), "Shortcut created on home.", Toast.LENGTH_SHORT).show();

    }

    /**
     * Package lookup by name; NameNotFoundException is the only failure caught and means the
     * package is not installed.
     */
    public boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * In the browser layout the back button is enabled without checking canGoBack, while forward
     * follows mWebView.canGoForward. In any other layout both are shown disabled.
     */
    public void buttonOnOffValidation() {
        if (browserFragLayout.getVisibility() == VISIBLE) {
            mainActivity.goBackOn.setVisibility(View.VISIBLE);
            mainActivity.goBackOff.setVisibility(View.GONE);
            if (mWebView.canGoForward()) {
                /**
                 * Forward buttom on of initialization
                 */
                mainActivity.goForwardOn.setVisibility(View.VISIBLE);
                mainActivity.goForwardOff.setVisibility(View.GONE);
            } else {
                mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                mainActivity.goForwardOn.setVisibility(View.GONE);
            }
        } else {
            mainActivity.goBackOff.setVisibility(View.VISIBLE);
            mainActivity.goBackOff.setVisibility(View.VISIBLE);
            mainActivity.goBackOn.setVisibility(View.GONE);

            mainActivity.goForwardOff.setVisibility(View.VISIBLE);
            mainActivity.goForwardOn.setVisibility(View.GONE);


        }
    }

    /**
     * Despite its name this loads the page: offline, nothing happens at all. Online, the home
     * address box is emptied, the URL goes into the visible WebView or through onWebViewLoad, and
     * a history row is written with the given title unless incognito; onWebViewLoadFinished adds
     * another with the page's own title when it finishes.
     */
    public void checkInternetConnection(final String title, String url) {
        // Resize mode is set for the duration of the load and switched back to ADJUST_NOTHING once
        // the keyboard is hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Utility.checkInternetConnection(getActivity())) {


            if (mFocusEditText.getText().toString() != null) {
                mFocusEditText.setText("");
            }

            // When the browser layout is already showing, the clients are already attached, so a
            // plain loadUrl is enough; otherwise onWebViewLoad attaches them and switches the
            // layout.
            if (browserFragLayout.getVisibility() == VISIBLE) {
                brow_Title = title;
                mWebView.loadUrl(url);
            } else {
                onWebViewLoad(title, url);
            }

            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            if (!pref.getBoolean("isIncogonito", false)) {
                recordsDatabase.insertData(title, url, "HISTORY");
            }
        }

    }

    /**
     * On the home page every navigation button shows its disabled state; on the browser page
     * buttonOnOffValidation decides back and forward and the home button is enabled.
     */
    public void defaultIamge() {
        if (homeFragLayout.getVisibility() == View.VISIBLE) {

            mainActivity.goBackOff.setVisibility(View.VISIBLE);
            mainActivity.goBackOn.setVisibility(View.GONE);
            mainActivity.goForwardOff.setVisibility(View.VISIBLE);
            mainActivity.goForwardOn.setVisibility(View.GONE);


            mainActivity.homeOff.setVisibility(View.VISIBLE);
            mainActivity.homeOn.setVisibility(View.GONE);
        } else {
            buttonOnOffValidation();
            mainActivity.homeOn.setVisibility(View.VISIBLE);
            mainActivity.homeOff.setVisibility(View.GONE);
        }

    }

    /**
     * Saves into a folder under external storage. On Android 6 and later it needs the activity's
     * storage permission; without it only a permission request is made and the user has to start
     * the download again. The folder is created when missing before the task starts.
     */
    void downloadStart(String url, String contentDisposition, String mimetype) {
        downloadPath = Environment.getExternalStorageDirectory() + "/IndianBrowser_Downloads/";

        File file = new File(downloadPath);
        // The file name is guessed from the URL, content disposition and MIME type; the same guess
        // is shown in the download dialog.
        fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        downlaodUrl = url;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mainActivity.isReadWriteStorageAllowed()) {
                if (file.exists()) {
                    startAsynkTask(fileName, downlaodUrl, downloadPath);
                } else {
                    file.mkdirs();
                    startAsynkTask(fileName, downlaodUrl, downloadPath);
                }
            } else {
                mainActivity.requestPermission(true);
            }
        } else {
            if (file.exists()) {
                startAsynkTask(fileName, url, downloadPath);
            } else {
                file.mkdirs();
                startAsynkTask(fileName, url, downloadPath);
            }
        }
    }

    public void getAdsData() {
        getDynamicAdsImages();
    }


    /**
     * Reads isjavascript (true means disabled), isDesktopMode and isIncogonito from pref, so pref must be set before the first call.
     * Incognito turns off the app cache and databases, bypasses the HTTP cache and never allows
     * mixed content. Otherwise mixed content uses compatibility mode.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void getAllSettingWebview() {

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // These two setters exist only from API 16, so older devices keep the platform defaults
        // for file-URL access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(!pref.getBoolean("isjavascript", false));
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setEnableSmoothTransition(true);
        mWebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        mWebView.getSettings().setSavePassword(true);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setSupportMultipleWindows(true);

        // The user agent is replaced on every call, and WebCont calls this method on page start,
        // page finish and navigation, so switching desktop mode takes effect on the next page
        // event.
        if (pref.getBoolean("isDesktopMode", false)) {

            mWebView.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) " +
                    "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36");

        } else {
            mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.4; en-us; Nexus 4 Build/JOP24G) " +
                    "AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
        }
        if (pref.getBoolean("isIncogonito", false)) {
            mWebView.getSettings().setAppCacheEnabled(false);
            mWebView.getSettings().setDatabaseEnabled(false);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } else {
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebView.getSettings().setDatabaseEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }

        // Hardware layers from KitKat on, software layers on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


    }

    /**
     * Reads the card toggles with defaults news off, games on and shopping off; the video flag is
     * set false regardless of preferences. The apps card follows the network state instead of a
     * preference.
     */
    public void getCeardViewBooleanValue() {
        isTopNewsChecked = pref.getBoolean("isTopNewsChecked", false);
        isTopVideoChecked = false;
        isTopGamesChecked = pref.getBoolean("isGamesChecked", true);

        isShoppingChecked = pref.getBoolean("isShoppingChecked", false);

        if (isTopNewsChecked) {
            topNewsCardView.setVisibility(VISIBLE);
        } else {
            topNewsCardView.setVisibility(GONE);
        }


        if (Utility.checkInternetConnection(mainActivity)) {
            topAppsCardView.setVisibility(VISIBLE);

        } else {
            topAppsCardView.setVisibility(GONE);

        }
        if (isTopGamesChecked) {
            topGamesCardView.setVisibility(VISIBLE);
        } else {
            topGamesCardView.setVisibility(GONE);
        }
        if (isShoppingChecked) {
            shoppingCardView.setVisibility(VISIBLE);
        } else {
            shoppingCardView.setVisibility(GONE);
        }

    }

    /**
     * Parses the bundled asset "searchkey", shaped as {"result":[{"key","url"}]}, into a fresh
     * dynamicSuggetionList and writes it out with Utility.writeDynamicSuggetionList. Any exception
     * ends the method: entries parsed so far stay in the list but are not written.
     */
    public void getDynamicResults(){
        try {
            JSONObject obj = Utility.readAsset(mainActivity,"searchkey");
            JSONArray arry = obj.getJSONArray("result");
            dynamicSuggetionList = new ArrayList<>();
            for (int j = 0; j < arry.length(); j++) {

                JSONObject ob = arry.getJSONObject(j);
                DynamicResultModel resultModel = new DynamicResultModel();
                resultModel.setKey(ob.getString("key"));
                resultModel.setUrl(ob.getString("url"));
                dynamicSuggetionList.add(resultModel);
            }
            if (dynamicSuggetionList != null && dynamicSuggetionList.size() > 0 ) {
                Utility.writeDynamicSuggetionList(getActivity(),dynamicSuggetionList);
            }


        } catch (Exception ex) {

        }
    }

    /**
     * Position 0 asks the activity to load an ad into the sponsored frame inside the apps card;
     * position 2 fills the shopping grid; every other value does nothing.
     */
    public void getImagesDynamicData(final int position) {

        switch (position) {
            case 0:
                mainActivity.loadAdnShow(sponseredAd, topAppsCardView);
                break;
            case 1:

                break;
            case 2:
                setImagesDataOnGrid(null, position);
                break;
            default:
        }

    }

    /**
     * Keyword and URL pairs from the bundled asset; getSearchSuggetion searches their keys for the
     * typed text.
     */
    private ArrayList<DynamicResultModel> dynamicSuggetionList;

    /**
     * Starts an asynchronous suggestion request and returns at once; the response, delivered on
     * the main thread by Retrofit, fills the home lists for position 0 and the browser lists
     * otherwise. isHistoryShow becomes true before the query is checked, so even an empty query
     * switches the click handlers to arrayList.
     */
    public void getSearchSuggetion(final String query, final int position) {
        isHistoryShow = true;
        // A new Retrofit instance is built for each keystroke; the base URL points at the
        // suggestion service queried through IRequestService.
        Retrofit re = new Retrofit.Builder()
                .baseUrl("http://sugg.search.yahoo.net/")
                .build();

        IRequestService apiInterface = re.create(IRequestService.class);

        if (query != null && query.length() != 0) {
            Call<ResponseBody> repos = apiInterface.getSearchResults("json", 5, query);
            repos.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response != null && response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            // arrayList is cleared and refilled in place instead of replaced, so
                            // other code holding the same list sees the new keys.
                            if (arrayList.size() > 0) {
                                if (arrayList != null) {
                                    arrayList.clear();
                                }
                            }
                            JSONObject jsonObject = new JSONObject(result);
                            // The body must look like {"gossip":{"results":[{"key","mrk"}]}}; a
                            // missing field throws JSONException and ends the callback. Only each
                            // key goes into arrayList.
                            JSONArray jsonArray1 = jsonObject.getJSONObject("gossip").getJSONArray("results");
                            searchResultModels = new ArrayList<>();
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject ob = jsonArray1.getJSONObject(i);
                                String key = ob.getString("key");
                                String mark = ob.getString("mrk");
                                SearchResultModel resultModel = new SearchResultModel(key, mark);
                                searchResultModels.add(resultModel);
                                arrayList.add(resultModel.getKey());
                            }

                            CustomSearchAdapter customSearchAdapter = null;
                            customSearchAdapter = new CustomSearchAdapter(getActivity(), BrowserFragment.this, arrayList);
                            if (position == 0) {
                                try {

                                    // Scans the bundled list from the last entry backwards and
                                    // stops at the first key containing the query,
                                    // case-sensitively. Example: keys ["news", "sports news"] and
                                    // query "news" give i = 1, so "sports news" is shown with its
                                    // URL in dTitle and dUrl. With no match the row stays hidden
                                    // and i ends at -1.
                                    if (dynamicSuggetionList.size() > 0) {
                                        i = dynamicSuggetionList.size() - 1;
                                        while (i >= 0) {
                                            if (dynamicSuggetionList.get(i).getKey().contains(query)) {
                                                dynamicSearchText.setText(dynamicSuggetionList.get(i).getKey());
                                                dTitle =dynamicSuggetionList.get(i).getKey();
                                                dUrl =dynamicSuggetionList.get(i).getUrl();

                                                dynamicSearchLayout.setVisibility(VISIBLE);
                                                break;
                                            }else {
                                                dynamicSearchLayout.setVisibility(GONE);
                                                i--;
                                            }

                                        }
                                    }
                                    // Same backward substring scan over the cached popular URLs;
                                    // each popularUrlList() call here rereads the cache file.
                                    if (popularUrlList().size() > 0) {
                                        i = popularUrlList().size() - 1;
                                        while (i >= 0) {
                                            if (popularUrlList().get(i).toString().contains(query)) {
                                                recentSearchText.setText(popularUrlList().get(i).toString());
                                                recentSearchLayout.setVisibility(VISIBLE);
                                                break;
                                            }else {
                                                recentSearchLayout.setVisibility(GONE);
                                                i--;
                                            }
                                        }
                                    }


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                textLyout.setVisibility(View.VISIBLE);

                                suggetionListView.setAdapter(customSearchAdapter);
                            } else {
                                // Browser-page twin of the scan above, writing into the brow_ and
                                // browser views instead of the home ones.
                                try {
                                    if (dynamicSuggetionList.size() > 0) {
                                        i = dynamicSuggetionList.size() - 1;
                                        while (i >= 0) {
                                            if (dynamicSuggetionList.get(i).getKey().contains(query)) {
                                                brow_dynamicSearchText.setText(dynamicSuggetionList.get(i).getKey());
                                                dTitle =dynamicSuggetionList.get(i).getKey();
                                                dUrl =dynamicSuggetionList.get(i).getUrl();

                                                brow_dynamicSearchLayout.setVisibility(VISIBLE);

                                                break;
                                            }else {
                                                brow_dynamicSearchLayout.setVisibility(GONE);
                                                i--;
                                            }

                                        }
                                    }
                                    if (popularUrlList().size() > 0) {
                                        i = popularUrlList().size() - 1;
                                        while (i >= 0) {
                                            if (popularUrlList().get(i).toString().contains(query)) {
                                                browserRecentSearchText.setText(popularUrlList().get(i).toString());
                                                browserRecentSearchLayout.setVisibility(VISIBLE);
                                                break;
                                            }else {
                                                browserRecentSearchLayout.setVisibility(GONE);
                                                i--;
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                browserTextLyout.setVisibility(VISIBLE);
                                browserSuggetionList.setAdapter(customSearchAdapter);
                            }

                            // The adapter was just created over the refilled list, so this refresh
                            // only matters if the list view had already bound it.
                            customSearchAdapter.notifyDataSetChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A failed request leaves both suggestion lists as they were.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Parses the bundled asset "tools", shaped as {"result":[{"image","link","name"}]}, into
     * toolsModelResults and shows it in the games grid; the games grid click handler loads getLink
     * at the clicked position. Any exception is caught here and ends the parse.
     */
    public void getToolsData() throws IOException {
        try{
            JSONObject obj = Utility.readAsset(mainActivity,"tools");
            JSONArray arry = obj.getJSONArray("result");
            toolsModelResults = new ArrayList<>();
            for (int j = 0; j < arry.length(); j++) {

                JSONObject ob = arry.getJSONObject(j);
                ToolsResults toolsResults = new ToolsResults();
                toolsResults.setImage(ob.getString("image"));
                toolsResults.setLink(ob.getString("link"));
                toolsResults.setName(ob.getString("name"));
                toolsModelResults.add(toolsResults);
            }
            if (toolsModelResults.size() > 0 && toolsModelResults != null ) {
                setToolsDataOnGrid(toolsModelResults);
            }


        }catch (Exception ex){

        }

    }

    /**
     * title is shown as the page title and url is the address that loads. Offline nothing
     * happens.
     */
    public void loadPrefrenceString(String title, String url) {
        // Uri.parse followed by String.valueOf gives back the same text, so url has to be a
        // complete address already; none of urlFilter's scheme or search handling happens here.
        if (Utility.checkInternetConnection(getActivity())) {

            if (homeFragLayout.getVisibility() != View.VISIBLE) {

                brow_Title = title;
                mWebView.loadUrl(String.valueOf(Uri.parse(url)));
            } else {
                onWebViewLoad(title, String.valueOf(Uri.parse(url)));
            }
        }

    }

    /**
     * Only the image chooser's request code is handled. A cancelled pick or missing data answers
     * the callback with null, which the WebView treats as no file; clearing uploadMessage
     * afterwards makes sure each callback is answered only once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result == null ? null : new Uri[]{result});
                uploadMessage = null;
            }
        }
    }

    /**
     * In incognito mode the bookmark is not stored, though the long-press handlers still show
     * their "added" toast.
     */
    public void onAddBookmarks(String linkName, String url) {
        if (!pref.getBoolean("isIncogonito", false)) {
            recordsDatabase.insertData(linkName, url, "BOOKMARK");
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Remembers b, then hides both rows when the share row was dismissed earlier or b is false;
     * otherwise isRatedLayout picks the row. The null checks cover calls made before onCreateView
     * has bound the rows.
     */
    public void showShareIndian(boolean b) {
        isIndian = b;
        if (share_LLayout != null && rateus_LLayout != null) {
            if (isShareHide || !b) {
                share_LLayout.setVisibility(View.GONE);
                rateus_LLayout.setVisibility(View.GONE);
            } else {
                if (b) {
                    isRatedLayout();
                }
            }
        }


    }


    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        // All binding and listener setup happens only with a host activity; without one the method
        // returns the null view field.
        if (mainActivity != null) {
            view = inflater.inflate(R.layout.fragment_browser, container, false);

            scrollView = (ScrollView) view.findViewById(R.id.scrollView);

            textLyout = (LinearLayout) view.findViewById(R.id.textLyout);

            browserTextLyout = (LinearLayout) view.findViewById(R.id.browserTextLyout);
            homeRootLayout = (LinearLayout) view.findViewById(R.id.homeRootLayout);
            search_via_icon_layout = (LinearLayout) view.findViewById(R.id.search_via_icon_layout);
            brow_search_via_icon_layout = (LinearLayout) view.findViewById(R.id.brow_search_via_icon_layout);

            browserRecentSearchLayout = (LinearLayout) view.findViewById(R.id.browserRecentSearchLayout);
            recentSearchLayout = (LinearLayout) view.findViewById(R.id.recentSearchLayout);

            brow_dynamicSearchLayout = (LinearLayout) view.findViewById(R.id.brow_dynamicSearchLayout);
            dynamicSearchLayout = (LinearLayout) view.findViewById(R.id.dynamicSearchLayout);
            cardsLinearLayout = (LinearLayout) view.findViewById(R.id.cardsLinearLayout);

            searchListLayout = (LinearLayout) view.findViewById(R.id.searchListLayout);
            homeLLayout = (LinearLayout) view.findViewById(R.id.homeLLayout);
            homeFragLayout = (LinearLayout) view.findViewById(R.id.homeFragLayout);
            browserFragLayout = (LinearLayout) view.findViewById(R.id.browserFragLayot);
            actionBarLayout = (LinearLayout) view.findViewById(R.id.searchBarLayout);
            rateus_LLayout = (LinearLayout) view.findViewById(R.id.rateus_LLayout);
            share_LLayout = (LinearLayout) view.findViewById(R.id.share_LLayout);
            // Both rows start hidden; showShareIndian decides later which, if any, to show.
            rateus_LLayout.setVisibility(View.GONE);
            share_LLayout.setVisibility(View.GONE);
            frameLayout = (LinearLayout) view.findViewById(R.id.logoFramelayout);
            searchBarLayout = (LinearLayout) view.findViewById(R.id.searchBarLayout);
            searchbar = (LinearLayout) view.findViewById(R.id.searchbar);
            browserSuggetionLayout = (LinearLayout) view.findViewById(R.id.browserSuggetionLayout);
            netConnectoinLayout = (LinearLayout) view.findViewById(R.id.netConnectoinLayout);
            searchTextLayout = (LinearLayout) view.findViewById(R.id.searchTextLayout);
            adsLayout = (LinearLayout) view.findViewById(R.id.adsLayout);

            homeDaynamicLayout1 = (LinearLayout) view.findViewById(R.id.homeDaynamicLayout1);
            homeDaynamicLayout2 = (LinearLayout) view.findViewById(R.id.homeDaynamicLayout2);
            homeDaynamicLayout3 = (LinearLayout) view.findViewById(R.id.homeDaynamicLayout3);
            homeDaynamicLayout4 = (LinearLayout) view.findViewById(R.id.homeDaynamicLayout4);
            homeDaynamicLayout5 = (LinearLayout) view.findViewById(R.id.homeDaynamicLayout5);
            homeDaynamicLayout6 = (LinearLayout) view.findViewById(R.id.homeDaynamicLayout6);
            homeDaynamicLayout7 = (LinearLayout) view.findViewById(R.id.homeDaynamicLayout7);
            hiddenCardViewLayout = (RelativeLayout) view.findViewById(R.id.hiddenCardViewImg);
            upperLayout = (RelativeLayout) view.findViewById(R.id.upperFrameLayout);
            selectLanguageLayout = (RelativeLayout) view.findViewById(R.id.selectLanguageLayout);
            wvLayout = (RelativeLayout) view.findViewById(R.id.wvLayout);
            mFocusEditText = (FocusEditText) view.findViewById(R.id.url);

            searchViewText = (EditText) view.findViewById(R.id.searchViewText);
            textSearchEditText = (EditText) view.findViewById(R.id.textSearchEditText);
            clearTextImage = (ImageView) view.findViewById(R.id.clearTextImage);
            browser_search_icon = (ImageView) view.findViewById(R.id.browser_search_icon);

            whatsappshareImg = (ImageView) view.findViewById(R.id.watsappshareImg);
            facebookshareImg = (ImageView) view.findViewById(R.id.facebookshareImg);

            reloadImg = (ImageView) view.findViewById(R.id.reloadImg);
            qrScannerHome = (ImageView) view.findViewById(R.id.qrScannerHome);
            // The scanner image view is given the search drawable.
            qrScannerHome.setImageResource(R.drawable.ic_search);

            google_search = (ImageView) view.findViewById(R.id.google_search1);
            yahoo_search = (ImageView) view.findViewById(R.id.yahoo_search1);
            bing_search = (ImageView) view.findViewById(R.id.bing_search1);
            wikipedia_search = (ImageView) view.findViewById(R.id.wikipedia_search1);
            youtube_search = (ImageView) view.findViewById(R.id.youtube_search1);
            torrent_search = (ImageView) view.findViewById(R.id.torrent_search1);
            amazon_search = (ImageView) view.findViewById(R.id.amazon_search1);
            flipkart_search = (ImageView) view.findViewById(R.id.flipkart_search1);
            ebay_search = (ImageView) view.findViewById(R.id.ebay_search1);
            playstore_search = (ImageView) view.findViewById(R.id.playstore_search1);

            brow_google_search = (ImageView) view.findViewById(R.id.brow_google_search);
            brow_yahoo_search = (ImageView) view.findViewById(R.id.brow_yahoo_search);
            brow_bing_search = (ImageView) view.findViewById(R.id.brow_bing_search);
            brow_wikipedia_search = (ImageView) view.findViewById(R.id.brow_wikipedia_search);
            brow_youtube_search = (ImageView) view.findViewById(R.id.brow_youtube_search);
            brow_torrent_search = (ImageView) view.findViewById(R.id.brow_torrent_search);
            brow_amazon_search = (ImageView) view.findViewById(R.id.brow_amazon_search);
            brow_flipkart_search = (ImageView) view.findViewById(R.id.brow_flipkart_search);
            brow_ebay_search = (ImageView) view.findViewById(R.id.brow_ebay_search);
            brow_playstore_search = (ImageView) view.findViewById(R.id.brow_playstore_search);

            changeLangIcon = (ImageView) view.findViewById(R.id.changeLangIcon);
            downTextSearchImg = (ImageView) view.findViewById(R.id.downTextSearchImg);
            upTextSearchImg = (ImageView) view.findViewById(R.id.upTextSearchImg);
            searchLayoutCloseImg = (ImageView) view.findViewById(R.id.searchLayoutCloseImg);

            dynamicImg = (ImageView) view.findViewById(R.id.dynamicImg);
            homeImg1 = (ImageView) view.findViewById(R.id.homeImg1);
            homeImg2 = (ImageView) view.findViewById(R.id.homeImg2);
            homeImg3 = (ImageView) view.findViewById(R.id.homeImg3);
            homeImg4 = (ImageView) view.findViewById(R.id.homeImg4);
            homeImg5 = (ImageView) view.findViewById(R.id.homeImg5);
            homeImg6 = (ImageView) view.findViewById(R.id.homeImg6);
            homeImg7 = (ImageView) view.findViewById(R.id.homeImg7);


            topNewsCardView = (CardView) view.findViewById(R.id.topNewsCardView);
            topAppsCardView = (CardView) view.findViewById(R.id.topAppsCardView);
            sponseredAd = (FrameLayout) view.findViewById(R.id.sponsered_ad);

            topGamesCardView = (CardView) view.findViewById(R.id.topGamesCardView);
            shoppingCardView = (CardView) view.findViewById(R.id.shoppingCardView);
            cardView = (CardView) view.findViewById(R.id.cardView);
            topGamesGridView = (GridView) view.findViewById(R.id.topGamesGridView);

            shoppingGridView = (GridView) view.findViewById(R.id.shoppingGridView);
            topNewsGridView = (GridView) view.findViewById(R.id.topNewsGridView);

            suggetionListView = (ListView) view.findViewById(R.id.suggetionList);
            browserSuggetionList = (ListView) view.findViewById(R.id.browserSuggetionList);
            /**
             * assign the value to progressbar
             */
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            moreShopping = view.findViewById(R.id.more_shopping);
            textHide = (TextView) view.findViewById(R.id.textHide);
            recentSearchText = (TextView) view.findViewById(R.id.recentSearchText);
            customSearchText = (TextView) view.findViewById(R.id.customText);
            browserCustomText = (TextView) view.findViewById(R.id.browserCustomText);
            browserRecentSearchText = (TextView) view.findViewById(R.id.browserRecentSearchText);
            brow_dynamicSearchText = (TextView) view.findViewById(R.id.brow_dynamicSearchText);
            rate_us_txt = (TextView) view.findViewById(R.id.rate_us_txt);
            hideRateLyout = (TextView) view.findViewById(R.id.hideRateLyout);
            titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            dynamicSearchText = (TextView) view.findViewById(R.id.dynamicSearchText);
            dynamicText = (TextView) view.findViewById(R.id.dynamicText);

            homeText1 = (TextView) view.findViewById(R.id.homeText1);
            homeText2 = (TextView) view.findViewById(R.id.homeText2);
            homeText3 = (TextView) view.findViewById(R.id.homeText3);
            homeText4 = (TextView) view.findViewById(R.id.homeText4);
            homeText5 = (TextView) view.findViewById(R.id.homeText5);
            homeText6 = (TextView) view.findViewById(R.id.homeText6);
            homeText7 = (TextView) view.findViewById(R.id.homeText7);

            homePopUpImg = (ImageView) view.findViewById(R.id.homePopUpImg);
            browserPopUpImg = (ImageView) view.findViewById(R.id.browserPopUpImg);

            home_search_icon = (ImageView) view.findViewById(R.id.home_search_icon);

            mWebView = (MyCustomWebview) view.findViewById(R.id.webView);
            // These lists are created before any listener or loader that fills them runs.
            dynamicSuggetionList = new ArrayList<>();
            bookMarkLists = new ArrayList<>();
            historyLists = new ArrayList<>();
            managerModels = new ArrayList<>();
            arrayList = new ArrayList<>();
            backForwardList = new ArrayList<>();
            // popularUrlList is seeded from the constant array, and the cache file is rewritten
            // with that seed each time the view is created; taps on suggestion rows append to it
            // afterwards.
            popularUrlList = new ArrayList<>(Arrays.asList(Constants.popular_url));
            adBlock = new AdBlock(getActivity());
            // pref and editor are set before getAllSettingWebview and every later preference read
            // in this method.
            pref = getActivity().getSharedPreferences("Browser_Preference", Context.MODE_PRIVATE);
            editor = pref.edit();
            getAllSettingWebview();
            search_position = pref.getInt("searchViaIconPosition", 0);
            home_search_icon.setImageResource(Constants.search_source_icon[search_position]);

            try {
                Utility.saveDataInCache(getActivity(), popularUrlList);
            } catch (IOException e) {
                e.printStackTrace();
            }
            isShareHide = pref.getBoolean("isShareHide", false);

            // The news adapter must exist before the grids are shown; the bundled keywords are
            // parsed next so suggestions can match them.
            getLanguageSelected();
            getDynamicResults();
            if (defaultUrl != null && !defaultUrl.equals("about:blank") && !defaultUrl.equals("") && defaultTitle != null && !defaultTitle.equals("about:blank")) {

                onWebViewLoad(defaultTitle, defaultUrl);
            }
            // Position 0 requests the sponsored ad and position 2 fills the shopping grid;
            // position 1 is not requested.
            getImagesDynamicData(0);

            getImagesDynamicData(2);

            // Tile setup errors, such as a Constants array shorter than eight entries, are logged
            // so the rest of the setup still runs.
            try {
                setDataOnHomeGrid();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                getToolsData();
            } catch (IOException e) {
                e.printStackTrace();
            }

            getCeardViewBooleanValue();

            // imm is set here; hideSoftInput, getSuggetion and the keyboard-closing listeners all
            // depend on it.
            imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));

            // A URL handed in through the constructor is opened only when online. From the home
            // layout onWebViewLoad does the full switch; otherwise the URL is loaded directly and
            // the layouts are swapped here by hand.
            if (intentString != null && !intentString.equals("")) {
                if (Utility.checkInternetConnection(getActivity())) {
                    if (homeFragLayout.getVisibility() == VISIBLE) {

                        onWebViewLoad("Indian Browser", intentString);
                    } else {
                        brow_Title = "Indian Browser";
                        mWebView.loadUrl(intentString);
                        homeFragLayout.setVisibility(GONE);

                        mainActivity.releaseAd();

                        browserFragLayout.setVisibility(VISIBLE);
                    }
                }

            }
            progressBar.setMax(100);

            // The database is created after the early loads were started; their finish callbacks,
            // which write to it, arrive later on the main thread.
            recordsDatabase = new RecordsDatabase(getActivity());
            if (mainActivity != null) {
                defaultIamge();
            }

            // The browser engine icon toggles between the engine picker and the web view; the
            // suggestion area is hidden in both states.
            browser_search_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (brow_search_via_icon_layout.getVisibility() == VISIBLE) {
                        wvLayout.setVisibility(VISIBLE);
                        browserSuggetionLayout.setVisibility(GONE);
                        brow_search_via_icon_layout.setVisibility(GONE);
                    } else {
                        wvLayout.setVisibility(GONE);
                        browserSuggetionLayout.setVisibility(GONE);
                        brow_search_via_icon_layout.setVisibility(VISIBLE);
                    }

                }
            });

            // The home engine icon toggles the engine picker; opening it hides the logo, shortcuts
            // and every suggestion row.
            home_search_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (search_via_icon_layout.getVisibility() == VISIBLE) {
                        search_via_icon_layout.setVisibility(GONE);
                        searchListLayout.setVisibility(VISIBLE);
                    } else {
                        frameLayout.setVisibility(GONE);
                        upperLayout.setVisibility(GONE);
                        homeLLayout.setVisibility(GONE);
                        home_search_icon.setVisibility(VISIBLE);
                        textLyout.setVisibility(GONE);
                        recentSearchLayout.setVisibility(GONE);
                        dynamicSearchLayout.setVisibility(GONE);
                        searchListLayout.setVisibility(GONE);
                        search_via_icon_layout.setVisibility(VISIBLE);
                    }

                }
            });


            // findNext(false) steps back to the previous match; the field must be non-empty
            // because findAll is driven by its text watcher.
            upTextSearchImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (textSearchEditText.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "empty field", Toast.LENGTH_SHORT).show();
                    } else {
                        hideSoftInput(textSearchEditText);
                        if (mWebView != null) {
                            mWebView.findNext(false);
                        }
                    }
                }
            });


            // findNext(true) steps forward to the next match.
            downTextSearchImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (textSearchEditText.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "empty field", Toast.LENGTH_SHORT).show();
                    } else {
                        hideSoftInput(textSearchEditText);
                        if (mWebView != null) {
                            mWebView.findNext(true);
                        }

                    }
                }
            });


            // Emptying the field runs its text watcher with an empty string, which clears the
            // highlighted matches before the search bar comes back.
            searchLayoutCloseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textSearchEditText.setText("");
                    searchbar.setVisibility(View.VISIBLE);
                    searchTextLayout.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
            });

            clearTextImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchViewText.setText("");
                    isHistoryShow = false;
                }
            });


            // Opens the store page for this package; once startActivity succeeds the user counts
            // as rated and the share row replaces the rate row. If no app can open the link, a
            // toast is shown and nothing is saved.
            rate_us_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + mainActivity.getPackageName())));
                        Toast.makeText(getActivity(), "please wait...", Toast.LENGTH_LONG).show();
                        editor.putBoolean("isRated", true);
                        editor.commit();
                        isRatedLayout();
                    } catch (Exception exception) {
                        Toast.makeText(mainActivity, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();

                    }


                }
            });
            // Dismissing the rate row also stores isRated as true, so isRatedLayout then shows the
            // share row.
            hideRateLyout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateus_LLayout.setVisibility(View.GONE);


                    editor.putBoolean("isRated", true);
                    editor.commit();
                    isRatedLayout();
                }
            });

            // Tapping the page title switches the browser bar into edit mode.
            titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSuggetion();

                }
            });

            // The typed text serves as both title and address; returning false lets the editor's
            // default action run as well.
            mFocusEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                    myTitle = mFocusEditText.getText().toString();
                    onFilterUrl(myTitle, myTitle);

                    return false;
                }
            });


            // Gaining focus enters edit mode and sets isTextChange so a finishing page keeps the
            // edit field showing.
            searchViewText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean isFocused) {
                    if (isFocused) {
                        isTextChange = true;
                        getSuggetion();
                    }
                }
            });


            // Submitting clears isTextChange first, so the page that finishes can restore the
            // title view, then loads and closes the keyboard.
            searchViewText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    isTextChange = false;
                    String title = searchViewText.getText().toString();
                    onFilterUrl(title, title);

                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);


                    return false;
                }
            });


            homePopUpImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPopupMenuOpen();
                }
            });

            // Builds a new popup for each tap with find in page, shortcut, zoom and screenshot
            // items; the BitmapDrawable background with outside touch enabled lets a touch outside
            // close it on older releases.
            browserPopUpImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LayoutInflater layoutInflater
                            = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = layoutInflater.inflate(R.layout.popup_layout, null);
                    LinearLayout findinpage, shortcut,zoomoptions, screensh;

                    findinpage = (LinearLayout) popupView.findViewById(R.id.findInPageLayout);
                    shortcut = (LinearLayout) popupView.findViewById(R.id.shortcutLayout);
                    zoomoptions = (LinearLayout) popupView.findViewById(R.id.zoomViewLayout);
                    screensh = (LinearLayout) popupView.findViewById(R.id.screenShotLayout);


                    popupWindow = new PopupWindow(
                            popupView,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(true);


                    findinpage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mainActivity.findTextInWebView();
                            popupWindow.dismiss();
                        }
                    });

                    shortcut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mainActivity.createShortCut();
                            popupWindow.dismiss();
                        }
                    });

                    // Toggles pinch zoom. getAllSettingWebview turns built-in zoom back on and
                    // WebCont calls it on page start, page finish and navigation, so a disabled
                    // zoom lasts until the next page event.
                    zoomoptions.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mWebView.getSettings().getBuiltInZoomControls()) {
                                mWebView.getSettings().setBuiltInZoomControls(false);
                                Toast.makeText(getActivity(), "pinch zoom disable", Toast.LENGTH_SHORT).show();
                            } else {
                                mWebView.getSettings().setBuiltInZoomControls(true);
                                Toast.makeText(getActivity(), "pinch zoom enable", Toast.LENGTH_SHORT).show();

                            }
                            popupWindow.dismiss();
                        }
                    });

                    // Captures the page picture scaled to the display size by
                    // Utility.getScreenShot and shows it in a dialog whose share text stores it as
                    // "screenshot.jpg" in the app's folder and shares that file.
                    screensh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bitmap bitmap = null;


                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                            int height = displayMetrics.heightPixels;
                            int width = displayMetrics.widthPixels;

                            if (mWebView != null) {
                                bitmap = Utility.getScreenShot(mWebView.capturePicture(), height, width);
                            }


                            AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(getActivity());

                            LayoutInflater factory = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialog_view = factory.inflate(R.layout.dialog_screen_short, null);

                            ImageView screenShot = (ImageView) dialog_view.findViewById(R.id.screenShotImage);

                            TextView screenShotShare = (TextView) dialog_view.findViewById(R.id.screenShotShareText);
                            dialogbuilder.setView(dialog_view);

                            AlertDialog alert = dialogbuilder.create();
                            if (alert != null) {
                                screenShot.setImageBitmap(bitmap);
                            }

                            // Copied into a local that the inner listener can capture, since
                            // bitmap itself is reassigned above.
                            Bitmap finalBitmap = bitmap;
                            screenShotShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (finalBitmap != null) {
                                        File imageDirectory = Utility.getMainDirectoryName(getActivity());
                                        File file = Utility.store(finalBitmap, "screenshot.jpg", imageDirectory);
                                        shareImage(file);
                                    }

                                }


                            });
                            // show() builds and displays a dialog from the builder, whose view
                            // already holds the screenshot.
                            dialogbuilder.show();

                            popupWindow.dismiss();
                        }
                    });

                    popupWindow.showAsDropDown(browserPopUpImg);
                }
            });

            /**
             * add textchangede listen to find in page
             */
            textSearchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // findAllAsync exists from API 16; older releases use the blocking findAll.
                    // Each keystroke restarts the search with the full text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mWebView.findAllAsync(s.toString());
                    } else {
                        mWebView.findAll(s.toString());
                    }

                }
            });


            // Drives the browser suggestions. The field is also filled programmatically by
            // WebCont.onPageStarted, and that fires these callbacks too, including a suggestion
            // request for the page URL.
            searchViewText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable) {
                    String s = searchViewText.getText().toString();
                    if (s.isEmpty()) {
                        browserRecentSearchLayout.setVisibility(GONE);
                        browserTextLyout.setVisibility(GONE);
                        brow_dynamicSearchLayout.setVisibility(GONE);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    // Any edit shows the suggestion area, hiding either the engine picker or the
                    // web view behind it.
                    if (brow_search_via_icon_layout.getVisibility() == View.VISIBLE) {
                        brow_search_via_icon_layout.setVisibility(GONE);
                        browserSuggetionLayout.setVisibility(View.VISIBLE);
                    } else {
                        wvLayout.setVisibility(View.GONE);
                        browserSuggetionLayout.setVisibility(View.VISIBLE);
                    }


                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Each keystroke requests suggestions for the whole current text and offers
                    // text plus ".com" as a direct address: typing "news" offers "news.com".
                    getSearchSuggetion(s + "", 1);
                    browserCustomText.setText(s + ".com");
                }
            });
            /**
             * show auto suggetion in link while type
             */
            mFocusEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable) {
                    String s = mFocusEditText.getText().toString();
                    // An emptied field, for example after checkInternetConnection clears it, hides
                    // all three suggestion rows; the empty query itself sends no request.
                    if (s.isEmpty()) {
                        textLyout.setVisibility(GONE);
                        recentSearchLayout.setVisibility(GONE);
                        dynamicSearchLayout.setVisibility(GONE);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    searchListLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    if (search_via_icon_layout.getVisibility() == View.VISIBLE) {
                        search_via_icon_layout.setVisibility(GONE);
                    }

                    getSearchSuggetion(s + "", 0);
                    customSearchText.setText(s + ".com");
                }
            });
            /**
             * Add click lisentene in listview of link url
             */
            browserSuggetionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Which list the position indexes depends on isHistoryShow. Example: with history
                // showing, position 2 loads historyLists[2]'s title and URL; with suggestions
                // showing it takes arrayList[2] as both title and address, which urlFilter turns
                // into a search unless it ends in a known domain suffix.
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    titleTextView.setText("");
                    if (!isHistoryShow) {
                        if (historyLists.size() > 0) {
                            if (historyLists != null) {

                                isTextChange = false;
                                onFilterUrl(historyLists.get(pos).getTitle(), historyLists.get(pos).getUrl());
                                searchViewText.clearFocus();
                            }
                        }
                    } else {
                        if (arrayList != null && arrayList.size() > 0) {
                            isTextChange = false;
                            searchViewText.setText(arrayList.get(pos).toString());
                            String url = arrayList.get(pos).toString();
                            searchViewText.clearFocus();
                            onFilterUrl(url, url);
                        }
                    }
                    browserSuggetionList.setVisibility(GONE);
                }

            });

            // Same routing as the browser list, but a chosen suggestion is also written into the
            // home address box before loading.
            suggetionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    titleTextView.setText("");
                    if (!isHistoryShow) {
                        if (historyLists.size() > 0) {
                            if (historyLists != null) {
                                isTextChange = false;
                                onFilterUrl(historyLists.get(pos).getTitle(), historyLists.get(pos).getUrl());
                                searchViewText.clearFocus();
                            }
                        }
                    } else {
                        if (arrayList != null && arrayList.size() > 0) {
                            mFocusEditText.setText(arrayList.get(pos).toString());
                            String url = arrayList.get(pos).toString();
                            onFilterUrl(url, url);
                            searchViewText.clearFocus();
                        }
                    }
                    suggetionListView.setVisibility(GONE);
                }

            });
            /**
             * implement callback of focuse of edittext mfocusedittext
             */

            mFocusEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {

                    if (b) {
                        frameLayout.setVisibility(View.GONE);
                        upperLayout.setVisibility(GONE);
                        homeLLayout.setVisibility(View.GONE);
                        cardsLinearLayout.setVisibility(View.GONE);

                        home_search_icon.setVisibility(View.VISIBLE);
                        searchListLayout.setVisibility(View.VISIBLE);
                        textLyout.setVisibility(View.GONE);
                        recentSearchLayout.setVisibility(View.GONE);
                        dynamicSearchLayout.setVisibility(View.GONE);
                        hiddenCardViewLayout.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                        marginLayoutParams.setMargins(0, 0, 0, 0);
                        cardView.requestLayout();
                        getHistoryData(0);


                    } else {
                        home_search_icon.setVisibility(View.GONE);
                        frameLayout.setVisibility(VISIBLE);
                        upperLayout.setVisibility(View.VISIBLE);
                        homeLLayout.setVisibility(View.VISIBLE);
                        cardsLinearLayout.setVisibility(View.VISIBLE);
                        searchListLayout.setVisibility(View.GONE);
                        textLyout.setVisibility(View.GONE);
                        recentSearchLayout.setVisibility(View.GONE);
                        dynamicSearchLayout.setVisibility(View.GONE);
                        search_via_icon_layout.setVisibility(GONE);
                        hiddenCardViewLayout.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                        marginLayoutParams.setMargins(15, 0, 15, 0);
                        cardView.requestLayout();
                    }
                }
            });
            // setOnScrollChangeListener exists from Android 6 only, so older devices skip this
            // home-page scroll handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                        if (mainActivity.dimTabListBackground.getVisibility() == VISIBLE) {
                            mainActivity.dimTabListBackground.setVisibility(View.GONE);
                        }
                        if (mainActivity.dimRelativeLayout.getVisibility() == VISIBLE) {
                            mainActivity.hideBottomMenuBar();
                        }
                        if (pref.getBoolean("isFullScreen", false)) {
                            mainActivity.bottomBar.setVisibility(View.GONE);

                        }
                    }

                });
            }






            // Loads the pair saved by the last keyword match in getSearchSuggetion, not whatever
            // text the row shows.
            brow_dynamicSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTextChange = false;
                    titleTextView.setText("");
                    onFilterUrl(dTitle, dUrl);
                    searchViewText.clearFocus();
                }
            });

            // Home page twin of the browser dynamic row, loading the same dTitle and dUrl pair.
            dynamicSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTextChange = false;
                    titleTextView.setText("");
                    onFilterUrl(dTitle, dUrl);
                    searchViewText.clearFocus();
                }
            });



            // Loads the recent row's text, then appends it to popularUrlList and rewrites the
            // cache; repeats are appended again each time.
            recentSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTextChange = false;
                    titleTextView.setText("");
                    String url = recentSearchText.getText().toString();
                    onFilterUrl(url, url);
                    searchViewText.clearFocus();
                    popularUrlList.add(url);

                    try {
                        Utility.saveDataInCache(getActivity(), popularUrlList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            // Browser-page twin of the recent row, with the same append-and-save step.
            browserRecentSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTextChange = false;
                    titleTextView.setText("");
                    String url = browserRecentSearchText.getText().toString();
                    onFilterUrl(url, url);
                    searchViewText.clearFocus();
                    popularUrlList.add(url);
                    try {
                        Utility.saveDataInCache(getActivity(), popularUrlList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });


            customSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTextChange = false;
                    titleTextView.setText("");
                    String url = customSearchText.getText().toString();
                    onFilterUrl(url, url);
                    searchViewText.clearFocus();
                    popularUrlList.add(url);
                    try {
                        Utility.saveDataInCache(getActivity(), popularUrlList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            // Calls urlFilter directly; getText().toString() cannot return null, so onFilterUrl's
            // null check is not needed here.
            browserCustomText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTextChange = false;
                    titleTextView.setText("");
                    String url = browserCustomText.getText().toString();
                    urlFilter(url, url);
                    searchViewText.clearFocus();
                    popularUrlList.add(url);
                    try {
                        Utility.saveDataInCache(getActivity(), popularUrlList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });


            // Hiding the share row is stored so showShareIndian keeps it hidden in later sessions.
            textHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putBoolean("isShareHide", true);
                    editor.commit();
                    share_LLayout.setVisibility(View.GONE);
                }
            });

            // Tries the first package name, then the second, and shares through whichever is
            // installed; with neither a toast is shown.
            facebookshareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (appInstalledOrNot("com.facebook.katana")) {
                        Utility.shareAppLink(mainActivity, "com.facebook.katana");
                    } else if (appInstalledOrNot("com.facebook.lite")) {
                        Utility.shareAppLink(mainActivity, "com.facebook.lite");
                    } else {
                        Toast.makeText(getActivity(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                    }


                }
            });

            // Shares through the given package only when it is installed.
            whatsappshareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appInstalledOrNot("com.whatsapp")) {
                        Utility.shareAppLink(mainActivity, "com.whatsapp");
                    } else {
                        Toast.makeText(getActivity(), "Whatsapp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                    }


                }
            });



            // Uses the same "Language" mapping as getLanguageSelected; the title array and the
            // Constants URL array of a language must have the same order and length for the
            // position to match.
            topNewsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int langId = pref.getInt("Language", 1);
                    if (langId == 0) {
                        onFilterUrl(getActivity().getResources().getStringArray(R.array.hindi_news_titles)[position], Constants.hindiNewsUrl[position]);
                    } else if (langId == 1) {
                        onFilterUrl(getActivity().getResources().getStringArray(R.array.english_news_titles)[position], Constants.englishNewsUrl[position]);
                    } else if (langId == 2) {
                        onFilterUrl(getActivity().getResources().getStringArray(R.array.bengali_news_titles)[position], Constants.bengalihNewsUrl[position]);
                    } else if (langId == 3) {
                        onFilterUrl(getActivity().getResources().getStringArray(R.array.tamil_news_titles)[position], Constants.tamilhNewsUrl[position]);
                    }
                }
            });


            /**
             * click lisentene in toolsGridview
             */
            topGamesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    onFilterUrl(toolsModelResults.get(position).getName(), toolsModelResults.get(position).getLink());
                }
            });


            reloadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.reload();
                }
            });

            // Only the release of a touch acts: it closes the activity's menus, then hides the
            // search bar after an upward scroll or shows it again after a downward one.
            mWebView.setScrollViewCallbacks(new IWebviewScrollCallback() {
                @Override
                public void onDownMotionEvent() {
                }

                @Override
                public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                }

                @Override
                public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                    if (mainActivity.dimRelativeLayout.getVisibility() == VISIBLE) {
                        mainActivity.hideBottomMenuBar();
                    }

                    if (mainActivity.dimTabListBackground.getVisibility() == VISIBLE) {
                        mainActivity.dimTabListBackground.setVisibility(View.GONE);
                    }

                    if (scrollState == ScrollState.UP) {
                        // In full screen mode the bottom bar goes away too and the browser
                        // layout's bottom margin is reset to 0 so the page fills the space.
                        if (pref.getBoolean("isFullScreen", false)) {
                            if (mainActivity.bottomBar.getVisibility() == VISIBLE) {
                                mainActivity.bottomBar.setVisibility(View.GONE);
                            }
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                            param.setMargins(0, 0, 0, 0);
                            browserFragLayout.setLayoutParams(param);
                        }
                        searchBarLayout.setVisibility(View.GONE);
                    } else if (scrollState == ScrollState.DOWN) {
                        // The bar's height is read a second after it becomes visible, because a
                        // view just switched from GONE can report a height of 0 before it has been
                        // laid out; that height becomes the browser layout's bottom margin.
                        if (mainActivity.bottomBar.getVisibility() == View.GONE) {
                            mainActivity.bottomBar.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                    );
                                    layoutParams.setMargins(0, 0, 0, mainActivity.bottomBar.getHeight());
                                    browserFragLayout.setLayoutParams(layoutParams);
                                }
                            }, 1000);
                        }
                        searchBarLayout.setVisibility(View.VISIBLE);

                    }
                }
            });

            // Asks before each download, showing the guessed file name. The positive button
            // derives the MIME type from the URL's extension rather than the server's mimetype and
            // passes it to downloadStart.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setTitle(R.string.dialog_title_download);
                    builder.setMessage(URLUtil.guessFileName(url, contentDisposition, mimetype));
                    builder.setPositiveButton(R.string.dialog_button_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String ext = MimeTypeMap.getFileExtensionFromUrl(String.valueOf(url));
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            String type = mime.getMimeTypeFromExtension(ext);
                            downloadStart(url, contentDisposition, type);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.dialog_button_negative, null);
                    builder.create()
                            .show();
                }
            });

            // Builds a menu from the hit test result. Images get the image menu but the method
            // still returns false, so the WebView's own long-press handling runs too; link types
            // return true only when the menu is shown.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    boolean onLongPress = false;
                    result = mWebView.getHitTestResult();
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {

                        // Only extras starting with "http", which covers "https", get a menu;
                        // other schemes get none.
                        if (result.getExtra().startsWith("http") || result.getExtra().startsWith("http")) {
                            AlertDialog.Builder aletBuilder = new AlertDialog.Builder(getActivity());


                            LayoutInflater layoutInflater
                                    = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View popupView = layoutInflater.inflate(R.layout.popup_image_download, null);


                            TextView saveImage = (TextView) popupView.findViewById(R.id.saveImage);
                            TextView newTabImage = (TextView) popupView.findViewById(R.id.imageInNewTab);
                            TextView addimageBookmark = (TextView) popupView.findViewById(R.id.addImageToBookmark);
                            TextView shareImage = (TextView) popupView.findViewById(R.id.share1);
                            TextView imageOpenInBackground = (TextView) popupView.findViewById(R.id.openinBackground);
                            aletBuilder.setView(popupView);
                            AlertDialog alert = aletBuilder.create();

                            saveImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A malformed image address skips the download and only closes
                                    // the dialog.
                                    URL url = null;
                                    try {
                                        url = new URL(result.getExtra());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                    if (url != null) {
                                        String ext = MimeTypeMap.getFileExtensionFromUrl(String.valueOf(url));
                                        // With no extension in the URL the type is looked up for
                                        // "jpg"; the URL is passed as the content disposition so
                                        // the file name is guessed from it.
                                        if (ext == null || ext.equals("")) {
                                            ext = "jpg";
                                        }
                                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                                        String type = mime.getMimeTypeFromExtension(ext);
                                        downloadStart(String.valueOf(url), String.valueOf(url), type);
                                    }
                                    alert.cancel();
                                }
                            });


                            newTabImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mainActivity.onAddTab(result.getExtra());
                                    alert.cancel();
                                }
                            });

                            addimageBookmark.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    onAddBookmarks(result.getExtra(), result.getExtra());
                                    Toast.makeText(getActivity(), result.getExtra() + "added" + " on Home Page", Toast.LENGTH_SHORT).show();
                                    alert.cancel();
                                }
                            });

                            shareImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String url = result.getExtra();
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Web Browser");
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
                                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                    alert.cancel();
                                }
                            });
                            // isInBackGround is true only while onAddTab runs, so that single call
                            // sees the background flag.
                            imageOpenInBackground.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mainActivity.isInBackGround = true;
                                    mainActivity.onAddTab(result.getExtra());
                                    alert.cancel();
                                    mainActivity.isInBackGround = false;
                                }
                            });

                            alert.show();

                        }
                        onLongPress = false;

                    } else if (result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                            || result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {

                        if (result.getExtra().startsWith("http") || result.getExtra().startsWith("http")) {
                            AlertDialog.Builder aletBuilder = new AlertDialog.Builder(getActivity());


                            LayoutInflater layoutInflater
                                    = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View popupView = layoutInflater.inflate(R.layout.popup_longclick, null);


                            TextView openInNewTab = (TextView) popupView.findViewById(R.id.openinNewTab);
                            TextView imageInNewTab = (TextView) popupView.findViewById(R.id.newTab);
                            TextView addActionbarBookmark = (TextView) popupView.findViewById(R.id.addUrltoBookMark);
                            TextView shareLink = (TextView) popupView.findViewById(R.id.share_link);
                            TextView opneLInkBackground = (TextView) popupView.findViewById(R.id.openLinkInBackground);
                            aletBuilder.setView(popupView);
                            AlertDialog alert = aletBuilder.create();

                            openInNewTab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mainActivity.onAddTab(result.getExtra());
                                    alert.dismiss();
                                }
                            });


                            imageInNewTab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This item opens an empty new tab; the long-pressed link is
                                    // not passed on.
                                    mainActivity.onAddTab("");
                                    alert.dismiss();
                                }
                            });

                            addActionbarBookmark.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    onAddBookmarks(result.getExtra(), result.getExtra());
                                    Toast.makeText(getActivity(), result.getExtra() + "added" + " on Home Page", Toast.LENGTH_SHORT).show();
                                    alert.dismiss();
                                }
                            });

                            shareLink.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Link");
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, result.getExtra());
                                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                    alert.dismiss();
                                }
                            });

                            opneLInkBackground.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mainActivity.isInBackGround = true;
                                    mainActivity.onAddTab(result.getExtra());
                                    mainActivity.isInBackGround = false;
                                    alert.dismiss();
                                }
                            });

                            alert.show();
                            onLongPress = true;
                        }

                    }
                    return onLongPress;

                }
            });


            // The web view container and the video container are handed to the chrome client along
            // with the bars it hides in full screen.
            View views = (View) view.findViewById(R.id.wvLayout);
            ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.videoLayout);

            if (mainActivity != null) {
                webChromeClient = new VideoEnabledWebChromeClient(searchBarLayout, mainActivity.bottomBar, views, viewGroup, progressBar, mWebView) {
                    @Override
                    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                        Log.e("onCreateWindow", "Called:" + isDialog + " " + resultMsg.obj);
                        final WebView webView = new WebView(getActivity());
                        WebSettings settings = webView.getSettings();
                        settings.setLoadWithOverviewMode(true);
                        webView.setWebChromeClient(new WebChromeClient());
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                counter = 0;
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                counter++;

                                mainActivity.onNewWindowOpen(url, counter);

                            }
                        });

                        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                        transport.setWebView(webView);


                        resultMsg.sendToTarget();

                        return true;
                    }

                    // Forwards page progress to the bar, whose maximum was set to 100 in
                    // onCreateView.
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        BrowserFragment.this.progressBar.setProgress(progress);
                    }

                    // The latest favicon is kept in siteIcon for other code to read.
                    @Override
                    public void onReceivedIcon(WebView view, Bitmap icon) {
                        super.onReceivedIcon(view, icon);
                        siteIcon = icon;
                    }

                    // Returning true promises the callback will be answered, which
                    // onActivityResult does after the image chooser closes.
                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                        uploadMessage = filePathCallback;
                        openImageChooserActivity();

                        return true;
                    }
                };
                webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                    @Override
                    public void toggledFullscreen(boolean fullscreen) {
                        // Entering full screen adds the full screen and keep-screen-on window
                        // flags, locks to sensor landscape and dims the system bars; leaving
                        // clears both flags and gives orientation back to the sensor.
                        if (fullscreen) {
                            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getActivity().getWindow().setAttributes(attrs);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                            }
                        } else {
                            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getActivity().getWindow().setAttributes(attrs);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                            }
                        }

                    }
                });
            }

            // Read-only list views over the Constants arrays; index 0 belongs to the ad tile and 1
            // to 7 to the seven shortcut tiles, matching setDataOnHomeGrid.
            List<String> home_main_names_list = Arrays.asList(Constants.home_main_names);
            List<String> home_main_url_list = Arrays.asList(Constants.home_main_url);
            List<Integer> home_main_icons_list = Arrays.asList(Constants.home_main_icons);


            // The ad tile and the first two shortcuts load their URL through urlFilter in this
            // tab.
            adsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    urlFilter(home_main_names_list.get(0), home_main_url_list.get(0));
                }
            });


            homeDaynamicLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    urlFilter(home_main_names_list.get(1), home_main_url_list.get(1));
                }
            });

            homeDaynamicLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    urlFilter(home_main_names_list.get(2), home_main_url_list.get(2));
                }
            });

            // Shortcuts 3 to 6 open AppBrowseActivity with the tile's icon, URL and a position
            // extra of 2, 1, 0 or 2; the request goes through the activity, so its result reaches
            // the activity, not this fragment.
            homeDaynamicLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intentAudi = new Intent(getActivity(), AppBrowseActivity.class);
                    intentAudi.putExtra("imgRes",home_main_icons_list.get(3));
                    intentAudi.putExtra("linkUrl",home_main_url_list.get(3));
                    intentAudi.putExtra("position",2);
                    getActivity().startActivityForResult(intentAudi, 23);

                }
            });

            homeDaynamicLayout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), AppBrowseActivity.class);
                    intent.putExtra("imgRes",home_main_icons_list.get(4));
                    intent.putExtra("linkUrl",home_main_url_list.get(4));
                    intent.putExtra("position",1);
                    getActivity().startActivityForResult(intent, 23);
                }
            });

            homeDaynamicLayout5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AppBrowseActivity.class);
                    intent.putExtra("imgRes",home_main_icons_list.get(5));
                    intent.putExtra("linkUrl",home_main_url_list.get(5));
                    intent.putExtra("position",0);
                    getActivity().startActivityForResult(intent, 23);

                }
            });

            homeDaynamicLayout6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intentNewPlus = new Intent(getActivity(), AppBrowseActivity.class);
                    intentNewPlus.putExtra("imgRes",home_main_icons_list.get(6));
                    intentNewPlus.putExtra("linkUrl",home_main_url_list.get(6));
                    intentNewPlus.putExtra("position",2);
                    getActivity().startActivityForResult(intentNewPlus, 23);
                }
            });
            // The seventh shortcut only asks the activity to show an ad.
            homeDaynamicLayout7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.showAds();
                }
            });


            // The home engine buttons store indexes 0 to 9; each index must exist in both
            // Constants.search_source_icon and Constants.search_source_url.
            google_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(0, true);
                }
            });

            yahoo_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(1, true);
                }
            });

            bing_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(2, true);
                }
            });

            wikipedia_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(3, true);
                }
            });

            youtube_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(4, true);
                }
            });

            torrent_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(5, true);
                }
            });

            amazon_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(6, true);
                }
            });

            flipkart_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(7, true);
                }
            });

            ebay_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(8, true);
                }
            });

            playstore_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(9, true);

                }
            });

            // The browser engine buttons store the same indexes but update the browser icon and
            // close the browser picker instead.
            brow_google_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(0, false);
                }
            });

            brow_yahoo_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(1, false);
                }
            });

            brow_bing_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(2, false);
                }
            });

            brow_wikipedia_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(3, false);
                }
            });

            brow_youtube_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(4, false);
                }
            });

            brow_torrent_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(5, false);
                }
            });

            brow_amazon_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(6, false);
                }
            });

            brow_flipkart_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(7, false);
                }
            });

            brow_ebay_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(8, false);
                }
            });

            brow_playstore_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(9, false);

                }
            });


            // Opens the news language dialog, which stores the choice and rebuilds the news grid.
            changeLangIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertDialogForLanguage();
                }
            });

            // Started through the activity, so request code 24 comes back to the activity's
            // onActivityResult.
            hiddenCardViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    getActivity().startActivityForResult(new Intent(getActivity(), ManageLayoutActivity.class), 24);
                }
            });

            // Also started through the activity, with request code 25.
            moreShopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    getActivity().startActivityForResult(new Intent(getActivity(), MoreAppActivity.class), 25);
                }
            });
        }

        // Runs whenever a host activity exists, after all binding is done.
        if (mainActivity != null) {
            mainActivity.getCountryName();
        }
        return view;

    }


    /**
     * A null URL gets a toast; anything else, including an empty string, goes to urlFilter.
     */
    public void onFilterUrl(String link, String url) {
        if (url != null) {
            urlFilter(link, url);

        } else {
            Toast.makeText(getActivity(), "Please Enter Address or URL", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new menu is inflated only while the home page is showing; otherwise the popup from an
     * earlier call is reused. Exit finishes the activity; rate opens AppRateDialog with a
     * threshold of 5 and one session.
     */
    public void onPopupMenuOpen() {

        if (homeFragLayout.getVisibility() == View.VISIBLE) {
            popup = new PopupMenu(getActivity(), homePopUpImg);
            popup.getMenuInflater().inflate(R.menu.home_menu, popup.getMenu());
        }


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_history) {
                    switchToHistory();
                } else if (id == R.id.action_rate_us) {
                    new AppRateDialog.Builder(mainActivity).threshold(5f).session(1).build().show();
                } else if (id == R.id.action_share) {
                    Utility.shareAppLink(mainActivity, null);
                } else if (id == R.id.action_exit) {
                    getActivity().finish();
                }

                return true;
            }
        });
        popup.show();

    }

    /**
     * OnTabChnage Method to change the different search engine
     */
    public void onTabChange() {
        // The engine index is read from preferences, so a choice made in another tab shows here
        // once this runs.
        search_position = pref.getInt("searchViaIconPosition", 0);
        if (homeFragLayout.getVisibility() == VISIBLE) {
            home_search_icon.setImageResource(Constants.search_source_icon[search_position]);
        } else {
            browser_search_icon.setImageResource(Constants.search_source_icon[search_position]);

        }

    }

    /**
     * Resumes the WebView, starts the load, then attaches a new WebCont and the shared chrome
     * client; callbacks for the load arrive later on the main thread, so attaching after loadUrl
     * still catches them. The home layout is hidden, its ad released, and the browser layout shown
     * with the current engine icon.
     */
    public void onWebViewLoad(String title, String urlString) {
        try {
            mWebView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        brow_Title = title;
        mWebView.loadUrl(urlString);
        mWebView.setWebViewClient(new WebCont());
        mWebView.setWebChromeClient(webChromeClient);

        if (mainActivity.dimRelativeLayout.getVisibility() == VISIBLE) {
            mainActivity.hideBottomMenuBar();
        }
        homeFragLayout.setVisibility(GONE);
        mainActivity.releaseAd();

        browserFragLayout.setVisibility(VISIBLE);
        search_position = pref.getInt("searchViaIconPosition", 0);
        browser_search_icon.setImageResource(Constants.search_source_icon[search_position]);
        if (mainActivity.dimTabListBackground.getVisibility() == VISIBLE) {
            mainActivity.dimTabListBackground.setVisibility(View.GONE);
        }
        if (searchListLayout.getVisibility() == VISIBLE) {
            searchListLayout.setVisibility(GONE);
        }
        // Clearing focus fires the home box's focus listener, which restores the home page content
        // for the next time home is shown.
        mFocusEditText.clearFocus();
        buttonOnOffValidation();


    }

    /**
     * Both trimmed fields must be non-empty before the bookmark is stored through onAddBookmarks;
     * otherwise a toast asks for values and the dialog stays open.
     */
    public void openDialogBookMark() {

        LayoutInflater factory = LayoutInflater.from(getActivity());
        View dialog_view = factory.inflate(R.layout.dialog_bookmark, null);
        AlertDialog.Builder alBuilder = new AlertDialog.Builder(getActivity());
        alBuilder.setTitle("Bookmarks");
        alBuilder.setView(dialog_view);
        alBuilder.setCancelable(false);
        final AlertDialog alert = alBuilder.create();

        title = (EditText) dialog_view.findViewById(R.id.bookmarkTitle);
        url = (EditText) dialog_view.findViewById(R.id.bookmarkUrl);
        okBtn = (TextView) dialog_view.findViewById(R.id.okBtn);
        cancelBtn = (TextView) dialog_view.findViewById(R.id.cancelBtn);

        alBuilder.setCancelable(true);

        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                myTitle = title.getText().toString().trim();
                myUrl = url.getText().toString().trim();


                if (!myTitle.equals("") && !myUrl.equals("")) {
                    onAddBookmarks(myTitle, myUrl);
                    alert.cancel();

                } else {
                    Toast.makeText(getActivity(), "Plz enter the value ", Toast.LENGTH_SHORT).show();
                }


            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
            }
        });


        // The keyboard opens together with the dialog so the title field can be typed into at
        // once.
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        alert.show();
    }

    /**
     * The dialog's first two rows are swapped when stored: row 0 saves Language 1 and row 1 saves
     * 0, while rows 2 and 3 are stored as they are. Example: tapping row 0 stores 1, and
     * getLanguageSelected then loads R.array.english_news_titles.
     */
    public void showAlertDialogForLanguage() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = factory.inflate(R.layout.language_select_dialog, null);

        languageListView = (ListView) dialog_view.findViewById(R.id.languageListView);
        ArrayAdapter<String> arrayAdapter = null;

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getActivity().
                    getResources().getStringArray(R.array.language_titles));
        } else {
            arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_expandable_list_item_1, android.R.id.text1, getActivity().
                    getResources().getStringArray(R.array.language_titles));
        }

        languageListView.setAdapter(arrayAdapter);

        dialogBuilder.setTitle("News Language");
        dialogBuilder.setView(dialog_view);
        final AlertDialog alert = dialogBuilder.create();

        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    position = 1;
                } else if (position == 1) {
                    position = 0;
                }
                editor.putInt("Language", position).commit();
                getLanguageSelected();
                alert.cancel();
            }
        });


        alert.show();
    }

    /**
     * Requests focus first, then toggles a forced keyboard; calling it while the keyboard is open
     * hides it instead.
     */
    public void showSoftInput(View view) {
        view.requestFocus();
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * When the target file exists, a counter kept in "isExitFileNo" is raised and added before the
     * extension, and the counter is shared by every file. Example: "report.pdf" exists and the
     * stored counter is 3, so the file becomes "report-4.pdf" and 4 is stored.
     */
    public void startAsynkTask(String filename, String urlString, String downloadPath) {
        File file = new File(downloadPath + filename);
        Uri uri = Uri.fromFile(file);

        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String ext1 = "." + ext;
        String downloadFileName = filename;
        if (file.exists()) {
            i = pref.getInt("isExitFileNo", 0);
            String fileName = filename.substring(0, filename.lastIndexOf("."));
            ++i;
            downloadFileName = fileName + "-" + i + "" + ext1;
            editor.putInt("isExitFileNo", i);
            editor.commit();
        }

        DownloadFileAsynkTask downloadFileAsyncTask = new DownloadFileAsynkTask(getActivity(), false);
        // The task is registered with AsyncTaskSinghalton and run on the thread-pool executor so
        // several downloads can proceed at once.
        AsyncTaskSinghalton.getInstance().addAsyncTask(downloadFileAsyncTask);
        downloadFileAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlString, downloadFileName);
        try {
            // The Snackbar appears as soon as the task starts, before any bytes arrive; any
            // exception from building it is ignored so the download keeps running.
            Snackbar.make(view, downloadFileName + " file saved", 6000).setAction("Open", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), DownloadsActivity.class));
                }
            }).setActionTextColor(Color.WHITE).show();
        } catch (Exception unused) {
        }
    }

    /**
     * Started through the activity with request code 21, so the activity handles the result.
     */
    public void switchToHistory() {
        Intent i = new Intent(getActivity(), HistoryActivity.class);
        i.putExtra("tabPosition", 0);
        getActivity().startActivityForResult(i, 21);

    }

    public void urlFilter(String link, String linkUrl) {

        if (Utility.checkInternetConnection(getActivity())) {

            if (!linkUrl.startsWith("http://") && !linkUrl.startsWith("https://") && !linkUrl.startsWith("market")) {
                String lastUrl = "";
                /**
                 * get the part after the last dot
                 */

                int lastIndexDotPos = linkUrl.lastIndexOf('.');
                // lastIndexDotPos > 0 ignores a leading dot, so ".com" yields an empty suffix and
                // becomes a search. The suffix is everything after the last dot, so
                // "example.org/page" yields "org/page" and is searched, while "3.14" yields "14"
                // and is searched too.
                if (lastIndexDotPos > 0) {
                    lastUrl = linkUrl.substring(lastIndexDotPos + 1);
                }


                if (lastUrl.equals("com") || lastUrl.equals("in") || lastUrl.equals("org") || lastUrl.equals("edu") || lastUrl.equals("net") || lastUrl.equals("nic") || lastUrl.equals("ac") || lastUrl.equals("uk") || lastUrl.equals("gov") || lastUrl.equals("wiki") || lastUrl.equals("us") || lastUrl.equals("biz") || lastUrl.equals("info") || lastUrl.equals("ca")) {
                    if (!linkUrl.startsWith("www.") && !linkUrl.startsWith("http")) {
                        linkUrl = "www." + linkUrl;

                    }
                    if (!linkUrl.startsWith("http")) {
                        checkInternetConnection(link, "http://" + linkUrl);
                    } else {
                        checkInternetConnection(link, linkUrl);

                    }
                } else {
                    search_position = pref.getInt("searchViaIconPosition", 0);
                    // The text is appended percent-encoded to the engine's base URL, so "a b"
                    // becomes "a%20b".
                    checkInternetConnection(link, Constants.search_source_url[search_position] + Uri.encode(linkUrl));

                }
            } else {
                checkInternetConnection(link, linkUrl);
            }
        } else {
            netConnectoinLayout.setVisibility(VISIBLE);
            homeRootLayout.setVisibility(GONE);
        }


    }

    /**
     * Page-level client attached by onWebViewLoad; it keeps the browser bar, progress bar,
     * settings and ad filter in step with each page event.
     */
    public class WebCont extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            // Settings are applied again on every finish, so preference changes reach the next
            // page.
            getAllSettingWebview();

            if (!pref.getBoolean("isFullScreen", false)) {
                visibleHiddenLayout();
            }
            // The first about:blank finish in this fragment only arms toHide; every later one
            // returns the tab to the home page, shows the bottom bar and search bar if hidden, and
            // blanks this tab's row.
            if (url.equals("about:blank")) {
                if (toHide) {
                    isTextChange = false;
                    browserFragLayout.setVisibility(GONE);
                    homeFragLayout.setVisibility(VISIBLE);
                    getImagesDynamicData(0);
                    if (mainActivity.bottomBar.getVisibility() == GONE) {
                        mainActivity.bottomBar.setVisibility(VISIBLE);
                        searchBarLayout.setVisibility(VISIBLE);
                    }
                    recordsDatabase.updateTable("", "", HomeActivity.updatedTabId);
                    defaultIamge();
                } else {
                    toHide = true;
                }

            }
            // Runs for every URL, about:blank included, after the layout switch above.
            onWebViewLoadFinished(webView.getTitle(), url);
        }

        /**
         * Shows brow_Title unless it is "about:blank", resets navigation buttons, reapplies
         * settings and starts the progress bar at 3 so it is visible at once.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            browser_search_icon.setVisibility(View.GONE);
            titleTextView.setText("");
            if (!brow_Title.equals("about:blank")) {
                titleTextView.setText(brow_Title);
                searchViewText.setVisibility(GONE);
                clearTextImage.setVisibility(GONE);
            }
            defaultIamge();
            if (!pref.getBoolean("isFullScreen", false)) {
                visibleHiddenLayout();
            }
            getAllSettingWebview();

            if (url != null && !url.equals("about:blank")) {
                // Setting the text fires the browser watcher, which hides wvLayout and shows the
                // suggestion area, so the web view is made visible again only after this line.
                searchViewText.setText(url);
                titleTextView.setVisibility(VISIBLE);
                reloadImg.setVisibility(VISIBLE);
                wvLayout.setVisibility(VISIBLE);
                browserSuggetionLayout.setVisibility(View.GONE);
            }

            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(3);

        }


        /**
         * Runs off the main thread from Lollipop on. With ad blocking on and the current page not
         * whitelisted, any URL the AdBlock list flags gets an empty text/plain response instead of
         * being fetched.
         */
        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mainActivity.sharedPreferences.getBoolean("isAdsBlocked", false) && !white && adBlock.isAd(request.getUrl().toString())) {
                    return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
                }
                return super.shouldInterceptRequest(view, request);
            } else {
                return super.shouldInterceptRequest(view, request);
            }

        }

        /**
         * Older releases call this overload instead, with the same blocking rule.
         */
        @Override
        @Deprecated
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            if (mainActivity.sharedPreferences.getBoolean("isAdsBlocked", false) && !white && adBlock.isAd(url)) {
                return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Called for a navigation on Android 7 and later; the String overload below handles older
         * releases without any of these steps. Store links leave the WebView; any other URL
         * refreshes settings, progress, buttons and visibility, updates white, and returns the
         * default result so the WebView loads it.
         */
        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            String url = request.getUrl().toString();
            titleTextView.setText("");
            if (!brow_Title.equals("about:blank")) {
                titleTextView.setText(brow_Title);
            }
            if (url != null && !url.equals("")) {
                if (url.startsWith("https://play") || url.startsWith("market")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // The store takes the link, so the WebView doesn't load it and its page finish
                    // doesn't open the store again. Without a store app nothing opens.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
            getAllSettingWebview();
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(3);
            buttonOnOffValidation();
            if (url != null && !url.equals("about:blank")) {
                titleTextView.setVisibility(VISIBLE);
                reloadImg.setVisibility(VISIBLE);
                wvLayout.setVisibility(VISIBLE);
                browserSuggetionLayout.setVisibility(View.GONE);
            }
            if (!pref.getBoolean("isFullScreen", false)) {
                visibleHiddenLayout();
            }

            if (mainActivity.sharedPreferences.getBoolean("isAdsBlocked", false)) {
                white = adBlock.isWhite(url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }


        /**
         * The pre-Nougat path passes straight to the default behaviour, so on those releases the
         * UI refresh and whitelist update above do not run.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return super.shouldOverrideUrlLoading(view, url);
        }

    }


}
