// Stand-in for the Appnext ad SDK: serves no ad.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
