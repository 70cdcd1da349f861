package unnamed;

/**
 * Event carrying a {@link Tab} and a URL.
 */
public class TabUrlEvent extends TabWrapper {

	public final String url;

	/**
	 * The URL is stored as given and is not checked.
	 */
	public TabUrlEvent(Tab tab, String url) {
		super(tab);
		this.url = url;
	}

}
