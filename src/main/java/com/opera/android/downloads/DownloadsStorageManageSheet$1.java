package com.opera.android.downloads;

import unnamed.SheetInitializer;
import unnamed.SheetView;
import unnamed.StorageSheetListener;

final class DownloadsStorageManageSheet$1 implements SheetInitializer {
    final StorageSheetListener listener;

    DownloadsStorageManageSheet$1(StorageSheetListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the listener to the inflated sheet. The cast assumes the layout's root is a
     * DownloadsStorageManageSheet.
     */
    @Override
    public final void initialize(SheetView sheetView) {
        ((DownloadsStorageManageSheet) sheetView).listener = this.listener;
    }

    @Override
    public final void release() {
    }
}
