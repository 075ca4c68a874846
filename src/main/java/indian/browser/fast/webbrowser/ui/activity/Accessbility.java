/*
 * Lets the user pick the web page font size with a seek bar, previews it on a sample text, and
 * saves it in the shared "Browser_Preference" file. On open it restores the saved progress and
 * preview size. Each drag updates the preview and the static isChangeFontSize flag, and releasing
 * the thumb writes both the size and the progress. A light yellow foreground tints the screen when
 * reader mode is stored as on.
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
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import indian.browser.fast.webbrowser.R;

public class Accessbility extends AppCompatActivity {
    private TextView fontText;
    private SeekBar seekBar;
    private FrameLayout accessbilityLayout;
    private SharedPreferences sharedPreferences;
    /**
     * Public and static, so its value outlives this screen; it becomes true on the first progress
     * change, and this class never sets it back to false.
     */
    public static boolean isChangeFontSize=false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse slide after the screen closes, mirroring the entry animation set in
        // onStart.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including returns from the background, so the slide plays each
        // time the screen becomes visible.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessbility);
        SpannableString span = new SpannableString("Accessibility");
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, span.length(), 0);
        getSupportActionBar().setTitle(span);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keys written here live in the app-wide "Browser_Preference" file, which the other
        // screens shown open the same way.
        sharedPreferences=getSharedPreferences("Browser_Preference",MODE_PRIVATE);
        fontText=findViewById(R.id.fontText);
        seekBar=findViewById(R.id.fontSeekbar);
        accessbilityLayout=findViewById(R.id.accessbilityLayout);

        Boolean isReaderModeActivated=sharedPreferences.getBoolean("isReaderMode",false);

        if (isReaderModeActivated) {
            ColorDrawable color=new ColorDrawable(ContextCompat.getColor(this,R.color.light_yellow));
            accessbilityLayout.setForeground(color);
        }

        int fontSize=sharedPreferences.getInt("webviewFontSize",0);
        int progress=sharedPreferences.getInt("progress",0);
        // A size of 0 means nothing was saved yet. Because the stored size is progress times ten,
        // dragging to 0 also stores 0, and the next visit falls back to the defaults below.
        if (fontSize!=0) {
            seekBar.setProgress(progress);
            // The stored size is progress times ten, so dividing by ten gives the progress back,
            // e.g. 70 becomes 7, and the preview shows twice that, as while dragging.
            fontText.setTextSize(fontSize/10*2);

        }else {
            seekBar.setProgress(7);
            fontText.setTextSize(5);
        }



        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Both hold the latest progress reported since the listener was attached, and both
            // start at 0.
            int progressValue,prog;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isChangeFontSize=true;
                prog=progress;
                progressValue = progress;
                // The preview is twice the progress, e.g. progress 9 shows the text at 18.
                fontText.setTextSize(progress*2);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving waits until the thumb is released, so a drag writes once rather than on
                // every step.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stores ten times the progress, e.g. progress 9 is saved as 90 with "progress" 9;
                // commit writes synchronously before the toast appears.
                editor.putInt("webviewFontSize", (progressValue*10));
                editor.putInt("progress", prog);
                editor.commit();
                // Shows the raw progress, not the stored size.
                Toast.makeText(Accessbility.this, progressValue + "", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up closes the screen, but true is returned for every item, so every selection
        // counts as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }


}
