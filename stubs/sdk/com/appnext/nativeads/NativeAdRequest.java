// Stand-in for the Appnext ad SDK: serves no ad.
package com.appnext.nativeads;

public class NativeAdRequest {
    public enum CreativeType { ALL }

    public enum CachingPolicy { STATIC_ONLY }

    public enum VideoLength { SHORT }

    public enum VideoQuality { LOW }

    /**
     * Setters here ignore their argument, while Appnext applies it to the request.
     */
    public NativeAdRequest setCreativeType(CreativeType creativeType) {
        return this;
    }

    public NativeAdRequest setCachingPolicy(CachingPolicy cachingPolicy) {
        return this;
    }

    public NativeAdRequest setVideoLength(VideoLength videoLength) {
        return this;
    }

    public NativeAdRequest setVideoQuality(VideoQuality videoQuality) {
        return this;
    }
}
