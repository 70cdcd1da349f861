/*
 * Dialog button listener for the download confirmation sheet. It dismisses the dialog on any
 * button, and only for the positive button does it confirm the download with two stored flags.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.downloads.DownloadConfirmationSheet;

/**
 * <p>
 * Confirmation/cancel response from a dialog.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DownloadConfirmationSheet sheet;
    /**
     * keepA and keepB are passed unchanged as the third and fourth arguments of confirmDownload.
     */
    private final boolean keepA;
    private final boolean keepB;

    private ConfirmClickListener(DownloadConfirmationSheet downloadConfirmationSheet,
                                 boolean keepA, boolean keepB) {
        this.sheet = downloadConfirmationSheet;
        this.keepA = keepA;
        this.keepB = keepB;
    }

    /**
     * The marker byte is ignored.
     */
    public ConfirmClickListener(DownloadConfirmationSheet downloadConfirmationSheet,
                                boolean keepA, boolean keepB, byte marker) {
        this(downloadConfirmationSheet, keepA, keepB);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int clickation) {
        dialogInterface.dismiss();
        switch (clickation) {
            // -1 is DialogInterface.BUTTON_POSITIVE; every other button only dismisses.
            case -1:
                DownloadConfirmationSheet.confirmDownload(this.sheet, true, this.keepA, this.keepB);
                return;
            default:
                return;
        }
    }
}
