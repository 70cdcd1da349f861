/*
 * A public TabWrapper event carrying just its tab.
 */
package unnamed;

public class TabOnlyEvent extends TabWrapper {

	public TabOnlyEvent ( final Tab tab ) {
		super ( tab );
	}
}
