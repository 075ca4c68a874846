/*
 * Shows the privacy policy from a bundled HTML asset in a WebView, under a titled action bar with
 * an up arrow. When reader mode is on, the same light yellow color tints the page layout and the
 * action bar. Links tapped in the page open inside the same WebView.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import indian.browser.fast.webbrowser.R;

public class PrivacyPolicy extends AppCompatActivity {

    private FrameLayout privacypolicyLayout;
    private SharedPreferences sharedPreferences;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide plays when leaving, matching the one set in onStart.
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);

    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacyplicy);
        SpannableString spannableString = new SpannableString("Privacy Policy");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, spannableString.length(), 0);
        getSupportActionBar().setTitle(spannableString);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        privacypolicyLayout = (FrameLayout) findViewById(R.id.privacypolicyLayout);
        sharedPreferences = getSharedPreferences("Browser_Preference", MODE_PRIVATE);
        // One drawable object is reused for both the layout foreground and the action bar
        // background.
        if(sharedPreferences.getBoolean("isReaderMode",false)){
            ColorDrawable cd = new ColorDrawable(ContextCompat.getColor(this, R.color.light_yellow));
            privacypolicyLayout.setForeground(cd);
            getSupportActionBar().setBackgroundDrawable(cd);
        }
        WebView webView = (WebView) findViewById(R.id.WebView);
        // Loads the policy packaged in the app's assets folder, so no network is needed for the
        // first page.
        webView.loadUrl("file:///android_asset/privacy.html");
        webView.setWebViewClient(new WebCount());

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
    /**
     * Keeps every link inside this WebView by loading it here and returning true, so no external
     * browser is opened.
     */
    public class WebCount extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
