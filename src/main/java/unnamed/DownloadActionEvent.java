package unnamed;

/**
 * <p>
 * Download event for a single item.
 */
public class DownloadActionEvent extends DownloadEvent {
   public DownloadActionEvent(DownloadItem dataFile) {
      // The item goes straight to the base event; this class adds no state.
      super(dataFile);
   }
}
