/*
 * Dialog listener that carries two delete flags from a confirmation prompt into the fragment's
 * save call. The flags are fixed when the listener is built and passed on unchanged.
 */
package unnamed;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DownloadLocationFragment owner;
    /**
     * Passed as the second and third arguments of save and read nowhere else in this class.
     */
    private final boolean deleteData;
    private final boolean deleteFile;

    private DeleteConfirmListener(DownloadLocationFragment owner, boolean deleteData, boolean deleteFile) {
        this.owner = owner;
        this.deleteData = deleteData;
        this.deleteFile = deleteFile;
    }

    /**
     * The byte argument is ignored; it only separates this package-visible constructor from the
     * private one.
     */
    DeleteConfirmListener(DownloadLocationFragment owner, boolean deleteData, boolean deleteFile, byte unused) {
        this(owner, deleteData, deleteFile);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes for every button. Only the positive button saves over the existing
        // file, passing both flags through.
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.owner.save(true, this.deleteData, this.deleteFile);
                break;
        }
    }

}
