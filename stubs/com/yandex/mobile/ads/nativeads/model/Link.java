package com.yandex.mobile.ads.nativeads.model;

/**
 * Stand-in for the Yandex Mobile Ads SDK's Link (the SDK's classes beside the copy in the tree):
 * the click link an ad event carries. No ad is served, so no link is ever made.
 */
public final class Link {
}
