/*
 * Lists recorded downloads in two tabs, Gallery and File, backed by a view pager. onCreate opens
 * the records database, reads every DOWNLOADINFO row into downloadDataList, then builds both
 * fragments around that one list and links the tabs and pager so each follows the other. The
 * database, the list and the fragments must be set up in that order, because each step reads what
 * the one before it produced. A banner ad fills banner_container and is destroyed with the
 * activity, and reader mode tints the content light yellow.
 */
package indian.browser.fast.webbrowser.ui.activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.db.RecordsDatabase;
import indian.browser.fast.webbrowser.models.DownloadDataModel;
import indian.browser.fast.webbrowser.ui.adapter.ViewPagerAdapter;
import indian.browser.fast.webbrowser.ui.fragment.FileManager;
import indian.browser.fast.webbrowser.ui.fragment.GalleryFragment;

import java.util.ArrayList;
import java.util.List;

public class DownloadsActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPagerAdapter pageradapter;
    /**
     * Public and static, so it can be reached through the class; each run of onCreate replaces it
     * with a new instance.
     */
    public static RecordsDatabase recordsDatabase;
    private Cursor cursor;
    /**
     * Filled once in onCreate and handed as the same object to both fragments.
     */
    public ArrayList<DownloadDataModel> downloadDataList;
    private SharedPreferences pref;
    private BannerView adView;

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Order matters: index 0 is the Gallery page and index 1 the File page, matching the tabs
     * added in onCreate.
     */
    private List<Fragment> getFragments() {
        List<Fragment> frmList = new ArrayList<>();
        frmList.add(new GalleryFragment(DownloadsActivity.this, downloadDataList));
        frmList.add(new FileManager(DownloadsActivity.this, downloadDataList));
        return frmList;
    }

    /**
     * Appends one DownloadDataModel per DOWNLOADINFO row, reading columns by name in constructor
     * order: id, FILE, URL, PROGRESSSIZE, TOTALSIZE, DOWNLOADINGSIZE. An empty table leaves the
     * list empty because moveToFirst fails, and the cursor is closed either way. Rows are
     * appended, so a second call would add duplicates.
     */
    private void onGetDownloadingData() {

        cursor = recordsDatabase.getAllData("DOWNLOADINFO");
        if (cursor.moveToFirst()) {
            do {
                downloadDataList.add(new DownloadDataModel(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("FILE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getInt(cursor.getColumnIndex("PROGRESSSIZE")),
                        cursor.getInt(cursor.getColumnIndex("TOTALSIZE")),
                        cursor.getInt(cursor.getColumnIndex("DOWNLOADINGSIZE"))
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Uses the same banner setup as the other screens: a new view replaces whatever
     * banner_container held.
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
        if (adView!=null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        loadAds();
        SpannableString srt = new SpannableString("Download");
        srt.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, srt.length(), 0);
        getSupportActionBar().setTitle(srt);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Zero elevation removes the action bar's shadow above the tab strip.
        getSupportActionBar().setElevation(0);
        LinearLayout downloadFrameLayout = (LinearLayout) findViewById(R.id.downloadFrameLayout);
        // The same file the other screens open.
        pref = getSharedPreferences("Browser_Preference", MODE_PRIVATE);
        Boolean isReaderModeActivated = pref.getBoolean("isReaderMode", false);
        if (isReaderModeActivated) {
            ColorDrawable dr = new ColorDrawable(ContextCompat.getColor(this, R.color.light_yellow));
            downloadFrameLayout.setForeground(dr);
        }


        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The list must exist before onGetDownloadingData fills it and getFragments hands it on.
        downloadDataList = new ArrayList<>();
        // Assigned before onGetDownloadingData, which reads from it.
        recordsDatabase = new RecordsDatabase(DownloadsActivity.this);
        onGetDownloadingData();
        tabLayout.addTab(tabLayout.newTab().setText("Gallery"));
        tabLayout.addTab(tabLayout.newTab().setText("File"));
        // GRAVITY_FILL spreads the two tabs across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pageradapter = new ViewPagerAdapter(getSupportFragmentManager(), this, getFragments());
        pager.setAdapter(pageradapter);
        // Swipes move the selected tab, and the tab listener below moves the pager, so the two
        // stay in step.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position equals page index, e.g. tapping File (position 1) shows the
                // FileManager page.
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed to get the reverse slide, and every item returns true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
