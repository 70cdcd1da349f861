package unnamed;

/**
 * Told when a dialog that the sheet manager put on screen is gone, so that it can show the next.
 */
public interface DialogQueueListener {
    void onDialogFinished(DialogHost dialog);
}
