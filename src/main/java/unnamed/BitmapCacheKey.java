package unnamed;

/**
 * Memory cache key of a bitmap decoded from a file path.
 */
final class BitmapCacheKey {
    private final String path;

    BitmapCacheKey(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapCacheKey && ((BitmapCacheKey) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
