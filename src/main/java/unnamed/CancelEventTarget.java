package unnamed;

/**
 * The owner of an overlay fragment dialog, told when the dialog is dismissed: the fragment's view
 * goes (BackHandlingFragment.backCallback).
 */
public interface CancelEventTarget extends FragmentCallback {
    void onDismiss();
}
