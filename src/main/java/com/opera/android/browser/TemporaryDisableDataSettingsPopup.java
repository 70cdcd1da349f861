package com.opera.android.browser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.R;

import unnamed.DataSaverPopupCallback;
import unnamed.PopupHost;

/**
 * Asks, over the browser, whether to turn data savings off for an hour after a page failed to load
 * through the data savings proxy. Either answer closes it and goes to the callback.
 */
public final class TemporaryDisableDataSettingsPopup implements PopupHost {
    private final DataSaverPopupCallback callback;
    private View view;

    private TemporaryDisableDataSettingsPopup(DataSaverPopupCallback callback) {
        this.callback = callback;
    }

    public static TemporaryDisableDataSettingsPopup create(DataSaverPopupCallback callback) {
        return new TemporaryDisableDataSettingsPopup(callback);
    }

    @Override
    public void show(ViewGroup viewGroup) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.data_saver_popup, viewGroup, false);
        view.findViewById(R.id.data_saver_popup_disable).setOnClickListener(v -> {
            dismiss();
            callback.onDisable();
        });
        view.findViewById(R.id.data_saver_popup_keep).setOnClickListener(v -> {
            dismiss();
            callback.onKeep();
        });
        viewGroup.addView(view);
    }

    @Override
    public void dismiss() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
