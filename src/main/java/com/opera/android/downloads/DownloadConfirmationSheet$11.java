/*
 * Click handler for the rename field's clear button; it ends renaming and applies the typed name
 * by calling finishRename with apply set to true.
 */
package com.opera.android.downloads;

import android.view.View;

import unnamed.SingleClickListener;

final class DownloadConfirmationSheet$11 extends SingleClickListener
{
    final DownloadConfirmationSheet sheet;

    DownloadConfirmationSheet$11(DownloadConfirmationSheet sheet)
    {
        super();
        this.sheet = sheet;
    }

    @Override
    public final void onSingleClick(View view)
    {
        DownloadConfirmationSheet.finishRename(sheet, true);
    }
}
