/*
 * Callback run when an anchored popup is dismissed.
 */
package unnamed;

public interface DismissListener {

    void onDismiss();

}
