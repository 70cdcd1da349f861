package unnamed;

/**
 * A token sent to the event bus when the smart compression data is reloaded.
 */
public class ReloadToken {
	private ReloadToken () {}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	ReloadToken ( final byte unused ) {
		this ();
	}
}
