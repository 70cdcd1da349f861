/*
 * Shows a collapsible storage summary sheet with a title, subtitle, StorageBar and manage button.
 * setProgress drives the collapse: at 0 the bar is shifted up by the title's height and the title,
 * bar labels and button are transparent; at 1 everything is in place and opaque. After its first
 * layout the sheet is set to 0. The manage button is made visible only when a storage-settings
 * intent exists. A click either tells the listener to manage storage or opens
 * DownloadsStorageManageSheet with the same listener.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.LayoutDirectionRelativeLayout;

import unnamed.AppServices;
import unnamed.ClickListenerWrapper;
import unnamed.FileUtils;
import unnamed.IoUtils;
import unnamed.LayoutCallback;
import unnamed.StorageSheetListener;
import unnamed.Views;

public class StorageWarningSheet extends LayoutDirectionRelativeLayout {
    private View detailsView;
    public StorageSheetListener listener;
    private View legendView;
    private View manageButton;
    public StorageBar storageBar;
    public TextView subtitleView;
    public TextView titleView;

    public StorageWarningSheet(Context context) {
        super(context);
    }

    public StorageWarningSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StorageWarningSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = (TextView) findViewById(R.id.downloads_storage_sheet_title);
        this.storageBar = (StorageBar) findViewById(R.id.downloads_storage_sheet_storage_bar);
        // These ids are the ones StorageBar uses for its left and right labels, so setProgress
        // fades the bar's labels.
        this.detailsView = findViewById(R.id.downloads_storage_sheet_storage_left);
        this.legendView = findViewById(R.id.downloads_storage_sheet_storage_right);
        this.manageButton = findViewById(R.id.downloads_storage_sheet_manage_btn);
        this.subtitleView = (TextView) findViewById(R.id.downloads_storage_sheet_subtitle);
        ViewCompat.setElevation(this, getResources().getDimensionPixelSize(R.dimen.bottom_sheet_elevation));
        // Without an intent, the button keeps the layout's own visibility and gets no click
        // listener.
        if (FileUtils.getStorageSettingsIntent() != null) {
            this.manageButton.setVisibility(View.VISIBLE);
            this.manageButton.setOnClickListener(new ManageClickListener(this));
        }
        // Collapsing waits for layout because setProgress uses the title's height, which is only
        // known once laid out.
        Views.runOnLayout(this, new CollapseOnLayout(this));
    }

    public final void setProgress(float progress) {
        // For example, progress 0.5 with an 80px title moves the bar up 40px; progress 1 leaves it
        // unshifted.
        this.storageBar.setTranslationY((-(1.0f - progress)) * ((float) this.titleView.getHeight()));
        this.titleView.setAlpha(progress);
        this.detailsView.setAlpha(progress);
        this.legendView.setAlpha(progress);
        this.manageButton.setAlpha(progress);
    }

    public final void setManageEnabled(boolean enabled) {
        this.manageButton.setEnabled(enabled);
    }

    static final class CollapseOnLayout implements LayoutCallback {
        final StorageWarningSheet sheet;

        CollapseOnLayout(StorageWarningSheet sheet) {
            this.sheet = sheet;
        }

        @Override
        public final void onLayoutReady() {
            this.sheet.setProgress(0.0f);
        }
    }

    static final class ManageClickListener extends ClickListenerWrapper {
        final StorageWarningSheet sheet;

        ManageClickListener(StorageWarningSheet sheet) {
            this.sheet = sheet;
        }

        @Override
        public final void onClicked(View v) {
            // Availability is checked on each click, so a change in the store takes effect on the
            // next tap.
            if (AppServices.getFdiStore().storageSettings.isManageAvailable()) {
                if (this.sheet.listener != null) {
                    this.sheet.listener.onManageStorage();
                }
            } else {
                // The listener is passed on even when null; the manage sheet checks for null
                // before using it.
                IoUtils.getSheetHost(this.sheet.getContext()).show(DownloadsStorageManageSheet.create(this.sheet.listener));
            }
        }
    }
}
