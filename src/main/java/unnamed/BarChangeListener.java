package unnamed;

/** Listens to state changes of the favorites bar */
public interface BarChangeListener {
	/**
	 * Called after the favorites notification is posted or cancelled.
	 */
	void onChanged();
}
