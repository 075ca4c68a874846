/*
 * Shows a vertical list of download records passed in by the caller, with a banner ad and the
 * reader mode tint. onCreate places the ad and sets the title and tint. It then takes the
 * "fileLists" parcelable list from the intent and attaches a DownloadFileAdapter only when that
 * list has entries. Nothing here reads the database, so the screen shows exactly what the intent
 * carried.
 */
package indian.browser.fast.webbrowser.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.models.DownloadDataModel;
import indian.browser.fast.webbrowser.ui.adapter.DownloadFileAdapter;

import java.util.ArrayList;

public class FileManagerData extends AppCompatActivity {
    private RecyclerView managerDataRecyclerView;
    private DownloadFileAdapter adapter;
    /**
     * Comes from the launching intent, not from storage.
     */
    private ArrayList<DownloadDataModel> dataList;
    private SharedPreferences sharedPreferences;
    private LinearLayout fileDataLayout;
    private BannerView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

    }
    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Creates a banner, makes it the sole child of banner_container, and requests a static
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
        // adView is null only when loadAds never ran; the banner is released before the activity's
        // own teardown.
        if (adView != null ) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_data_activity);

        loadAds();
        managerDataRecyclerView=findViewById(R.id.managerDataRecyclerView);
        fileDataLayout=findViewById(R.id.fileDataLayout);
        SpannableString span = new SpannableString("File Data");
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, span.length(), 0);
        getSupportActionBar().setTitle(span);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences("Browser_Preference", Context.MODE_PRIVATE);
        Boolean isReaderModeActivated=sharedPreferences.getBoolean("isReaderMode",false);
        if (isReaderModeActivated) {
            ColorDrawable dr=new ColorDrawable(ContextCompat.getColor(this,R.color.light_yellow));
            fileDataLayout.setForeground(dr);
        }
        // The launching intent must carry a "fileLists" list of DownloadDataModel, because size()
        // is called on the result directly.
        dataList=getIntent().getParcelableArrayListExtra("fileLists");
        // An empty list leaves the recycler with no adapter or layout manager, so nothing is
        // drawn.
        if (dataList.size()>0) {
            adapter=new DownloadFileAdapter(this,dataList);
            // The list is vertical and not reversed, so items appear from the top in list order.
            managerDataRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            managerDataRecyclerView.setAdapter(adapter);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up takes the same back path with its slide, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
