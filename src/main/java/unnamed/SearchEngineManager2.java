/*
 * Keeps the search engines the user has added. entries is the persisted list, and enginesByName
 * together with names groups the SearchEngine objects built from entries by keyword, in first-seen
 * order. load replaces everything from the store, addEngine and removeEngine change entries, save
 * them and update the groups, and forEachEngine walks the groups. While saving is suspended, save
 * writes nothing and the groups start empty. resumeSaving writes the current entries once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SearchEngineManager2
{
    public static SearchEngineManager2 instance;

    private final SearchEngineStore store = new SearchEngineStore();
    
    protected List<SearchEngineEntry> entries = new ArrayList<>();
    private Map<String, List<SearchEngine>> enginesByName = new HashMap<>();
    /**
     * Keywords in insertion order; forEachEngine walks these, since the HashMap keeps no order.
     */
    private final List<String> names = new ArrayList<>();
    
    protected boolean suspended;
    public boolean loaded;

    public final void load()
    {
        // A null result leaves the entries, the groups and loaded as they were.
        SearchEngineListData data = (SearchEngineListData) store.load();
        if (data != null)
        {
            loaded = true;
            entries = data.entries;
            enginesByName = new HashMap<>();
            names.clear();
            for (SearchEngineEntry entry : entries)
            {
                // Each loaded entry gets a new SearchEngine and takes that engine's id.
                registerEntry(entry);
            }
        }
    }

    public final void forEachEngine(SearchEngineVisitor visitor)
    {
        // Engines are visited grouped under their keyword, which is passed as the name.
        for (String name : names)
        {
            List<SearchEngine> list = enginesByName.get(name);
            for (SearchEngine engine : list)
            {
                visitor.visit(name, engine);
            }
        }
    }

    public final void suspendSaving()
    {
        suspended = true;
        // Clears the groups but keeps entries, so resumeSaving still writes every entry.
        enginesByName = new HashMap<>();
        names.clear();
    }

    public final void resumeSaving()
    {
        suspended = false;
        loaded = true;
        save();
    }

    public final SearchEngine addEngine(String name, String url, String suggestUrl, String iconUrl, String keyword)
    {
        SearchEngineEntry entry = new SearchEngineEntry();
        entry.name = name;
        entry.url = url;
        // Null suggest and icon URLs become empty strings, so serialize always has a string to
        // write for them.
        entry.suggestUrl = suggestUrl == null ? "" : suggestUrl;
        entry.iconUrl = iconUrl == null ? "" : iconUrl;
        entry.keyword = keyword;
        entry.engineId = 0;
        entries.add(entry);
        save();
        return registerEntry(entry);
    }

    /**
     * Finds the first entry with the given id, removes it and saves. It then drops the matching
     * engine from its keyword group, and drops the group once it is empty. engineId must belong to
     * an entry in the list.
     */
    final void removeEngine(int engineId)
    {
        SearchEngineEntry entry = null;
        for (SearchEngineEntry each : entries)
        {
            if (each.engineId == engineId)
            {
                entry = each;
                break;
            }
        }
        entries.remove(entry);
        save();

        List<SearchEngine> list = enginesByName.get(entry.keyword);
        for (SearchEngine engine : list)
        {
            if (engine.id == entry.engineId)
            {
                list.remove(engine);
                if (list.isEmpty())
                {
                    enginesByName.remove(entry.keyword);
                    names.remove(entry.keyword);
                }
                // Stops at the first match, so the loop does not continue over the list it just
                // changed.
                break;
            }
        }
    }

    private SearchEngine registerEntry(SearchEngineEntry entry)
    {
        List<SearchEngine> list = enginesByName.get(entry.keyword);
        if (list == null)
        {
            list = new ArrayList<>();
            enginesByName.put(entry.keyword, list);
            names.add(entry.keyword);
        }

        // The entry takes the id of the newly built engine, and removeEngine later matches on that
        // id.
        SearchEngine engine = new SearchEngine(-1, entry.name, entry.url, entry.suggestUrl, entry.iconUrl, null, null, false, false, false, false, "", false);
        entry.engineId = engine.id;
        list.add(engine);
        return engine;
    }

    // Persists the entries unless saving is currently suspended.
    private void save()
    {
        if (!suspended)
        {
            store.save(SearchEngineListData.serialize(entries));
        }
    }
}
