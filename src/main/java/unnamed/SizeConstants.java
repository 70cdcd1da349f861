/*
 * Holds a buffer size of 1024 * 1024 = 1048576.
 */
package unnamed;

public abstract class SizeConstants {

	private static int BUFFER_SIZE = 1024 * 1024;
}
