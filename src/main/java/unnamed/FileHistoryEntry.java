/*
 * Mutable record of one visited page; setTimestamp keeps the millisecond timestamp and its
 * truncated seconds copy in step, and the hash depends only on the URL.
 */
package unnamed;

public final class FileHistoryEntry {
	public FileHistoryEntry(String title, String url, String summary, long timestamp, int frequency) {
		this.title = title;
		this.url = url;
		this.summary = summary;
		this.frequency = frequency;
		setTimestamp(timestamp);
	}

	public String title;
	public String url;
	public String summary;
	public long timestamp;
	public int frequency;

	/** Seconds since epoch. */
	int timestampSeconds;

	@Override
	public final int hashCode() {
		return url.hashCode();
	}

	final void setTimestamp(long millis) {
		timestamp = millis;
		// Only this seconds value is written when the history is saved.
		timestampSeconds = (int) (timestamp / 1000);
	}
}
