package com.opera.android.downloads;

import unnamed.BaseBottomSheet;
import unnamed.SheetCallback;
import unnamed.StorageSheetListener;

final class DownloadsStorageManageSheet$1 implements SheetCallback {
    final StorageSheetListener listener;

    DownloadsStorageManageSheet$1(StorageSheetListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the listener to the inflated sheet. The cast assumes the layout's root is a
     * DownloadsStorageManageSheet.
     */
    @Override
    public final void onShown(BaseBottomSheet sheetView) {
        ((DownloadsStorageManageSheet) sheetView).listener = this.listener;
        ((DownloadsStorageManageSheet) sheetView).onShown();
    }

    @Override
    public final void onDismissed() {
    }
}
