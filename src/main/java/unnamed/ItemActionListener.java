/*
 * Receives download selections and removals forwarded by the list adapter.
 */
package unnamed;

public interface ItemActionListener {
  void onItemSelected(DownloadItem item);
  void onItemRemoved(DownloadItem item);
}
