package com.opera.android.bar.badge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AppEnvironment;
import unnamed.CompressionMode2;
import unnamed.EventBus;
import unnamed.PopupHost;
import unnamed.R;
import unnamed.SourceWrapper;

/**
 * Offers, over the browser, to turn data savings on (a tap on the omnibar badge while they are
 * off). Either answer closes it.
 */
public final class EnableSavingsSlideDialog implements PopupHost {
    private View view;

    public static void show() {
        EventBus.post(new SourceWrapper(new EnableSavingsSlideDialog()));
    }

    @Override
    public void show(ViewGroup viewGroup) {
        this.view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.enable_savings_dialog, viewGroup, false);
        this.view.findViewById(R.id.enable_savings_on).setOnClickListener(v -> {
            dismiss();
            AppEnvironment.getSettingsManager().setCompressionMode(CompressionMode2.AUTO);
        });
        this.view.findViewById(R.id.enable_savings_later).setOnClickListener(v -> dismiss());
        viewGroup.addView(this.view);
    }

    @Override
    public void dismiss() {
        if (this.view != null && this.view.getParent() != null) {
            ((ViewGroup) this.view.getParent()).removeView(this.view);
        }
        this.view = null;
    }
}
