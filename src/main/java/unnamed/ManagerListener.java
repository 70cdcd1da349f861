package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Takes the registry's changes for the grouped engines of the new search bar.
 */
final class ManagerListener implements EngineEditorApi {
    private final SearchEngineManager owner;

    ManagerListener(SearchEngineManager owner) {
        this.owner = owner;
    }

    @Override
    public final void addEngine() {
        SearchRegistry.state.fetcher.entries.add(new StoredEngine(SearchEngineManager.GOOGLE.searchUrl, SearchEngineManager.GOOGLE.suggestUrl, SearchEngineManager.GOOGLE.name));
    }

    @Override
    public final void removeEngine(int id) {
        SuggestionEngine engine = SearchEngineManager.findSuggestionEngine(owner, id);
        if (engine != null) {
            engine.removed = true;
            for (List<SearchEngine> group : owner.engineGroups.values()) {
                group.remove(engine);
            }
            if (owner.selectedEngine == engine) {
                owner.setSelectedEngine(owner.getFallbackEngine());
            }
            owner.notifyListeners();
        }
    }

    /**
     * Adds the engine to the group of its key, after the engine with id after (at the front when
     * there is none).
     */
    @Override
    public final void insertEngine(int id, int after) {
        if (owner.engineGroups == null) {
            owner.engineGroups = new LinkedHashMap<>();
        }
        String key = SearchRegistry.state.getEntry(id).keyword;
        List<SearchEngine> group = owner.engineGroups.get(key);
        if (group == null) {
            group = new ArrayList<>();
            owner.engineGroups.put(key, group);
        }
        group.add(group.indexOf(SearchEngineManager.findSuggestionEngine(owner, after)) + 1, new SuggestionEngine(owner, id));
        owner.notifyListeners();
    }

    @Override
    public final void setEngineUrl(String url, int id) {
        SearchEngineManager.findSuggestionEngine(owner, id).suggestion = url;
    }

    @Override
    public final void setEngineSuggestUrl(String suggestUrl, String query, int id) {
        SuggestionEngine engine = SearchEngineManager.findSuggestionEngine(owner, id);
        engine.suggestion = suggestUrl.contains("?") || suggestUrl.contains("#") ? suggestUrl : suggestUrl + "?" + query;
    }

    @Override
    public final void onEngineUpdated(int id) {
        owner.notifyListeners();
    }

    @Override
    public final void moveEngine(int id, int after) {
        owner.notifyListeners();
    }

    @Override
    public final void selectEngine(int id, int after) {
        SuggestionEngine engine = SearchEngineManager.findSuggestionEngine(owner, after);
        if (engine != null) {
            owner.setSelectedEngine(engine);
        }
    }
}
