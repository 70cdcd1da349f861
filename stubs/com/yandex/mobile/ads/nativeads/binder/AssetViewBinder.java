package com.yandex.mobile.ads.nativeads.binder;

/**
 * Stand-in for the Yandex Mobile Ads SDK's AssetViewBinder (the SDK's classes beside the copy in
 * the tree): binds one asset's value to its view; a ViewMapper maps asset names to these.
 */
public interface AssetViewBinder {
}
