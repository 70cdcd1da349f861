package unnamed;

/**
 * Mutable holder of a page load's timing: wall-clock and uptime at its start and the highest
 * progress reached; the fields start at zero.
 */
final class TimingSample {
	public long startTime, startUptime;
	public float maxProgress;

	private TimingSample () {}

	TimingSample ( final byte unused ) {
		this ();
	}
}
