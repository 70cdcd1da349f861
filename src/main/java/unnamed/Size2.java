package unnamed;

/**
 * Simple immutable container for both width and height
 */
public class Size2 {

	public final int width, height;

	/**
	 * The values are stored unchecked; zero or negative sizes are kept as given.
	 */
	public Size2 ( final int width, final int height ) {
		this.width = width;
		this.height = height;
	}
}
