/*
 * Download event that carries auto-start and silent flags plus a tab change listener. The true
 * passed to the superclass is the same for every confirmation event.
 */
package unnamed;

/**
 * <p>
 * Download confirmation.
 */
public class ConfirmationEvent extends DownloadEvent {
	public final boolean isAutoStart;
	public final boolean isSilent;
	public final TabChangeListener choice;

	public ConfirmationEvent(DownloadItem downLoadItem, boolean isAutoStart, boolean isSilent,
			TabChangeListener choice) {
		super(downLoadItem, true);
		this.isAutoStart = isAutoStart;
		this.isSilent = isSilent;
		this.choice = choice;
	}
}
