package unnamed;

/**
 * The storage category a cached record belongs to; id is the number its store name carries
 * ("b_" + id), the same numbering as StorageType's codes.
 */
public enum CacheCategory {
    BOOKMARKS(2),
    HISTORY(4),
    SPEED_DIAL(6),
    WAND(12),
    DOWNLOADS(15),
    GENERAL(16);

    final int id;

    CacheCategory(int id) {
        this.id = id;
    }
}
