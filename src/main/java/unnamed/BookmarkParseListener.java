/*
 * Receives folder and bookmark events from BookmarkFileReader; that reader never calls onTitle.
 */
package unnamed;

public interface BookmarkParseListener extends MigrationContext {

    void onParseEnd();

    void onTitle(String bookmarkTitle);

    void onFolderEntry(String folderTitle, String folderUuid);

    void onBookmarkEntry(String bookmarkUuid, String bookmarkTitle, String bookmarkUrl);
}
