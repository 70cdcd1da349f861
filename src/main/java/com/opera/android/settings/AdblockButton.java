package com.opera.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.AdblockButtonListener;
import unnamed.AppEnvironment;
import unnamed.CompressionMode2;
import unnamed.EventBus;
import unnamed.R;
import unnamed.SwitchListener;

/**
 * The ad blocking row ("obml_ad_blocking"): a caption with an on/off status and, where the row
 * asks for it, a switch. Ads are blocked only while data savings compresses pages.
 */
public class AdblockButton extends LinearLayout {
    public boolean switchVisible;
    public boolean statusVisible;
    public SwitchButton switchButton;
    private final StatusButton label;
    private final AdblockButtonListener settingsListener = new AdblockButtonListener(this, (byte) 0);
    /** True while this row writes the setting, so its own change does not refresh it again. */
    boolean updating;

    public AdblockButton(Context context) {
        this(context, null);
    }

    public AdblockButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        this.label = new StatusButton(context, null);
        this.label.setCaption(R.string.settings_ad_blocking);
        addView(this.label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Adds the switch (hidden until the caller shows it). */
    public final void initSwitch() {
        if (this.switchButton == null) {
            this.switchButton = new SwitchButton(getContext());
            this.switchButton.setVisibility(View.GONE);
            addView(this.switchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private static boolean isBlocking() {
        SettingsManager settings = AppEnvironment.getSettingsManager();
        return settings.getBoolean("obml_ad_blocking") && settings.getCompressionMode() != CompressionMode2.NO_COMPRESSION;
    }

    /** Shows the setting's state on the switch and, when statusVisible, under the caption. */
    public final void updateStatus() {
        boolean blocking = isBlocking();
        if (this.switchButton != null) {
            this.switchButton.setSwitchState(blocking);
        }
        this.label.setStatus(this.statusVisible ? getContext().getString(blocking ? R.string.settings_on : R.string.settings_off) : null);
    }

    public static void updateState(AdblockButton button) {
        button.updateStatus();
    }

    public static boolean isUpdating(AdblockButton button) {
        return button.updating;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this.settingsListener);
        updateStatus();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.unregister(this.settingsListener);
        super.onDetachedFromWindow();
    }

    /** The switch's listener: writes the new state and refreshes the row. */
    public static final class ToggleListener implements SwitchListener {
        private final AdblockButton button;

        public ToggleListener(AdblockButton button) {
            this.button = button;
        }

        @Override
        public void onSwitchClick(SwitchButton switchButton) {
            this.button.updating = true;
            try {
                AppEnvironment.getSettingsManager().setAdBlocking(switchButton.isChecked());
            } finally {
                this.button.updating = false;
            }
            this.button.updateStatus();
        }
    }
}
