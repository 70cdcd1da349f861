/*
 * Overwrite-confirmation dialog for the download sheet; dismissing it first clears the sheet's
 * reference to it, so the sheet stops holding a closed dialog.
 */
package com.opera.android.downloads;

import android.content.Context;

import unnamed.PermissionDialog;

final class DownloadConfirmationSheet$10 extends PermissionDialog
{
    final DownloadConfirmationSheet sheet;

    DownloadConfirmationSheet$10(DownloadConfirmationSheet sheet, Context context)
    {
        super(context);
        this.sheet = sheet;
    }

    @Override
    public final void dismiss()
    {
        DownloadConfirmationSheet.clearDialog(sheet);
        super.dismiss();
    }
}
