/*
 * The Builder collects a context, a star threshold (default 4) and a session interval (default 1).
 * show() then bumps a counter kept in a private preferences file and may pop a five-star rating
 * dialog. Picking stars closes the dialog at once and either launches the store listing or shows a
 * thank-you toast. The counter lives in preferences, so it survives restarts and is shared by
 * every instance.
 */
package indian.browser.fast.webbrowser.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.Toast;

/**
 * Rate prompt. Each show() counts one session; the prompt appears on every session-th call. A
 * rating at or above the threshold opens the store page, a lower one is only thanked.
 */
public class AppRateDialog {
    private static final String PREFS = "AppRateDialog";
    private static final String KEY_COUNT = "sessionCount";

    private Context context;
    private float threshold;
    private int session;

    private AppRateDialog(Builder builder) {
        this.context = builder.context;
        this.threshold = builder.threshold;
        this.session = builder.session;
    }

    public void show() {
        SharedPreferences pref = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // With session 3, successive calls store counts 1, 2, 3, 4, 5, 6 and prompt only at 3 and
        // 6; a session of 1 or less prompts on every call.
        int count = pref.getInt(KEY_COUNT, 0) + 1;
        pref.edit().putInt(KEY_COUNT, count).apply();
        if (session <= 1 || count % session == 0) {
            showPrompt();
        }
    }

    private void showPrompt() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // Whole-star steps keep the rating a whole number, so with the default threshold only 4 or
        // 5 stars open the store.
        ratingBar.setStepSize(1f);
        FrameLayout container = new FrameLayout(context);
        container.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("How many stars would you give it?")
                .setView(container)
                .setNegativeButton("Later", null)
                .create();
        // The listener is attached after create() so it can capture the final dialog and dismiss
        // it before acting on the rating.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                dialog.dismiss();
                if (rating >= threshold) {
                    openStore();
                } else {
                    Toast.makeText(context, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    private void openStore() {
        String pkg = context.getPackageName();
        try {
            // The market scheme opens the store app; when no activity handles it, the https store
            // page opens in a browser instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    public static class Builder {
        private Context context;
        private float threshold = 4f;
        private int session = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public AppRateDialog build() {
            return new AppRateDialog(this);
        }
    }
}
