/*
 * Public alias of NativeAdLoader.OnImageAdLoadListener that adds no members.
 */
package com.yandex.mobile.ads.nativeads;

public interface ImageAdLoadListener extends NativeAdLoader.OnImageAdLoadListener {
}
