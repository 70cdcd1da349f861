package unnamed;

/**
 * Receives the registry's changes to the engine list and the search URLs it builds.
 */
public interface EngineEditorApi {
    void addEngine();

    void removeEngine(int id);

    void insertEngine(int id, int after);

    void setEngineUrl(String url, int id);

    void setEngineSuggestUrl(String suggestUrl, String query, int id);

    void onEngineUpdated(int id);

    void moveEngine(int id, int after);

    void selectEngine(int id, int after);
}
