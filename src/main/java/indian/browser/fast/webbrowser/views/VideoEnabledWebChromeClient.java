/*
 * A WebChromeClient that swaps the page chrome for a full-screen video container when the page
 * asks for a custom view, and reverses the swap when the page or player ends it. The visibility of
 * three views is saved on entry and restored on exit, and a non-null videoView marks full-screen
 * mode. An optional callback hears true on entry and false on exit, after the layout has changed.
 * It also shows the loading view while a page loads.
 */
package indian.browser.fast.webbrowser.views;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays page video full screen: the video view goes into activityVideoView while the search bar,
 * bottom bar and page layout are hidden, and their visibility is restored when the video closes.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private View searchBar;
    private View bottomBar;
    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;

    private View videoView;
    private CustomViewCallback videoViewCallback;
    /**
     * Indexes 0, 1 and 2 hold the search bar, bottom bar and page layout visibility saved on
     * entry.
     */
    private int[] savedVisibility = new int[3];
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View searchBar, View bottomBar, View activityNonVideoView,
                                       ViewGroup activityVideoView, View loadingView, WebView webView) {
        this.searchBar = searchBar;
        this.bottomBar = bottomBar;
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second video arriving while one is shown is declined at once by telling its callback
        // it was hidden.
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoViewCallback = callback;
        savedVisibility[0] = searchBar.getVisibility();
        savedVisibility[1] = bottomBar.getVisibility();
        savedVisibility[2] = activityNonVideoView.getVisibility();
        searchBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        activityNonVideoView.setVisibility(View.GONE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (videoView == null) {
            return;
        }
        // The video view is detached before the WebView is told it was hidden; clearing both
        // fields afterwards lets the next video be accepted.
        activityVideoView.removeView(videoView);
        activityVideoView.setVisibility(View.GONE);
        searchBar.setVisibility(savedVisibility[0]);
        bottomBar.setVisibility(savedVisibility[1]);
        activityNonVideoView.setVisibility(savedVisibility[2]);
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
        }
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (loadingView != null) {
            // Progress 35 shows the loading view, and 100 hides it.
            loadingView.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
