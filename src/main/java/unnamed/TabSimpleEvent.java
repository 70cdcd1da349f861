package unnamed;

/**
 * Wrapper class for {@link Tab}-related events.
 */
public class TabSimpleEvent extends TabWrapper {

	/**
	 * Carries only the tab; the event class itself is the message.
	 */
	public TabSimpleEvent(Tab tab) {
		super(tab);
	}

}
