package com.opera.android.defaultbrowser;

import android.content.Context;

import unnamed.Consumer;
import unnamed.DefaultBrowserHelper;
import unnamed.DefaultDialogType;
import unnamed.R;
import unnamed.SheetDescriptor;

/** Before Android M: how to make this browser the default from the link chooser ("Always"). */
public final class DefaultBrowserSetAlwaysPopup {
    private DefaultBrowserSetAlwaysPopup() {
    }

    public static SheetDescriptor createSheet() {
        return DefaultBrowserPopup.create(DefaultDialogType.SettingsSetDefault, R.string.default_browser_set_always_message, R.string.default_browser_set,
                new Consumer<Context>() {
                    @Override
                    public void accept(Context context) {
                        DefaultBrowserHelper.resetDefaultBrowser(context);
                    }
                });
    }
}
