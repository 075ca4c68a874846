/*
 * Shows browsing history and bookmarks as two swipeable tabs, with a banner ad under them.
 * onCreate builds the views and fills two lists from the HISTORY and BOOKMARK tables of
 * RecordsDatabase. It then hands the lists to the fragments through getFragments, so the database
 * and both lists must exist before that call. The tab bar and the ViewPager are linked in both
 * directions. The options menu can wipe either table, clear the matching list and refresh that
 * fragment's static adapter.
 */
package indian.browser.fast.webbrowser.ui.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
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
import indian.browser.fast.webbrowser.models.BookMarkModel;
import indian.browser.fast.webbrowser.models.HistoryModel;
import indian.browser.fast.webbrowser.ui.adapter.ViewPagerAdapter;
import indian.browser.fast.webbrowser.ui.fragment.BookmarkFragment;
import indian.browser.fast.webbrowser.ui.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HistoryFragment historyFragment;
    private BookmarkFragment bookMarkFragment;
    public static boolean isHistoryCall;
    /**
     * Filled by getBookMarkList and passed to BookmarkFragment; the bookmark delete action clears
     * this same object before notifying the fragment's adapter.
     */
    public ArrayList<BookMarkModel> bookMarkLists;
    public ArrayList<HistoryModel> historyLists;
    private SharedPreferences pref;
    /**
     * Shared by both loaders; each one opens it, reads it fully and closes it before returning.
     */
    private Cursor cursor;
    private BannerView adView;
    RecordsDatabase recordsDatabase;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so the slide-in plays each
        // time.
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

    }

    /**
     * Unlike getHistoryList, this appends without clearing first; in this class it runs once, from
     * getFragments during onCreate.
     */
    private ArrayList<BookMarkModel> getBookMarkList() {
        cursor = recordsDatabase.getAllData("BOOKMARK");
        // moveToFirst is false for an empty table, so the list stays empty but the cursor is still
        // closed below.
        if (cursor.moveToFirst()) {

            do {
                bookMarkLists.add(new BookMarkModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")), cursor.getInt(cursor.getColumnIndex("id"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Reverses read order so the last row read shows first; rows read as A, B, C are listed as
        // C, B, A.
        Collections.reverse(bookMarkLists);
        return bookMarkLists;
    }

    /**
     * History goes at index 0 and bookmarks at index 1, matching the tab order added in onCreate
     * and the tabPosition extra.
     */
    private List<Fragment> getFragments() {

        List<Fragment> fragmentList = new ArrayList<>();
        historyFragment = new HistoryFragment(this, getHistoryList());
        bookMarkFragment = new BookmarkFragment(this, getBookMarkList());
        fragmentList.add(historyFragment);
        fragmentList.add(bookMarkFragment);
        return fragmentList;
    }

    private ArrayList<HistoryModel> getHistoryList() {

        // Emptied first so a repeated call does not list each row twice.
        if (historyLists.size() > 0)
            historyLists.clear();

        cursor = recordsDatabase.getAllData("HISTORY");
        if (cursor.moveToFirst()) {


            do {
                historyLists.add(new HistoryModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")), cursor.getInt(cursor.getColumnIndex("id"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Reversed for the same newest-last-read-first order as bookmarks.
        Collections.reverse(historyLists);
        return historyLists;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Must run after setContentView because it looks up banner_container; clearing the container
     * first leaves one banner in it.
     */
    private void loadAds() {
        adView = new BannerView(this);
        adView.setPlacementId("YOUR_APPNEXT_PLACEMENT_ID");
        adView.setBannerSize(BannerSize.BANNER);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Load ads into Banner Views
        adView.loadAd(new BannerAdRequest().setCreativeType("static").setMute(true).setMute(false));

    }

    @Override
    protected void onDestroy() {
        // Frees the banner's resources when one was created.
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        loadAds();
        LinearLayout historyLayout = (LinearLayout) findViewById(R.id.historyLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        SpannableString spannableString = new SpannableString("History");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, spannableString.length(), 0);
        getSupportActionBar().setTitle(spannableString);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        // The lists and the database are created here, before getFragments reads from them further
        // down.
        bookMarkLists = new ArrayList<>();
        historyLists = new ArrayList<>();
        pref = getSharedPreferences("Browser_Preference", MODE_PRIVATE);
        recordsDatabase = new RecordsDatabase(this);
        // Reader mode lays a light yellow color over the whole layout as a foreground.
        if (pref.getBoolean("isReaderMode", false)) {
            ColorDrawable cd = new ColorDrawable(ContextCompat.getColor(this, R.color.light_yellow));
            historyLayout.setForeground(cd);
        }
        tabLayout.addTab(tabLayout.newTab().setText("History"));
        tabLayout.addTab(tabLayout.newTab().setText("BookMark"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, getFragments());
        viewPager.setAdapter(viewPagerAdapter);
        // The pager updates the tabs when swiped, and the tab listener below moves the pager and
        // retitles the action bar with the tab's text.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());
                SpannableString spannableString = new SpannableString(tab.getText());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, spannableString.length(), 0);
                getSupportActionBar().setTitle(spannableString);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // getInt gives 0 when the key is absent, so the history tab stays shown; a value of 1
        // opens bookmarks.
        int pos = getIntent().getExtras().getInt("tabPosition");
        if (pos > 0) {
            viewPager.setCurrentItem(pos);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        } else if (i == R.id.delete) {
            // The dialog appears only when the list has rows, so delete does nothing once history
            // is empty.
            if (historyLists.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
                builder.setTitle("Clear History");
                builder.setMessage("Are you sure to delete your history ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The table is dropped before the in-memory list is cleared and the
                        // fragment's adapter is told, so the screen matches the database.
                        recordsDatabase.deleteTable("HISTORY");
                        historyLists.clear();
                        HistoryFragment.historyAdapter.notifyDataSetChanged();

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.setCancelable(true);
                    }
                });
                builder.show();
            }
        } else if (i == R.id.bookmarkDelete) {

            if (bookMarkLists.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
                builder.setTitle("Clear Bookmark");
                builder.setMessage("Are you sure to delete your bookmark ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Same sequence as history: table, then list, then BookmarkFragment's
                        // static adapter.
                        recordsDatabase.deleteTable("BOOKMARK");
                        bookMarkLists.clear();
                        BookmarkFragment.bookmarkAdapter.notifyDataSetChanged();

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.setCancelable(true);
                    }
                });
                builder.show();
            }

        }
        // Returns true for every item, so no menu selection passes on to other handlers.
        return true;
    }
}
