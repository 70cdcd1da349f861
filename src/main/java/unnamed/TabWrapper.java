package unnamed;

/**
 * An event with a single tab.
 */
public class TabWrapper {

	/**
	 * The tab.
	 */
	public final Tab tab;

	/**
	 * The tab is stored as given; null is not rejected.
	 */
	public TabWrapper ( final Tab tab ) {
		this.tab = tab;
	}
}
