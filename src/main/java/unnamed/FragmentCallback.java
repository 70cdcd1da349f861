package unnamed;

/**
 * The owner that a BackHandlingFragment tells when its view goes: the dialog it showed is dismissed.
 */
public interface FragmentCallback {
    void onDismiss();
}
