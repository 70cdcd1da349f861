package unnamed;

/**
 * Extension of {@link TabWrapper} carrying a navigation source, a position
 * and an animation flag.
 */
public class TabModeEvent extends TabWrapper {

	public final NavigationSource mode;
	public final int position;
	public final boolean animated;

	/**
	 * All values are final and stored unchecked, so the event never changes after creation.
	 */
	public TabModeEvent(Tab tab, NavigationSource mode, int position, boolean animated) {
		super(tab);
		this.mode = mode;
		this.position = position;
		this.animated = animated;
	}

}
