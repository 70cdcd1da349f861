/*
 * Requests a default-browser dialog; DefaultBrowserHelper sets notFromSettings as the inverse of
 * its stored flag.
 */
package unnamed;

public class DialogRequest {

    public final DefaultDialogType dialogType;
    public final boolean notFromSettings;

    public DialogRequest(DefaultDialogType dialogType, boolean notFromSettings) {
        this.dialogType = dialogType;
        this.notFromSettings = notFromSettings;
    }
}
