/*
 * Runs the browser's settings screen. onCreate reads the "Browser_Preference" shared preferences
 * to set three checkboxes, then attaches change listeners that write each new state straight back
 * to the same preferences. Every row tap goes through the one onClick switch, which does one of
 * three things: toggles a checkbox (firing that checkbox's listener), opens another screen, or
 * shows a confirm dialog whose OK clears history, bookmarks, cache or cookies. onCreate must bind
 * every view before onClick or the listeners run, since both use only the fields it sets. A banner
 * ad is added on creation and destroyed in onDestroy.
 */
package indian.browser.fast.webbrowser.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.db.RecordsDatabase;
import indian.browser.fast.webbrowser.utils.Utility;

/**
 * Serves as the single click listener for every settings row; each row registered in onCreate has
 * a matching case in onClick, and any other view id falls through the switch doing nothing.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout accessbilityRLayout, orientationRLayout,deskTopViewRLayout, clearHistoryRLayout, clearBookMarkRLayout;
    private RelativeLayout clearCacheRLayout, clearCookiesRLayout, privacypolicyRLayout, defaultBrowserRLayout;
    private LinearLayout coockieEnabledLLayout, javascriptEnabledLLayout;
    /**
     * Static, so these boxes and the flags below outlive any one instance and are reachable from
     * other classes; after each onCreate they point at that newest instance's views.
     */
    public static CheckBox javascriptCheckBox,cookiesCheckBox, useragentCheckBox;
    public static RadioButton txtSmall;
    public static RadioButton txtNormal;
    public static RadioButton txtLarge;
    private SharedPreferences sharedPreference;
    private SharedPreferences.Editor editor;
    /**
     * Only isDestopView gets an explicit value; the other two start false by Java default, and
     * nothing in this class sets either of them back to false.
     */
    public static boolean isFontSize,isJavaScriptEnabled, isDestopView=false;
    /**
     * Reassigned on every onCreate; the history and bookmark dialogs call deleteTable on it.
     */
    public static RecordsDatabase recordsDatabase;
    private LinearLayout settingLayout;
    /**
     * Light yellow overlay that onCreate lays over the whole settings layout when reader mode is
     * stored as on.
     */
    private ColorDrawable colorDrawable;

    private BannerView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    /**
     * Builds a new banner on each call and empties the container first, so the container holds one
     * banner at a time; the instance is kept in adView so onDestroy can release it.
     */
    private void loadAds() {
        adView = new BannerView(this);
        adView.setPlacementId("YOUR_APPNEXT_PLACEMENT_ID");

        adView.setBannerSize(BannerSize.BANNER);
        LinearLayout container = (LinearLayout) findViewById(R.id.banner_container);
        container.removeAllViews();
        container.addView(adView);

        BannerAdRequest request = new BannerAdRequest();
        request.setCreativeType("static");
        request.setMute(true);
        request.setMute(false);
        adView.loadAd(request);
    }
    @Override
    protected void onDestroy() {
        // adView is only assigned by loadAds, so the check keeps destroy from running on a banner
        // that was never built.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        loadAds();
        sharedPreference = getSharedPreferences("Browser_Preference", Context.MODE_PRIVATE);
        // One editor is kept for the activity's lifetime; each checkbox listener puts its key and
        // calls commit, which writes synchronously, so the value is saved before the listener
        // returns.
        editor = sharedPreference.edit();

        SpannableString s = new SpannableString("Setting");
        // The span runs from 0 to s.length(), which is 7 for "Setting", so the whole title is
        // drawn black.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, s.length(), 0);
        getSupportActionBar().setTitle(s);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recordsDatabase = new RecordsDatabase(this);

        settingLayout = (LinearLayout) findViewById(R.id.settingLayout);
        colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.light_yellow));
        // A missing key reads as false, so a fresh install shows no overlay.
        Boolean isreadermode = sharedPreference.getBoolean("isReaderMode", false);
        if (isreadermode) {
            settingLayout.setForeground(colorDrawable);
        }

        accessbilityRLayout = (RelativeLayout) findViewById(R.id.accessbilityRLayout);
        orientationRLayout = (RelativeLayout) findViewById(R.id.orientationRLayout);

        deskTopViewRLayout = (RelativeLayout) findViewById(R.id.deskTopViewRLayout);
        clearHistoryRLayout = (RelativeLayout) findViewById(R.id.clearHistoryRLayout);
        clearBookMarkRLayout = (RelativeLayout) findViewById(R.id.clearBookMarkRLayout);
        clearCacheRLayout = (RelativeLayout) findViewById(R.id.clearCacheRLayout);
        clearCookiesRLayout = (RelativeLayout) findViewById(R.id.clearCookiesRLayout);
        privacypolicyRLayout = (RelativeLayout) findViewById(R.id.privacypolicyRLayout);
        defaultBrowserRLayout = (RelativeLayout) findViewById(R.id.defaultBrowserRLayout);


        coockieEnabledLLayout = (LinearLayout) findViewById(R.id.coockieEnabledLLayout);
        javascriptEnabledLLayout = (LinearLayout) findViewById(R.id.javascriptEnabledLLayout);

        javascriptCheckBox = (CheckBox) findViewById(R.id.checkboxJavascriptEnabled);
        cookiesCheckBox = (CheckBox) findViewById(R.id.checkboxCookieEnabled);
        useragentCheckBox = (CheckBox) findViewById(R.id.checkboxDesttopMode);

        // The stored "isjavascript" and "isCookies" flags mean "disabled"
        if (sharedPreference.getBoolean("isjavascript", false)) {
            javascriptCheckBox.setChecked(false);
        } else {
            javascriptCheckBox.setChecked(true);
        }
        if (sharedPreference.getBoolean("isCookies", false)) {
            cookiesCheckBox.setChecked(false);
        } else {
            cookiesCheckBox.setChecked(true);
        }
        // Unlike the two flags above, isDesktopMode is stored with its plain meaning: true shows
        // the box checked.
        if (sharedPreference.getBoolean("isDesktopMode", false)) {

            useragentCheckBox.setChecked(true);
        } else {
            useragentCheckBox.setChecked(false);
        }

        // Only these rows are clickable; each has a case in onClick that either toggles a box,
        // opens a screen or shows a dialog.
        accessbilityRLayout.setOnClickListener(this);
        orientationRLayout.setOnClickListener(this);

        deskTopViewRLayout.setOnClickListener(this);
        clearHistoryRLayout.setOnClickListener(this);
        clearBookMarkRLayout.setOnClickListener(this);
        clearCacheRLayout.setOnClickListener(this);
        clearCookiesRLayout.setOnClickListener(this);
        privacypolicyRLayout.setOnClickListener(this);
        defaultBrowserRLayout.setOnClickListener(this);

        coockieEnabledLLayout.setOnClickListener(this);
        javascriptEnabledLLayout.setOnClickListener(this);


        if (javascriptCheckBox.isChecked()) {
            javascriptCheckBox.setChecked(true);
        } else {
            javascriptCheckBox.setChecked(false);
        }

        // Attached only after the boxes are restored from preferences, so the restoring setChecked
        // calls do not fire it. Checked writes isjavascript=false and unchecked writes true,
        // keeping the stored inverted meaning; for example, unticking stores true, which onCreate
        // later reads back as an unchecked box.
        javascriptCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    editor.putBoolean("isjavascript", false);

                } else {
                    editor.putBoolean("isjavascript", true);
                }
                isJavaScriptEnabled = true;
                editor.commit();

            }
        });

        cookiesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Applies the choice to the shared WebView cookie manager at once, besides storing
                // it inverted under isCookies for the next onCreate.
                CookieManager.getInstance().setAcceptCookie(isChecked);
                if (isChecked) {

                    editor.putBoolean("isCookies", false);

                } else {
                    editor.putBoolean("isCookies", true);
                }
                editor.commit();
            }
        });

        useragentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Marks the desktop-mode box as changed, so HomeActivity.onResume applies it either way.
                isDestopView = true;
                if (isChecked) {
                    // Stored un-inverted, matching how onCreate reads isDesktopMode back.
                    editor.putBoolean("isDesktopMode", true);

                } else {
                    editor.putBoolean("isDesktopMode", false);
                }
                editor.commit();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like the back button; every item, home or not, reports the event
        // as handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            return true;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accessbilityRLayout:
                Intent i = new Intent(this, Accessbility.class);
                startActivity(i);
                break;
            case R.id.orientationRLayout:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Change App Orientation");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Switches between two modes based on the current orientation: while in
                        // portrait it lets the user's rotation setting decide, otherwise, for
                        // example in landscape, it forces portrait. The request applies to this
                        // activity only.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        }
                    }
                });
                // A null listener means Cancel just dismisses the dialog with no other effect.
                alert.setNegativeButton("Cancel", null);
                alert.show();
                break;

            case R.id.defaultBrowserRLayout:
                // SDK_INT must be above M (API 23), so API 24 and up open the system default-apps
                // screen. On API 23 and below, for example, an http link is opened instead, so
                // that the system chooser can offer to make a browser the default.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    Intent intentm = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                    startActivity(intentm);
                    Toast.makeText(getApplicationContext(), "Select browser app for default browser", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Intent intenth = new Intent(Intent.ACTION_VIEW, Uri.parse("http://google.com/"));
                        // Marks the opened activity to be cleared from this task when the task is
                        // reset, such as when it is relaunched from the launcher.
                        intenth.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        startActivity(intenth);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "No application can handle this request." + " Please install a browser", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                    // Shown whether or not the link opened, since it sits after the try/catch.
                    Toast.makeText(getApplicationContext(), "Select Always or Remember my choice for default browser", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.javascriptEnabledLLayout:
                // toggle flips the box and fires its change listener, so tapping the row saves the
                // setting exactly as tapping the box itself would.
                javascriptCheckBox.toggle();
                break;
            case R.id.coockieEnabledLLayout:
                cookiesCheckBox.toggle();
                break;
            case R.id.deskTopViewRLayout:
                // Toggling fires the desktop listener, which sets isDestopView even when the box
                // ends up unchecked.
                useragentCheckBox.toggle();
                break;
            case R.id.clearHistoryRLayout:
                AlertDialog.Builder clearHistoryAlert = new AlertDialog.Builder(this);
                clearHistoryAlert.setTitle("Clear History");
                clearHistoryAlert.setMessage("Are you sure want to clear History ?");
                clearHistoryAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only when OK is pressed; the table name passed to deleteTable
                        // selects which stored records are removed.
                        recordsDatabase.deleteTable("HISTORY");
                    }
                });
                clearHistoryAlert.setNegativeButton("Cancel", null);
                clearHistoryAlert.show();
                break;
            case R.id.clearBookMarkRLayout:
                AlertDialog.Builder clearBookmarkAlert = new AlertDialog.Builder(this);
                clearBookmarkAlert.setTitle("Clear BookMark");
                clearBookmarkAlert.setMessage("Are you sure want to clear Bookmark ?");
                clearBookmarkAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Same confirm-then-delete flow as history, aimed at the "BOOKMARK" table.
                        recordsDatabase.deleteTable("BOOKMARK");
                    }
                });
                clearBookmarkAlert.setNegativeButton("Cancel", null);
                clearBookmarkAlert.show();
                break;
            case R.id.clearCacheRLayout:
                AlertDialog.Builder clearCacheAlert = new AlertDialog.Builder(this);
                clearCacheAlert.setTitle("Clear Cache");
                clearCacheAlert.setMessage("Are you sure want to clear Cache ?");
                clearCacheAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    // The activity is passed explicitly, because inside the anonymous listener
                    // plain this would be the listener.
                    Utility.clearCache(SettingActivity.this);
                    }
                });
                clearCacheAlert.setNegativeButton("Cancel", null);
                clearCacheAlert.show();
                break;
            case R.id.clearCookiesRLayout:
                AlertDialog.Builder clearCookiesAlert = new AlertDialog.Builder(this);
                clearCookiesAlert.setTitle("Clear Cookies");
                clearCookiesAlert.setMessage("Are you sure want to clear your cookies ?");
                clearCookiesAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Same pattern as the cache dialog, passing the activity as the context.
                        Utility.clearCookies(SettingActivity.this);
                    }
                });
                clearCookiesAlert.setNegativeButton("Cancel", null);
                clearCookiesAlert.show();
                break;
            case R.id.privacypolicyRLayout:
                // Opens the privacy policy screen; the toast is shown on top of it as it starts.
                Intent privacyIntent = new Intent(SettingActivity.this, PrivacyPolicy.class);
                startActivity(privacyIntent);
                Toast.makeText(this, "Privacy & Policy has been Clicked!!!!!", Toast.LENGTH_SHORT).show();
                break;

        }
    }


}
