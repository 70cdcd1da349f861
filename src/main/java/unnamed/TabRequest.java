/*
 * Mutable per-tab snapshot that refresh hands to processRequests.
 */
package unnamed;

final class TabRequest {
	public Tab tab;
	public String title, fileKey;
	public boolean loading, needsThumbnail;

	private TabRequest () {}

	TabRequest ( final byte unused ) {
		this ();
	}
}
