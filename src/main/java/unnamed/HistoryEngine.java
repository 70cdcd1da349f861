/*
 * Exposes the entry stored at index id in SearchRegistry.state.engineItems as a search engine.
 * Each getter looks the entry up again on every call, so the results follow the registry's current
 * contents. Both request hooks hand the registry's entry to SearchRegistry's static request
 * methods. isSecure is true when this engine is the owner's default, or when the registry's
 * selected index equals its id.
 */
package unnamed;

public final class HistoryEngine extends BaseSearchEngine {

    final SearchEngineManager owner;

    HistoryEngine(SearchEngineManager manager, int id) {
        super(id);
        this.owner = manager;
    }

    @Override
    protected final void requestSuggestion(String query, String type) {
        SearchEngineEntry engEntry = SearchRegistry.state.getEngineEntry(super.id);
        int id = super.id;
        // The registry's editor is passed along with the entry, the query, the type and the id.
        SearchRegistry.requestSuggestion(engEntry, query, type, SearchRegistry.state.editor, id);
    }

    @Override
    protected final void requestSuggestions(String query, boolean isVoice, SuggestionsCallback callback) {
        SearchRegistry repo = SearchRegistry.getInstance();
        int id = super.id;
        SearchEngineEntry engine = repo.getEngineEntry(id);
        SearchRegistry.fetchSuggestions(engine, query, isVoice, callback);
    }

    @Override
    public final String getName() {
        int id = super.id;
        return SearchRegistry.state.engineItems.get(id).entry.getName();
    }

    @Override
    public final String getUrl() {
        int id = super.id;
        return SearchRegistry.state.engineItems.get(id).entry.url;
    }

    @Override
    public final boolean isDefaultOption() {
        int id = super.id;
        // A true flag here makes isDisabled true, which excludes the engine from the
        // default-engine search.
        return SearchRegistry.state.engineItems.get(id).entry.defaultOption;
    }

    @Override
    public final String getId() {
        int id = super.id;
        return SearchRegistry.state.engineItems.get(id).getId();
    }

    @Override
    public final boolean isHidden() {
        int id = super.id;
        return SearchRegistry.state.engineItems.get(id).isHidden();
    }

    @Override
    public final boolean isSecure() {
        // This is read before updateDefaultEngine replaces defaultEngine, because the first test
        // depends on it.
        return this.owner.defaultEngine == this || SearchRegistry.selectedIndex() == super.id;
    }

    @Override
    protected final String getIconPath() {
        int id = super.id;
        String rawIconPath = SearchRegistry.state.engineItems.get(id).rawIconPath();
        // A null result from iconValue leads BaseSearchEngine to draw the default icon and to
        // report hasSuggestions as false.
        return SearchRegistry.iconValue(rawIconPath);
    }

    @Override
    protected final String getIconUrl() {
        int id = super.id;
        String rawIconUrl = SearchRegistry.state.engineItems.get(id).rawIconUrl();
        return SearchRegistry.iconValue(rawIconUrl);
    }
};
