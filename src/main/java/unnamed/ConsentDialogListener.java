/*
 * Told which gesture closed the consent dialog and whether to remember the choice.
 */
package unnamed;

public interface ConsentDialogListener {
    void onConsentChanged(GestureEvent event, boolean remember);
}
