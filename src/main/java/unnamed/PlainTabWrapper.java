/*
 * A TabWrapper that carries only its tab and adds nothing.
 */
package unnamed;

public class PlainTabWrapper extends TabWrapper {

	public PlainTabWrapper ( final Tab tab ) {
		super ( tab );
	}
}
