/*
 * Three default-browser dialog kinds. DefaultBrowserHelper persists their ordinals, so their order
 * matters.
 */
package unnamed;

public enum DefaultDialogType {
	AutomaticSetDefault, SettingsSetDefault, ClearDefault;

	private DefaultDialogType() {
	}
}
