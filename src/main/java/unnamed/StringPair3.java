package unnamed;

/**
 * Immutable pair of strings; neither key nor value is checked for null.
 */
public class StringPair3 {
	public final String key;
	public final String value;

	public StringPair3(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
