/*
 * Receives MyCustomWebview touch events: finger down, each scroll offset change, and gesture end
 * with the scroll direction.
 */
package indian.browser.fast.webbrowser.interfaces;

import indian.browser.fast.webbrowser.views.ScrollState;

/**
 * Touch and scroll events of MyCustomWebview.
 */
public interface IWebviewScrollCallback {
    void onDownMotionEvent();

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
