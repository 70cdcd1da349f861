package com.yandex.mobile.ads.nativeads.assets;

/**
 * Stand-in for the Yandex Mobile Ads SDK's ImageValue (the SDK's classes beside the copy in the
 * tree): the value of an image asset, the URL its bitmap is kept under.
 */
public final class ImageValue {
    private final String url;

    public ImageValue(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
