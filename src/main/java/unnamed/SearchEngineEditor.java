/*
 * Keeps the manager's engineList of HistoryEngine objects in step with calls that name engines by
 * registry id. Engines are found by a linear scan that compares ids. Insertions, removals and
 * updates that can affect the default engine re-run applyOverride first, and then choose a
 * fallback selection. pickFallbackEngine prefers the manager's default engine, and otherwise takes
 * the engine whose id equals the registry's selected index. Most changes end with the manager's
 * notifyListeners.
 */
package unnamed;

import java.util.List;

public final class SearchEngineEditor implements EngineEditorApi {

    final SearchEngineManager owner;

    protected SearchEngineEditor(SearchEngineManager manager) {
        this.owner = manager;
    }

    private int indexOfId(int id) {
        int i = 0;
        // Every member of the list is assumed to be a HistoryEngine; any other SearchEngine type
        // here would throw ClassCastException.
        for (HistoryEngine engine : (List<HistoryEngine>) (List) this.owner.engineList) {
            if (engine.id == id) {
                return i;
            }
            i++;
        }

        // Callers treat -1 as "not in the list" and test for index >= 0.
        return -1;
    }

    private HistoryEngine findById(int id) {
        int index = indexOfId(id);
        return index >= 0 ? (HistoryEngine) this.owner.engineList.get(index) : null;
    }

    @Override
    public final void addEngine() {
        // Appends a StoredEngine built from the GOOGLE definition to the fetcher's entries when
        // its search URL and name are non-null; this method notifies no listeners.
        String searchUrl = SearchEngineManager.GOOGLE.searchUrl;
        String suggestUrl = SearchEngineManager.GOOGLE.suggestUrl;
        String name = SearchEngineManager.GOOGLE.name;

        if (searchUrl != null && name != null) {
            SearchRegistry.state.fetcher.entries.add(new StoredEngine(searchUrl, suggestUrl, name));
        }
    }

    @Override
    public final void removeEngine(int id) {
        int index = indexOfId(id);
        if (index >= 0) {
            HistoryEngine removedEngine = (HistoryEngine) this.owner.engineList.remove(index);
            removedEngine.removed = true;
            if (this.owner.defaultEngine == removedEngine) {
                // The override is re-applied before the selection fallback, so pickFallbackEngine
                // sees the updated defaultEngine.
                this.owner.applyOverride();
            }

            if (this.owner.selectedEngine == removedEngine) {
                this.owner.setSelectedEngine(pickFallbackEngine());
            }

            this.owner.notifyListeners();
        }
    }

    @Override
    public final void insertEngine(int id, int after) {
        HistoryEngine oldEngine = findById(id);
        if (oldEngine == null) {
            HistoryEngine engine = new HistoryEngine(this.owner, id);
            // If after is found at index 2, the new engine goes to index 3, directly after it. A
            // negative after gives 0, and an unknown after gives -1 + 1 = 0, so both put the
            // engine at the front.
            int afterIndex = after >= 0 ? indexOfId(after) + 1 : 0;
            this.owner.engineList.add(afterIndex, engine);
            // The new engine may match the stored override, so the default is recomputed.
            this.owner.applyOverride();
            this.owner.notifyListeners();
        }
    }

    @Override
    public final void setEngineUrl(String url, int id) {
        HistoryEngine engine = findById(id);
        // Requires id to be in the list, since findById returns null for an unknown id.
        engine.suggestion = url;
    }

    @Override
    public final void setEngineSuggestUrl(String suggestUrl, String query, int id) {
        HistoryEngine engine = findById(id);
        if (suggestUrl.contains("?") || suggestUrl.contains("#")) {
            engine.suggestion = suggestUrl;
        } else {
            engine.suggestion = suggestUrl + "?" + query;
        }
    }

    public final SearchEngine pickFallbackEngine() {
        if (this.owner.defaultEngine != null) {
            return this.owner.defaultEngine;
        }
        // The registry's selected index is used directly as an engine id.
        int index = SearchRegistry.selectedIndex();
        return findById(index);
    }

    @Override
    public final void onEngineUpdated(int id) {
        HistoryEngine engine = findById(id);
        if (engine != null) {
            // An engine that has become a default option now counts as disabled, so re-running the
            // override drops it as the default.
            if (engine == this.owner.defaultEngine && engine.isDefaultOption()) {
                this.owner.applyOverride();
            }

            // A selected engine that has become disabled this way is replaced by the fallback.
            if (engine == this.owner.selectedEngine && engine.isDefaultOption()) {
                this.owner.setSelectedEngine(pickFallbackEngine());
            }

            this.owner.notifyListeners();
        }
    }

    /**
     * After removal the engine goes in at the index of after, directly before that engine. A
     * negative or unknown after appends it at the end.
     */
    @Override
    public final void moveEngine(int id, int after) {
        int index = indexOfId(id);
        if (index >= 0) {
            SearchEngine engine = this.owner.engineList.remove(index);
            // The position of after is taken after the removal. For example, moving A after C in
            // [A, B, C] removes A to give [B, C], finds C at 1, and ends as [B, A, C].
            if (after >= 0 && indexOfId(after) >= 0) {
                int afterIndex = indexOfId(after);
                this.owner.engineList.add(afterIndex, engine);
            } else {
                this.owner.engineList.add(engine);
            }

            this.owner.notifyListeners();
        }
    }

    @Override
    public final void selectEngine(int id, int after) {
        // The selection changes only when nothing is selected or the current selection has this
        // id. The new selection is the engine with id after, or null if there is none.
        if (this.owner.selectedEngine == null || ((BaseSearchEngine) this.owner.selectedEngine).id == id) {
            this.owner.setSelectedEngine(findById(after));
            this.owner.notifyListeners();
        }
    }
}
