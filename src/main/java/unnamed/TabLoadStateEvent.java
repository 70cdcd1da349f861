package unnamed;

/**
 * Event carrying a {@link Tab} and its loading flag.
 */
public class TabLoadStateEvent extends TabStateEvent {

	/**
	 * The loading flag is fixed when the event is created.
	 */
	public final boolean loading;

	public TabLoadStateEvent(Tab tab, boolean loading) {
		super(tab, loading);
		this.loading = loading;
	}

}
