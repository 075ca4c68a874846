/*
 * Shows a grid of shopping sites, each with an icon and a name, above a banner ad. The grid is
 * built from the Constants arrays, and their indexes line up with Constants.app_url. Tapping a
 * tile opens AppBrowseActivity with that tile's position, icon and link. The final tile instead
 * offers to install a shopping app from the Play Store.
 */
package indian.browser.fast.webbrowser.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.ui.adapter.CustomGridAdapter;
import indian.browser.fast.webbrowser.utils.Constants;

import java.util.Arrays;
import java.util.List;

public class MoreAppActivity extends AppCompatActivity {
    private BannerView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }


    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

    }

    /**
     * Called after setContentView so banner_container exists; the container is emptied so only
     * this banner shows.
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
        // Releases the banner when one was created.
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps_grid);
        loadAds();
        SpannableString spannableString = new SpannableString("More Shopping");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, spannableString.length(), 0);
        getSupportActionBar().setTitle(spannableString);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GridView gridView = (GridView) findViewById(R.id.livetv_grid);
        // The icon and name lists share the position index used for app_url, so all three arrays
        // must stay in the same order.
        List<Integer> img_res = Arrays.asList(Constants.app_browse_icons);
        List<String> txt_items = Arrays.asList(Constants.app_names);

        CustomGridAdapter customGridAdapter = new CustomGridAdapter(this, false, txt_items, img_res);
        gridView.setAdapter(customGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last grid entry offers the shopping app instead of opening a site
                if(position==(Constants.app_url.length-1)){
                    showDownloadAlert();
                }else{
                    // Example: with five URLs, positions 0 to 3 open here and position 4 goes to
                    // the install dialog.
                    Intent intent=new Intent(getApplicationContext(),AppBrowseActivity.class);
                    intent.putExtra("position",position);
                    // Looks up the icon by the same index, so the icon list must be at least as
                    // long as the URL list.
                    intent.putExtra("imgRes",img_res.get(position));
                    intent.putExtra("linkUrl",Constants.app_url[position]);
                    startActivity(intent);
                }
            }
        });

    }

    private void showDownloadAlert() {
        // Download opens the store page through a market URI; Later has no listener and simply
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Install All in One Shopping App")
                .setMessage("Download All in One Shopping for access many shopping sites at one place")
                .setPositiveButton("Download",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Starting the market intent throws when nothing on the device
                                // handles it, and the catch turns that into a short toast.
                                try {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id="
                                                    + "indian.shopping.allinone.online")));
                                } catch (Exception e) {
                                    Toast.makeText(
                                            MoreAppActivity.this,
                                            "Couldn't find PlayStore on this device",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setNegativeButton("Later", null).create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
