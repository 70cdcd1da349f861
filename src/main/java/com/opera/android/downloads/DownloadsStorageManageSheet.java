/*
 * Shows a bottom sheet whose button opens the device's storage settings. create packs the layout
 * and a ShowCallback into a SheetDescriptor. When the sheet is shown, the callback hands the
 * listener to the sheet and posts a statistics event. Once the show animation ends, the sheet asks
 * FileUtils for a storage-settings intent. With no intent it hides itself; otherwise the button
 * gets a listener that notifies the listener, starts the intent and hides the sheet.
 */
package com.opera.android.downloads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import unnamed.AnimatedBottomSheet;
import unnamed.BaseBottomSheet;
import unnamed.ClickListenerWrapper;
import unnamed.EventBus;
import unnamed.FileUtils;
import unnamed.SheetCallback;
import unnamed.SheetDescriptor;
import unnamed.StatisticsEvent;
import unnamed.StorageSheetListener;
import unnamed.ValueCounter;

public class DownloadsStorageManageSheet extends AnimatedBottomSheet {
    private View openButton;
    /**
     * Stays null until ShowCallback.onShown assigns it, so every use checks for null first.
     */
    StorageSheetListener listener;

    public static SheetDescriptor create(StorageSheetListener listener) {
        // No sheet exists yet, so the listener travels inside the callback and reaches the sheet
        // only when it is shown.
        return new SheetDescriptor(R.layout.downloads_storage_manage_sheet, new ShowCallback(listener));
    }

    public DownloadsStorageManageSheet(Context context) {
        super(context);
    }

    public DownloadsStorageManageSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadsStorageManageSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onAnimationEnd uses this button, so inflation must finish before any animation ends.
        this.openButton = findViewById(R.id.btn_open_sd_card);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // Work is skipped when the ending animation leaves the sheet not shown, so only a visible
        // sheet checks the intent and wires the button.
        if (isShown()) {
            Intent intent = FileUtils.getStorageSettingsIntent();
            if (intent == null) {
                hide();
            } else {
                // The click handler is attached only here, so the button does nothing until the
                // animation has ended.
                this.openButton.setOnClickListener(new OpenSettingsClickListener(this, intent));
            }
        }
    }

    /** Called by the sheet's callback (ShowCallback) when it is shown. */
    public final void onShown() {
        EventBus.post(StatisticsEvent.of(ValueCounter.DOWNLOADS_STORAGE_MANAGE_SHEET));
    }

    static final class ShowCallback implements SheetCallback {
        final StorageSheetListener listener;

        ShowCallback(StorageSheetListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onShown(BaseBottomSheet sheetView) {
            ((DownloadsStorageManageSheet) sheetView).listener = this.listener;
            ((DownloadsStorageManageSheet) sheetView).onShown();
        }

        @Override
        public final void onDismissed() {
        }
    }

    static final class OpenSettingsClickListener extends ClickListenerWrapper {
        final DownloadsStorageManageSheet sheet;
        final Intent intent;

        OpenSettingsClickListener(DownloadsStorageManageSheet sheet, Intent intent) {
            this.sheet = sheet;
            this.intent = intent;
        }

        @Override
        public final void onClicked(View v) {
            // The listener is told before the activity starts and is skipped if it was never set.
            if (this.sheet.listener != null) {
                this.sheet.listener.onOpenStorageSettings();
            }
            try {
                this.sheet.getContext().startActivity(this.intent);
            } catch (ActivityNotFoundException e) {
                // No activity can handle the settings intent; just close the sheet.
            }
            // The exception is swallowed, so the sheet hides whether or not the settings screen
            // opened.
            this.sheet.hide();
        }
    }
}
