/*
 * Bus event posted by FavoriteFolder.notifyStateChange, naming the folder concerned.
 */
package unnamed;

public class FolderEvent {
    public final FavoriteFolder folder;

    public FolderEvent(FavoriteFolder folder) {
        this.folder = folder;
    }
}
