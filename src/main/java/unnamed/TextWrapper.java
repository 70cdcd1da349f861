/*
 * Immutable holder for one string; the public constructor's byte argument is ignored.
 */
package unnamed;

public class TextWrapper {
	public final String text;

	private TextWrapper(String text) {
		this.text = text;
	}

	public TextWrapper(String text, byte marker) {
		this(text);
	}
}
