package com.opera.android.downloads;

import android.view.View;

import unnamed.AppServices;
import unnamed.ClickListenerWrapper;
import unnamed.IoUtils;

final class StorageWarningSheet$2 extends ClickListenerWrapper {
    final StorageWarningSheet sheet;

    StorageWarningSheet$2(StorageWarningSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClicked(View v) {
        // When managing is available the listener handles it directly. Otherwise a second sheet
        // opens and gets the same listener, which may be null.
        if (AppServices.getFdiStore().storageSettings.isManageAvailable()) {
            if (this.sheet.listener != null) {
                this.sheet.listener.onManageStorage();
            }
        } else {
            IoUtils.getSheetHost(this.sheet.getContext()).show(DownloadsStorageManageSheet.create(this.sheet.listener));
        }
    }
}
