/*
 * Event posted by FolderNode.open, carrying the folder to open.
 */
package unnamed;

public class FolderHolder {
    public final FolderNode folder;

    public FolderHolder(FolderNode folder) {
        this.folder = folder;
    }
}
