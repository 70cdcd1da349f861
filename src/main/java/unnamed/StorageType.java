/*
 * Storage areas, each with a numeric code that DiskCache uses as an uppercase-hex folder name and
 * passes to native code in exists.
 */
package unnamed;

public enum StorageType {
    CRITICAL(0),
    SETTINGS(1),
    BOOKMARKS(2),
    FEEDS(3),
    HISTORY(4),
    RESOURCES(5),
    SPEED_DIAL(6),
    LOG(7),
    SEARCH_ENGINES(8),
    ENTERED_URLS(9),
    EXTENSIONS(10),
    SAVED_PAGES(11),
    WAND(12),
    LINK(13),
    STATE(14),
    DOWNLOADS(15),
    GENERAL(16),
    FAVORITES(17),
    TOPURL(18),
    CATEGORIZED_SEARCH_ENGINES(19);

    /**
     * Distinct values 0 to 19, in declaration order.
     */
    final int code;

    private StorageType(int code) {
        this.code = code;
    }
}
