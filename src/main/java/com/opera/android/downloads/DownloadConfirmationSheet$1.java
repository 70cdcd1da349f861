/*
 * Relays the folder picked through the sheet's SourceHolder into its FolderResolver as
 * contentSource, then re-runs the destination check so the error strip matches the new folder.
 */
package com.opera.android.downloads;

import unnamed.SourceListener;
import unnamed.OperaFile;

public final class DownloadConfirmationSheet$1 implements SourceListener
{
    final DownloadConfirmationSheet sheet;

    DownloadConfirmationSheet$1(DownloadConfirmationSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public final void onSourceChosen(OperaFile source)
    {
        DownloadConfirmationSheet.getResolver(sheet).contentSource = source;
        DownloadConfirmationSheet.refreshPermissions(sheet);
    }
}
