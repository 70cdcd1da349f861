/*
 * A package-constructed TabWrapper carrying only its tab.
 */
package unnamed;

public class TabEvent extends TabWrapper {

	TabEvent ( final Tab tab ) {
		super ( tab );
	}
}
