// Stand-in for the Appnext ad SDK: serves no ad.
package com.appnext.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextError;

import java.util.List;

public class NativeAd {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setPrivacyPolicyPosition(int position) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports an error during this call and never calls onAdLoaded, unlike the Appnext SDK,
     * which can load an ad.
     */
    public void loadAd(NativeAdRequest request) {
        if (listener != null) {
            listener.onError(this, new AppnextError("No ads"));
        }
    }

    public String getAdTitle() {
        return "";
    }

    public String getStoreRating() {
        return "";
    }

    public String getAdDescription() {
        return "";
    }

    public String getCTAText() {
        return "";
    }

    public String getIconURL() {
        return "";
    }

    public void downloadAndDisplayImage(ImageView imageView, String url) {
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void registerClickableViews(List<View> views) {
    }

    public void setNativeAdView(NativeAdView view) {
    }

    public void destroy() {
    }
}
