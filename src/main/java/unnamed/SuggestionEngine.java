/*
 * Exposes a native registry entry as a search engine. The name, URL and secure flag come from
 * SearchRegistry.state.getEntry. The id, the hidden flag and the icons come from nativeItems at
 * the same index. It is never a default option, so it counts as disabled only after removal.
 * isSecure is true when this engine is the owner's default or its entry is marked secure. Requests
 * pass the registry's listener along with the entry.
 */
package unnamed;

public final class SuggestionEngine extends BaseSearchEngine {

    final SearchEngineManager owner;

    SuggestionEngine(SearchEngineManager manager, int id) {
        super(id);
        this.owner = manager;
    }

    @Override
    protected final void requestSuggestion(String query, String type) {
        SearchEngineEntry entry = SearchRegistry.state.getEntry(super.id);
        int id = super.id;
        SearchRegistry.requestSuggestion(entry, query, type, SearchRegistry.state.listener, id);
    }

    @Override
    protected final void requestSuggestions(String query, boolean isVoice, SuggestionsCallback callback) {
        SearchRegistry repo = SearchRegistry.getInstance();
        int id = super.id;
        SearchEngineEntry engine = repo.getEntry(id);
        SearchRegistry.fetchSuggestions(engine, query, isVoice, callback);
    }

    @Override
    public final String getName() {
        int id = super.id;
        return SearchRegistry.state.getEntry(id).getName();
    }

    @Override
    public final String getUrl() {
        int id = super.id;
        return SearchRegistry.state.getEntry(id).url;
    }

    @Override
    public final boolean isDefaultOption() {
        // With this always false, isDisabled depends only on the removed flag.
        return false;
    }

    @Override
    public final String getId() {
        int id = super.id;
        return SearchRegistry.state.nativeItems.get(id).getId();
    }

    @Override
    public final boolean isHidden() {
        int id = super.id;
        return SearchRegistry.state.nativeItems.get(id).isHidden();
    }

    @Override
    public final boolean isSecure() {
        // For example, an entry that is not marked secure still reports true while this engine is
        // the owner's defaultEngine.
        if (this.owner.defaultEngine != this) {
            int id = super.id;
            if (!SearchRegistry.state.getEntry(id).secure) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected final String getIconPath() {
        int id = super.id;
        String rawIconPath = SearchRegistry.state.nativeItems.get(id).rawIconPath();
        // As in HistoryEngine, a null icon value leads to the default icon and to hasSuggestions
        // being false.
        return SearchRegistry.iconValue(rawIconPath);
    }

    @Override
    protected final String getIconUrl() {
        int id = super.id;
        String rawIconUrl = SearchRegistry.state.nativeItems.get(id).rawIconUrl();
        return SearchRegistry.iconValue(rawIconUrl);
    }
};
