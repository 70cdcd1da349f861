package unnamed;

/**
 * Event carrying a {@link Tab} and a text.
 */
public class TabTextEvent extends TabWrapper {

	public final String text;

	/**
	 * The text is stored as given, including null.
	 */
	public TabTextEvent(Tab tab, String text) {
		super(tab);
		this.text = text;
	}

}
