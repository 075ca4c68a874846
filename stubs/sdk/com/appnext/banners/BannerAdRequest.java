// Stand-in for the Appnext ad SDK: serves no ad.
package com.appnext.banners;

public class BannerAdRequest {
    public BannerAdRequest setCreativeType(String creativeType) {
        return this;
    }

    public BannerAdRequest setMute(boolean mute) {
        return this;
    }
}
