/*
 * Base of native ads that turns ad state and click events into visit tracking and reports.
 * onAdEventData keeps the click info and hands its URL to ClickHandler. onAdOpened and onAdClosed
 * start and finish WEBVIEW tracking, while onAdLeftApplication starts BROWSER tracking and
 * registers a BrowserActivityListener that finishes it on the next resume. onAdEvent reports a
 * CLOSE event for the block, and the context is held weakly, so each path handles a collected
 * context.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.AdBlockInfo;
import com.yandex.mobile.ads.AdStateListener;
import com.yandex.mobile.ads.AdVisitTracker;
import com.yandex.mobile.ads.AdVisitTracker.TrackingType;
import com.yandex.mobile.ads.BaseAdLoader;
import com.yandex.mobile.ads.ReportParametersProvider;
import com.yandex.mobile.ads.handlers.ClickHandler;
import com.yandex.mobile.ads.lifecycle.ActivityLifecycleTracker;
import com.yandex.mobile.ads.lifecycle.ActivityLifecycleTrackerProvider;
import com.yandex.mobile.ads.nativeads.assets.AdClickInfo;
import com.yandex.mobile.ads.report.ReportEvent;
import com.yandex.mobile.ads.report.ReportManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

abstract class BaseNativeAd implements AdStateListener, AdEventListener {

    private final ReportParametersProvider helper;
    private final WeakReference<Context> contextRef;
    private final BrowserActivityListener browserListener;
    private final AdBlockInfo blockInfo;
    private final BaseAdLoader loader;
    /**
     * Shared with BrowserActivityListener, which finishes BROWSER tracking through it.
     */
    final AdVisitTracker clickTracker;
    /**
     * Also used by BrowserActivityListener to remove itself once it fires.
     */
    final ActivityLifecycleTracker browserLauncher;
    private NativeAdEventListener eventListener;
    private AdClickTracker viewBinder;
    private ReportEvent.DataProvider extras;
    /**
     * Click info from the latest onAdEventData; null until the first one, and passed as is to
     * startTracking.
     */
    private AdClickInfo adInfo;

    BaseNativeAd(final Context context, final AdBlockInfo blockInfo, final BaseAdLoader loader) {
        this.blockInfo = blockInfo;
        this.loader = loader;
        this.contextRef = new WeakReference<>(context);
        this.helper = new ReportParametersProvider(this);
        this.browserListener = new BrowserActivityListener(this);
        this.clickTracker = new AdVisitTracker(context);
        this.browserLauncher = ActivityLifecycleTrackerProvider.getInstance();
    }

    public void setEventListener(final NativeAdEventListener adEventListener) {
        eventListener = adEventListener;
    }

    public void setTrackingEnabled(boolean enabled) {
        this.loader.setTrackingEnabled(enabled);
    }

    final void setExtras(final ReportEvent.DataProvider extras) {
        this.extras = extras;
    }

    @Override
    public void onAdClosed() {
        if (eventListener != null) {
            eventListener.onAdClosed();
        }
        clickTracker.finishTracking(TrackingType.WEBVIEW);
    }

    @Override
    public void onAdLeftApplication() {
        if (eventListener != null) {
            eventListener.onAdLeftApplication();
        }
        final Context context = contextRef.get();
        if (context != null) {
            // The browser listener finishes this tracking on the next resume, and
            // detachFromContext removes it before then if needed.
            clickTracker.startTracking(TrackingType.BROWSER, adInfo);
            browserLauncher.addListener(context, browserListener);
        } else {
            // With the context collected no resume listener can be added, so BROWSER tracking is
            // cancelled instead of started.
            clickTracker.cancelTracking(TrackingType.BROWSER);
        }
    }

    @Override
    public void onAdOpened() {
        if (eventListener != null) {
            eventListener.onAdOpened();
        }
        clickTracker.startTracking(TrackingType.WEBVIEW, adInfo);
    }

    @Override
    public void onAdEventData(final AdClickInfo adInfo) {
        this.adInfo = adInfo;
        // The context may be null here; ClickHandler receives it as is, along with the response
        // data, report parameters and extras.
        ClickHandler.handleClick(contextRef.get(), adInfo.getUrl(), blockInfo, loader.getResponseData(),
                helper.getParameters(), viewBinder, extras);
    }

    @Override
    public void onAdEvent() {
        final Context context = contextRef.get();
        // Nothing is reported once the context has been collected.
        if (context != null) {
            final String blockId = blockInfo.getBlockId();
            // Extras are added after block_id, so an extras entry with the key block_id replaces
            // it.
            final Map<String, Object> reportData = new HashMap<String, Object>();
            reportData.put("block_id", blockId);
            if (extras != null) {
                reportData.putAll(extras.getData());
            }
            final ReportEvent closeEvent = new ReportEvent(ReportEvent.Type.CLOSE, reportData);
            ReportManager.getInstance(context).report(closeEvent);
        }
    }

    public BaseAdLoader getLoader() {
        return loader;
    }

    /**
     * Removes a pending BrowserActivityListener from the lifecycle tracker for this context.
     */
    public void detachFromContext(final Context context) {
        browserLauncher.removeListener(context, browserListener);
    }

}
