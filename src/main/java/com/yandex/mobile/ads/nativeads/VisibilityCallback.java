/*
 * Receives visibility changes from the activity and layout listeners of ViewVisibilityTracker.
 */
package com.yandex.mobile.ads.nativeads;

interface VisibilityCallback {

    void onVisible();

    void onHidden();

}
