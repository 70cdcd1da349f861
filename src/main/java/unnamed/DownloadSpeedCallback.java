package unnamed;

/**
 * Listeners that return true from wantsUpdates get updates every 250 ms, others once a second. The
 * value is read on add and on remove.
 */
public interface DownloadSpeedCallback {

	/**
	 * An update was sent for the speed and ETA to the given values.
	 *
	 * @param speed  the overall download speed
	 * @param eta    the estimated time left for the download that takes the longest
	 * @param forced true for the quick in-between updates that only go to
	 *               listeners wanting real-time updates. Otherwise, false.
	 */
	void onSpeedUpdate(long speed, long eta, boolean forced);

	/**
	 * An update was sent to signify no files being downloaded.
	 */
	void onIdle();

	/**
	 * Determines if this listener wants accurate updates for speed,
	 * which is faster but more intensive.
	 *
	 * @return true if it wants real-time updates
	 */
	boolean wantsUpdates();

}
