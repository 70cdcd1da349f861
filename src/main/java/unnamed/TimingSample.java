package unnamed;

/**
 * Mutable holder for start and end times and a ratio; the fields start at zero.
 */
final class TimingSample {
	public long startTime, endTime;
	public float ratio;

	private TimingSample () {}

	TimingSample ( final byte unused ) {
		this ();
	}
}
