/*
 * Immutable pair of two strings named key and value.
 */
package unnamed;

public class UrlTitlePair {
	public final String key;
	public final String value;

	public UrlTitlePair(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
