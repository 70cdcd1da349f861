package unnamed;

/**
 * Event for a {@link Tab} without further data.
 */
public class TabNoArgEvent extends TabWrapper {

	/**
	 * Holds only the tab; no further data is attached.
	 */
	public TabNoArgEvent(Tab tab) {
		super(tab);
	}

}
