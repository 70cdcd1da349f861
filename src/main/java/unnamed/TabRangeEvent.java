package unnamed;

/**
 * Extension of {@link TabWrapper} carrying two indices.
 */
public class TabRangeEvent extends TabWrapper {

	public final int fromIndex, toIndex;

	/**
	 * Both indices are stored as given; their order is not checked.
	 */
	public TabRangeEvent(Tab tab, int fromIndex, int toIndex) {
		super(tab);
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
	}

}
