/*
 * Callback for an ad event, either bare or carrying a Link.
 */
package com.yandex.mobile.ads.nativeads;

public interface AdEventListener {

    void onAdEvent();

    void onAdEventData(com.yandex.mobile.ads.nativeads.model.Link data);
}
