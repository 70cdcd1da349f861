/*
 * Holds one option's key, title, description and on/off state.
 */
package unnamed;

class FeatureOption {
	private final boolean locked;
	protected boolean defaultEnabled;
	protected boolean enabled;
	private final String description;
	private final String key;
	private final String title;

	FeatureOption(String key, String title, String description, boolean enabled) {
		this.key = key;
		this.title = title;
		this.description = description;
		this.enabled = enabled;
		// defaultEnabled keeps the constructor value, so it stays known after enabled is changed
		// through the protected field.
		this.defaultEnabled = enabled;
		this.locked = false;
	}

	public boolean isEnabled() {
		return this.enabled;
	}
}
