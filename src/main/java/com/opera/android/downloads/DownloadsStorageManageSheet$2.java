package com.opera.android.downloads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import unnamed.ClickListenerWrapper;

final class DownloadsStorageManageSheet$2 extends ClickListenerWrapper {
    final DownloadsStorageManageSheet sheet;
    final Intent intent;

    DownloadsStorageManageSheet$2(DownloadsStorageManageSheet sheet, Intent intent) {
        this.sheet = sheet;
        this.intent = intent;
    }

    @Override
    public final void onClicked(View v) {
        // The listener is optional, and it is told before the settings activity starts.
        if (this.sheet.listener != null) {
            this.sheet.listener.onOpenStorageSettings();
        }
        try {
            this.sheet.getContext().startActivity(this.intent);
        } catch (ActivityNotFoundException e) {
            // No activity can handle the settings intent; just close the sheet.
        }
        // The sheet hides whether or not the activity could be started.
        this.sheet.hide();
    }
}
