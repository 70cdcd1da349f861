package unnamed;

/**
 * <p>
 * Download event for a single item.
 */
public class DownloadActionEvent extends DownloadEvent {
   /** What was done with the item (the statistics count it). */
   public final DownloadChoice action;

   public DownloadActionEvent(DownloadItem dataFile, DownloadChoice action) {
      super(dataFile);
      this.action = action;
   }
}
