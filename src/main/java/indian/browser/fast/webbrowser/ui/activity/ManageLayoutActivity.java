/*
 * Lets the user turn three home-screen cards on or off: top news, top games and shopping. Each
 * switch starts from a boolean in the Browser_Preference shared preferences. Each later toggle is
 * written back at once. The news and shopping rows are hidden unless the stored country is India,
 * and reader mode tints the screen light yellow.
 */
package indian.browser.fast.webbrowser.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import indian.browser.fast.webbrowser.R;

public class ManageLayoutActivity extends AppCompatActivity {
    private Switch topNewsSwitch;
    private Switch topGamesSwitch;
    private Switch shoppingSwitch;
    private boolean isTopNewsChecked;
    private boolean isTopGamesChecked;
    private boolean isShoppingChecked;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private LinearLayout topNewsLayout;
    private LinearLayout topShoppingLayout;
    private FrameLayout hidddenFrameLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide plays when leaving, mirroring the one set in onStart.
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);

    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

    }

    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_cards);
        sharedPreferences = getSharedPreferences("Browser_Preference", MODE_PRIVATE);
        // One editor is kept for the activity, and each switch listener writes through it.
        editor = sharedPreferences.edit();
        SpannableString spannableString = new SpannableString(getString(R.string.manage_cards));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, spannableString.length(), 0);
        getSupportActionBar().setTitle(spannableString);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        isTopNewsChecked = sharedPreferences.getBoolean("isTopNewsChecked", false);
        // The games key is named isGamesChecked and defaults to true, so games shows as on before
        // the user ever changes it; the other two default to off.
        isTopGamesChecked = sharedPreferences.getBoolean("isGamesChecked", true);
        isShoppingChecked = sharedPreferences.getBoolean("isShoppingChecked", false);
        topShoppingLayout = (LinearLayout) findViewById(R.id.topShoppingLayout);
        topNewsLayout = (LinearLayout) findViewById(R.id.topNewsLayout);
        hidddenFrameLayout = (FrameLayout) findViewById(R.id.hidddenFrameLayout);
        topNewsSwitch = (Switch) findViewById(R.id.topNewsSwitch);
        shoppingSwitch = (Switch) findViewById(R.id.shoppingSwitch);
        topGamesSwitch = (Switch) findViewById(R.id.topGamesSwitch);
        // Defaults to an empty string, so an unset country also hides the news and shopping rows.
        String country=sharedPreferences.getString("country", "");
        if (country == null || !country.equals("India")) {
            topNewsLayout.setVisibility(View.GONE);
            topShoppingLayout.setVisibility(View.GONE);

        }
        if(sharedPreferences.getBoolean("isReaderMode",false)){
            ColorDrawable cd = new ColorDrawable(ContextCompat.getColor(this, R.color.light_yellow));
            hidddenFrameLayout.setForeground(cd);

        }

        // The initial states are set before any listener is attached, so loading them does not
        // write back to preferences.
        if (isTopNewsChecked) {
            topNewsSwitch.setChecked(true);
        } else {
            topNewsSwitch.setChecked(false);
        }
        if (isTopGamesChecked) {
            topGamesSwitch.setChecked(true);
        } else{
            topGamesSwitch.setChecked(false);

        }
        if (isShoppingChecked) {
            shoppingSwitch.setChecked(true);
        } else {
            shoppingSwitch.setChecked(false);

        }
        topNewsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                editor.putBoolean("isTopNewsChecked", b);
                // commit writes synchronously, so the new value is stored before the listener
                // returns.
                editor.commit();
            }
        });

        topGamesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                editor.putBoolean("isGamesChecked", b);
                editor.commit();
            }
        });
        shoppingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                editor.putBoolean("isShoppingChecked", b);
                editor.commit();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        }
        // Every item is reported as handled; only home does anything.
        return true;
    }
}
