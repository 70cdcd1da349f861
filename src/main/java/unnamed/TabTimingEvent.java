package unnamed;

/**
 * Extension of {@link TabWrapper} carrying timing values and a progress.
 */
public class TabTimingEvent extends TabWrapper {

	public final long startTime, duration;
	public final float progress;

	/**
	 * Start time, duration and progress are stored without any range check.
	 */
	public TabTimingEvent(Tab tab, long startTime, long duration, float progress) {
		super(tab);
		this.startTime = startTime;
		this.duration = duration;
		this.progress = progress;
	}

}
