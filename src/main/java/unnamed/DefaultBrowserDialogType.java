/*
 * The three kinds of default-browser dialog; sendEvent counts both set kinds under one key.
 */
package unnamed;

public enum DefaultBrowserDialogType {
    AutomaticSetDefault,
    SettingsSetDefault,
    ClearDefault;
}
