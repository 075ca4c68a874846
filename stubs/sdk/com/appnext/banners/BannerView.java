// Stand-in for the Appnext ad SDK: serves no ad.
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerSize(BannerSize size) {
    }

    /**
     * Does nothing here, unlike the SDK, which fetches a banner.
     */
    public void loadAd(BannerAdRequest request) {
    }

    public void destroy() {
    }
}
