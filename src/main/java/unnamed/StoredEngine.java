package unnamed;

/**
 * An engine definition that the repository builds its entries from when it has nothing saved.
 */
final class StoredEngine {
    final String searchUrl;
    final String suggestUrl;
    final String name;
    boolean isDefault;

    StoredEngine(String searchUrl, String suggestUrl, String name) {
        this.searchUrl = searchUrl;
        this.suggestUrl = suggestUrl;
        this.name = name;
    }
}
