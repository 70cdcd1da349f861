package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network's ad-choices badge that a card shows beside a native
 * ad: an empty view (no ad is ever served, see l).
 */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, l nativeAd) {
        super(context);
    }

    /** The flag asks for the expandable badge. */
    public AdChoicesView(Context context, l nativeAd, boolean expandable) {
        super(context);
    }
}
