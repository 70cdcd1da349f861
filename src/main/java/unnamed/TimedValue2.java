/*
 * Immutable pair of an int index and a long timestamp.
 */
package unnamed;

public class TimedValue2 {
	public final long timestamp;
	public final int index;

	public TimedValue2(int index, long timestamp) {
		this.index = index;
		this.timestamp = timestamp;
	}
}
