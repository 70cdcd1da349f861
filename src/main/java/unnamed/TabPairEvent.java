package unnamed;

/**
 * An event containing two tabs.
 */
public class TabPairEvent extends TabWrapper {

	/**
	 * The secondary tab.
	 */
	public final Tab secondTab;

	/**
	 * The first tab is stored as the inherited tab field.
	 */
	public TabPairEvent ( final Tab firstTab, final Tab secondTab ) {
		super ( firstTab );
		this.secondTab = secondTab;
	}
}
