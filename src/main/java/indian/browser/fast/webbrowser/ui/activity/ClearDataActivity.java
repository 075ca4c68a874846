/*
 * Offers confirm-then-clear actions for bookmarks, cache and cookies, plus a shortcut into the
 * history screen. Each clear handler builds an alert dialog whose OK button does the work: the
 * records database for bookmarks, and Utility for cache and cookies. Cancel changes nothing. The
 * handlers take a View, the shape that a layout's onClick attribute calls. Reader mode, read from
 * the shared preference file, tints the root layout light yellow.
 */
package indian.browser.fast.webbrowser.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.db.RecordsDatabase;
import indian.browser.fast.webbrowser.utils.Utility;

public class ClearDataActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    private FrameLayout clearDataActivity;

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
     * Asks for confirmation before emptying the BOOKMARK table; a new RecordsDatabase is opened
     * for the delete only when OK is pressed.
     */
    public void onClearBookmarkClicked(View v) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Clear BookMark");
        alert.setMessage("Are you sure want to clear Bookmarks data ?");
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new RecordsDatabase(ClearDataActivity.this).deleteTable("BOOKMARK");
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The Cancel handler touches no data, so pressing it leaves bookmarks as they
                // were.
                alert.setCancelable(true);

            }
        });

        alert.show();
    }

    /**
     * Same confirm pattern as for bookmarks; OK hands this activity to Utility.clearCache, which
     * does the clearing.
     */
    public void onClearCacheClicked(View v) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Clear Cache");
        alert.setMessage("Are you sure want to clear Cache ?");
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Utility.clearCache(ClearDataActivity.this);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                alert.setCancelable(true);

            }
        });

        alert.show();
    }

    /**
     * Same confirm pattern for cookies, through Utility.clearCookies.
     */
    public void onClearCookiesClicked(View v) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Clear Cookies");
        alert.setMessage("Are you sure want to clear your cookies ?");
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Utility.clearCookies(ClearDataActivity.this);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                alert.setCancelable(true);

            }
        });

        alert.show();
    }

    /**
     * History gets no dialog here; the handler only opens HistoryActivity with "tabPosition" 0.
     */
    public void onClearHistoryClicked(View v) {
        Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
        intent.putExtra("tabPosition", 0);
        startActivity(intent);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_clear_data);
        SpannableString span = new SpannableString("Clear Data");
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, span.length(), 0);
        getSupportActionBar().setTitle(span);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This root layout receives the reader mode tint below.
        clearDataActivity=findViewById(R.id.clearDataActivity);
        sharedPreferences = getSharedPreferences("Browser_Preference", Context.MODE_PRIVATE);

        Boolean isReaderModeActivated=sharedPreferences.getBoolean("isReaderMode",false);

        // The flag is read only at creation, so a change made while this screen is open shows on
        // the next visit.
        if (isReaderModeActivated) {
            ColorDrawable color=new ColorDrawable(ContextCompat.getColor(this,R.color.light_yellow));
            clearDataActivity.setForeground(color);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up behaves like Back, including the reverse slide, and every other item is still
        // reported as handled.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
