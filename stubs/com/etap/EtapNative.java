package com.etap;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the etap ad SDK's loaded native ads, which a view registers to show. */
public class EtapNative {
    private final List<Ad> ads = new ArrayList<>();
    View registeredView;

    public List<Ad> getAds() {
        return ads;
    }

    public void registerView(View view, Ad ad) {
        registeredView = view;
    }

    public void clean() {
        registeredView = null;
        ads.clear();
    }
}
