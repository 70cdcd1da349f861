/*
 * Immutable event carrying a download index and whether to expand the sheet.
 */
package unnamed;

public final class FocusDownloadEvent {
	public final int downloadIndex;
	public final boolean expandSheet;

	public FocusDownloadEvent(int downloadIndex, boolean expandSheet) {
		this.downloadIndex = downloadIndex;
		this.expandSheet = expandSheet;
	}
}
