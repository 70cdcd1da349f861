package unnamed;

/**
 * Listener interface for {@link Tab}-related events.
 */
public interface TabListChangeListener {

	/**
	 * Each callback receives the affected tab object itself.
	 */
	void onTabClosed(Tab tab);

	void onTabMoved(Tab tab, int index);

}
