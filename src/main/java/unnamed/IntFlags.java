package unnamed;

/**
 * FIRST and SECOND are distinct bits and can be combined, e.g. 1 | 2 = 3.
 */
public final class IntFlags {
	public static final int FIRST = 1;
	public static final int SECOND = 2;
	/** The release build type, compared with BuildInfo.TYPE. */
	public static final int RELEASE = SECOND;
	private static final int[] VALUES = new int[]{FIRST, SECOND};
}
