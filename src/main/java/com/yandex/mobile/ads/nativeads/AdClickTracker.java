/*
 * Marker interface with no members; BaseNativeAd passes one into click handling.
 */
package com.yandex.mobile.ads.nativeads;

public interface AdClickTracker {
}
