/*
 * Called when a timed card item is dismissed.
 */
package unnamed;

interface DismissCallback {
    void onDismiss();
}
