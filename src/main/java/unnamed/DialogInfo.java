/*
 * Immutable pairing of a default-browser dialog type with whether the dialog came from settings.
 */
package unnamed;

public class DialogInfo {
    public final DefaultBrowserDialogType type;
    public final boolean fromSettings;

    public DialogInfo(DefaultBrowserDialogType type, boolean settings) {
        this.type = type;
        this.fromSettings = settings;
    }
}
