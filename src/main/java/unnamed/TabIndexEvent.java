package unnamed;

/**
 * Extension of {@link TabWrapper} which carries the index of a
 * {@link Tab}.
 */
public class TabIndexEvent extends TabWrapper {

	public final int index;

	/**
	 * The index is stored unchecked against any tab count.
	 */
	public TabIndexEvent(Tab tab, int index) {
		super(tab);
		this.index = index;
	}

}
