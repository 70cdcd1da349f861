package unnamed;

/**
 * Event carrying a {@link Tab} and its loading flag.
 */
public class TabLoadStateEvent extends TabWrapper {

	/**
	 * The loading flag is fixed when the event is created.
	 */
	public final boolean loading;

	public TabLoadStateEvent(Tab tab, boolean loading) {
		super(tab);
		this.loading = loading;
	}

}
