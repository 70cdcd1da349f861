package unnamed;

/**
 * A built-in engine: its name, search URL template (%s stands for the words) and suggestion URL.
 */
final class EngineDefinition {
    final String name;
    final String searchUrl;
    final String suggestUrl;

    EngineDefinition(String name, String searchUrl, String suggestUrl) {
        this.name = name;
        this.searchUrl = searchUrl;
        this.suggestUrl = suggestUrl;
    }
}
