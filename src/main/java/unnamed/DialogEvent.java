/*
 * Carries a default-browser dialog's type and result code to subscribers; a PENDING result is held
 * back by DefaultBrowserStatistics.
 */
package unnamed;

public class DialogEvent {

    public final DefaultDialogType dialogType;
    public final int resultCode;

    public DialogEvent(DefaultDialogType dialogType, int resultCode) {
        this.dialogType = dialogType;
        this.resultCode = resultCode;
    }
}
