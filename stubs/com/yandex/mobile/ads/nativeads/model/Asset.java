package com.yandex.mobile.ads.nativeads.model;

/**
 * Stand-in for the Yandex Mobile Ads SDK's Asset (the SDK's classes beside the copy in the tree):
 * one asset of a native ad, as a list of them is judged by an AssetFilter. No ad is served, so no
 * asset is ever made.
 */
public final class Asset {
}
