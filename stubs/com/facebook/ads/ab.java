package com.facebook.ads;

import android.content.Context;

import unnamed.AdLoadController;

/**
 * Stand-in for the Facebook Audience Network's rewarded video ad (obfuscated name ab), filled in by
 * the code's RewardedVideoAdTask: context b, placement c, controller d, loaded e, listener f; a is
 * its log tag. Like every network stand-in it is never filled.
 */
public class ab implements a {
    public static final String a = "RewardedVideoAd";

    public final Context b;
    public final String c;
    public AdLoadController d;
    public boolean e;
    public ac f;

    public ab(Context context, String placementId) {
        this.b = context;
        this.c = placementId;
    }

    /** Releases the controller; the flag tells a final destroy. */
    public void a(boolean destroyed) {
        if (d != null) {
            d.release(destroyed);
            d = null;
        }
        e = false;
    }

    @Override
    public void a() {
        a(true);
    }

    /** Passes the controller's results to the ad and its listener f. */
    public static final class ControllerListener implements AdLoadController.Listener {
        private final ab ad;

        public ControllerListener(ab ad) {
            this.ad = ad;
        }

        @Override
        public void onLoaded() {
            ad.e = true;
            if (ad.f != null) {
                ad.f.onAdLoaded(ad);
            }
        }

        @Override
        public void onError(c error) {
            if (ad.f != null) {
                ad.f.onError(ad, error);
            }
        }
    }
}
