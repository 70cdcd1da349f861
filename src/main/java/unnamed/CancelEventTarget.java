package unnamed;

/**
 * The owner of an overlay fragment dialog: cancelled when the fragment's view goes
 * (BackHandlingFragment.backCallback), told when the dialog is dismissed.
 */
public interface CancelEventTarget extends FragmentCallback {
    void onDismiss();
}
