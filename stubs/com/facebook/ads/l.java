package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network native ad (obfuscated name l). The network is a
 * service that is not rebuilt: every load answers no fill to the listener a, on the main thread.
 */
public class l implements a {
    /** The image of an ad: its URL a. */
    public static final class Image {
        public final String a;

        Image(String url) {
            this.a = url;
        }
    }

    final Context context;
    final String placementId;
    public d a;
    private View registeredView;
    private boolean destroyed;

    public l(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Loads the ad: answers no fill. */
    public void c() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (a != null && !destroyed) {
                    a.a(l.this, c.d);
                }
            }
        });
    }

    @Override
    public void a() {
        destroyed = true;
        registeredView = null;
    }

    /** Registers the view that shows the ad. */
    public void a(View view) {
        registeredView = view;
    }

    /** Registers the view that shows the ad, with the views that take its clicks. */
    public void a(View view, java.util.List<View> clickableViews) {
        registeredView = view;
    }

    /** Unregisters the view that shows the ad. */
    public void q() {
        registeredView = null;
    }

    /** The icon; none without a fill. */
    public Image e() {
        return null;
    }

    /** The cover image; none without a fill. */
    public Image f() {
        return null;
    }

    /** The body text; none without a fill. */
    public String i() {
        return null;
    }

    /** The social context line; none without a fill. */
    public String h() {
        return null;
    }

    /** The star rating; none without a fill. */
    public o k() {
        return null;
    }

    /** The title; none without a fill. */
    public String g() {
        return null;
    }

    /** The call to action; none without a fill. */
    public String j() {
        return null;
    }

    /** The ad's id: its placement. */
    public String l() {
        return placementId;
    }
}
