/*
 * Holds user-added search engines. entries is the list that gets saved, entriesByName groups
 * SearchEngineEntry copies by keyword, and names keeps the keywords in first-seen order for
 * forEachEntry. register gives each engine a new id that both copies share; add and removeEntry
 * save the list unless the store is suspended. load replaces the list with the stored data and
 * rebuilds the index, while suspend clears the index and stops saving until resume saves the
 * current list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SearchEngineStore {
    public static SearchEngineStore instance;

    private final SearchEngineStorage store = new SearchEngineStorage();
    protected List<EngineEntry> entries = new ArrayList<>();
    private Map<String, List<SearchEngineEntry>> entriesByName = new HashMap<>();
    /**
     * Ids count up from 0 for the life of the store and are not reset by load, so a reload gives
     * new ids.
     */
    private int nextId;
    protected boolean disabled;
    public boolean loaded;
    private final List<String> names = new ArrayList<>();

    private SearchEngineEntry register(EngineEntry entry) {
        List<SearchEngineEntry> list = entriesByName.get(entry.keyword);
        if (list == null) {
            list = new ArrayList<>();
            entriesByName.put(entry.keyword, list);
            // A keyword enters names only when its first engine is registered; later engines with
            // the same keyword join the existing list.
            names.add(entry.keyword);
        }
        SearchEngineEntry searchEntry = new SearchEngineEntry();
        searchEntry.id = nextId++;
        searchEntry.name = entry.name;
        searchEntry.url = entry.url;
        searchEntry.suggestUrl = entry.suggestUrl;
        searchEntry.iconUrl = entry.iconUrl;
        searchEntry.keyword = entry.keyword;
        // The id is written back so removeEntry can match the saved entry and its indexed copy by
        // the same number.
        entry.id = searchEntry.id;
        list.add(searchEntry);
        return searchEntry;
    }

    private void persist() {
        if (!this.disabled) {
            this.store.save(SearchEngineData.serialize(this.entries));
        }
    }

    public final SearchEngineEntry add(String name, String url, String suggestUrl, String iconUrl, String keyword) {
        EngineEntry engineEntry = new EngineEntry();
        engineEntry.name = name;
        engineEntry.url = url;
        // Null optional URLs are stored as empty strings, so saved entries always hold strings for
        // them.
        engineEntry.suggestUrl = suggestUrl == null ? "" : suggestUrl;
        engineEntry.iconUrl = iconUrl == null ? "" : iconUrl;
        engineEntry.keyword = keyword;
        engineEntry.id = 0;
        entries.add(engineEntry);
        // The list is saved before registration, so the saved entry still has id 0; ids are not
        // serialized in any case.
        persist();
        return register(engineEntry);
    }

    public final void load() {
        SearchEngineData data = (SearchEngineData) this.store.getData();
        if (data != null) {
            this.loaded = true;
            this.entries = data.entries;
            // A new map and cleared names keep keywords from before the load out of the rebuilt
            // index.
            this.entriesByName = new HashMap();
            this.names.clear();
            for (EngineEntry entry : this.entries) {
                register(entry);
            }
        }
    }

    final void removeEntry(int id) {
        Iterator<EngineEntry> it = this.entries.iterator();
        EngineEntry removedEntry;
        while (true) {
            if (!it.hasNext()) {
                removedEntry = null;
                break;
            }
            removedEntry = it.next();
            if (removedEntry.id == id) {
                break;
            }
        }
        // Precondition: id belongs to a registered entry, because removedEntry is dereferenced
        // below.
        entries.remove(removedEntry);
        persist();
        List<SearchEngineEntry> list = entriesByName.get(removedEntry.keyword);
        for (SearchEngineEntry engine : list) {
            if (engine.id == removedEntry.id) {
                list.remove(engine);
                if (list.isEmpty()) {
                    entriesByName.remove(removedEntry.keyword);
                    names.remove(removedEntry.keyword);
                }
                // Stop iterating: the list was just modified.
                break;
            }
        }
    }

    public final void forEachEntry(EngineVisitor visitor) {
        for (String keyword : names) {
            // Every keyword in names has a list in the map, because register adds both and
            // removeEntry removes both together.
            for (SearchEngineEntry entry : this.entriesByName.get(keyword)) {
                visitor.visit(keyword, entry);
            }
        }
    }

    public final void suspend() {
        // After this call add still registers new engines, so forEachEntry visits only engines
        // added since, and no change is saved.
        this.disabled = true;
        this.entriesByName = new HashMap();
        this.names.clear();
    }

    public final void resume() {
        this.disabled = false;
        // The index is not rebuilt here; only the current entries list is saved.
        this.loaded = true;
        persist();
    }
}
