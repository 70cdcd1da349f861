package com.opera.android.downloads;

import unnamed.LayoutCallback;

final class StorageWarningSheet$1 implements LayoutCallback {
    final StorageWarningSheet sheet;

    StorageWarningSheet$1(StorageWarningSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onLayoutReady() {
        // Starts collapsed, with the bar over the title and the title, labels and button
        // transparent.
        this.sheet.setProgress(0.0f);
    }
}
