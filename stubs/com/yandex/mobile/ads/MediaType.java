package com.yandex.mobile.ads;

/**
 * Stand-in for the Yandex Mobile Ads SDK's MediaType (the SDK's classes beside the copy in the
 * tree): the media type an AssetInfo reports for an asset. No ad is served, so no asset has one
 * here and the type has no values.
 */
public enum MediaType {
}
