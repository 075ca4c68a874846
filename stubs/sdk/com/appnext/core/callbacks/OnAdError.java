// Stand-in for the Appnext ad SDK: serves no ad.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
