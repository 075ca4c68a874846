// Stand-in for the Appnext ad SDK: serves no ad.
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
