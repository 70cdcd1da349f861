package com.facebook.ads;

import android.content.Context;

import unnamed.AdLoadController;

/**
 * Stand-in for the Facebook Audience Network's interstitial ad (the code's InterstitialAdTask fills
 * its controller d; the native ad is l). Its fields: context b, placement c, controller d, loaded
 * e, being displayed f, listener g. Like every network stand-in it is never filled.
 */
public class InterstitialAd implements a {
    /** Ads asked for per request. */
    public static final int a = 1;

    public final Context b;
    public final String c;
    public AdLoadController d;
    public boolean e;
    public boolean f;
    public n g;

    public InterstitialAd(Context context, String placementId) {
        this.b = context;
        this.c = placementId;
    }

    /** Destroys the ad and its controller. */
    @Override
    public void a() {
        if (d != null) {
            d.release(true);
            d = null;
        }
        e = false;
    }

    /** Passes the controller's results to the ad and its listener g. */
    public static final class ControllerListener implements AdLoadController.Listener {
        private final InterstitialAd ad;

        public ControllerListener(InterstitialAd ad) {
            this.ad = ad;
        }

        @Override
        public void onLoaded() {
            ad.e = true;
            if (ad.g != null) {
                ad.g.onAdLoaded(ad);
            }
        }

        @Override
        public void onError(c error) {
            if (ad.g != null) {
                ad.g.onError(ad, error);
            }
        }
    }
}
