package com.opera.android.defaultbrowser;

import android.content.Context;
import android.content.pm.ResolveInfo;

import unnamed.Consumer;
import unnamed.DefaultBrowserHelper;
import unnamed.DefaultDialogType;
import unnamed.R;
import unnamed.SheetDescriptor;

/** From Android M: another browser is the default; its app settings are where it is cleared. */
public final class ClearDefaultBrowserPopup {
    private ClearDefaultBrowserPopup() {
    }

    public static SheetDescriptor createSheet() {
        return DefaultBrowserPopup.create(DefaultDialogType.ClearDefault, R.string.default_browser_clear_message, R.string.default_browser_open_settings,
                new Consumer<Context>() {
                    @Override
                    public void accept(Context context) {
                        ResolveInfo browser = DefaultBrowserHelper.resolveDefaultBrowser(context);
                        if (browser != null && browser.activityInfo != null) {
                            DefaultBrowserHelper.openAppSettings(browser.activityInfo.packageName);
                        }
                    }
                });
    }
}
