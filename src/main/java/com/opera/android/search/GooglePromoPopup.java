package com.opera.android.search;

import android.content.Context;

import com.opera.android.defaultbrowser.DefaultBrowserPopup;

import unnamed.AppContext;
import unnamed.Consumer;
import unnamed.PreferenceCategory;
import unnamed.R;
import unnamed.SearchEngine;
import unnamed.SearchEngineManager;
import unnamed.SheetDescriptor;
import unnamed.StringUtils;

/**
 * The sheet shown once, on a Google results page, that offers Google as the search engine of the
 * address bar.
 */
public final class GooglePromoPopup {

    private GooglePromoPopup() {
    }

    public static SheetDescriptor createSheet() {
        return DefaultBrowserPopup.create(null, R.string.google_promo_message, R.string.google_promo_action, new Consumer<Context>() {
            @Override
            public void accept(Context context) {
                SearchEngineManager manager = SearchEngineManager.getInstance();
                for (SearchEngine engine : manager.getEngineList()) {
                    if (StringUtils.isGoogle(engine.getName())) {
                        manager.setSelectedEngine(engine);
                        return;
                    }
                }
            }
        });
    }

    /** -1 before any Google results page, 0 after the first, 1 once the promo was shown. */
    public static int getPromoState() {
        return AppContext.getPreferences(PreferenceCategory.BROWSER_FRAGMENT).getInt("dialog.promo.count", -1);
    }
}
