/*
 * Wraps WebView so that one registered callback hears of each touch-down, each scroll offset
 * change and each gesture end. Three fields carry state from the down event to later events.
 * Scroll changes that arrive after the finger lifts still report, with the dragging flag false.
 */
package indian.browser.fast.webbrowser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import indian.browser.fast.webbrowser.interfaces.IWebviewScrollCallback;

/**
 * A WebView that reports its touch and scroll events. When a gesture ends, the state is UP if
 * scrollY grew since the finger went down, DOWN if it shrank and STOP if it did not change.
 */
public class MyCustomWebview extends WebView {
    private IWebviewScrollCallback mCallbacks;
    /**
     * The scroll offset at the last touch-down, used as the baseline for the end-of-gesture
     * direction.
     */
    private int mDownScrollY;
    private boolean mFirstScroll;
    private boolean mDragging;

    public MyCustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(IWebviewScrollCallback callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
            // Only the first scroll change after a touch-down is flagged as first.
            mFirstScroll = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Recorded before super handles the event, so the baseline is the offset before any
            // movement.
            mDownScrollY = getScrollY();
            mFirstScroll = true;
            mDragging = true;
            if (mCallbacks != null) {
                mCallbacks.onDownMotionEvent();
            }
        }
        boolean handled = super.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            if (mCallbacks != null) {
                int scrollY = getScrollY();
                // A down at scrollY 200 and an up at 500 give UP; an up at 120 gives DOWN.
                ScrollState state = scrollY > mDownScrollY ? ScrollState.UP
                        : scrollY < mDownScrollY ? ScrollState.DOWN : ScrollState.STOP;
                mCallbacks.onUpOrCancelMotionEvent(state);
            }
        }
        return handled;
    }

    public void onDestroy() {
        stopLoading();
        destroy();
    }
}
