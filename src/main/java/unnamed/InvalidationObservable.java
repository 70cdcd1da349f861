package unnamed;

/**
 * An object which can have listeners subscribed to notifications when updated.
 */
public interface InvalidationObservable {

	/**
	 * @return {@code false} if this is out of date.
	 */
	boolean isUpToDate();

	/**
	 * Adds a listener to notify when this becomes out of date.
	 *
	 * @param listener The listener to add.
	 */
	void addListener(InvalidationObserver listener);

	/**
	 * Removes a listener, so that it is not notified of changes.
	 *
	 * @param listener The target for removal.
	 */
	void removeListener(InvalidationObserver listener);

	/**
	 * @return {@code true} if anything observes this.
	 */
	boolean hasObservers();

	/**
	 * Brings out-of-date dependencies up to date.
	 */
	void update();
}
