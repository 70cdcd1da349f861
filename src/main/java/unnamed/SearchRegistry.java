package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The search engines by slot id, chained from head through each item's next. It builds an engine's
 * search URL for typed words and hands list changes to the editor.
 */
public final class SearchRegistry {
    static final SearchRegistry state = new SearchRegistry();
    EngineEditorApi editor;
    SuggestionFetcher fetcher;
    ManagerListener listener;
    boolean ready;
    int head = -1;
    final List<EngineItem> engineItems = new ArrayList<>();
    /**
     * Slots of the grouped engines that the new search bar shows.
     */
    final List<EngineItem> nativeItems = new ArrayList<>();

    static SearchRegistry getInstance() {
        return state;
    }

    /**
     * Takes the next free slot; the newest slot becomes the head, so walking the chain from head
     * and inserting each engine at the front rebuilds the list in entry order.
     */
    void addEntry(SearchEngineEntry entry) {
        EngineItem item = new EngineItem(entry, engineItems.size());
        entry.id = item.id;
        item.next = head;
        head = item.id;
        engineItems.add(item);
    }

    SearchEngineEntry getEngineEntry(int id) {
        return engineItems.get(id).entry;
    }

    SearchEngineEntry getEntry(int id) {
        return nativeItems.get(id).entry;
    }

    /**
     * Switches the engine off: it leaves the list but keeps its slot.
     */
    void removeEntry(int id) {
        getEngineEntry(id).enabled = false;
        editor.removeEngine(id);
        EngineRepository.getInstance().finish();
    }

    /**
     * Switches the engine on again, after the nearest enabled engine that comes before it.
     */
    void setChecked(int id, boolean checked) {
        getEngineEntry(id).enabled = checked;
        if (checked) {
            int after = -1;
            for (int i = id - 1; i >= 0 && after < 0; i--) {
                if (getEngineEntry(i).isEnabled()) {
                    after = i;
                }
            }
            editor.insertEngine(id, after);
        } else {
            editor.removeEngine(id);
        }
        EngineRepository.getInstance().finish();
    }

    /**
     * Adds an engine that the user defined (for example from a page's search form) and keeps it.
     */
    void performSearch(String key, String name, String suggestUrl, String url) {
        SearchEngineEntry entry = new SearchEngineEntry();
        entry.name = name;
        entry.url = url;
        entry.suggestUrl = suggestUrl;
        entry.keyword = key;
        EngineRepository repository = EngineRepository.getInstance();
        // The new engine goes after the last enabled one.
        int last = -1;
        for (SearchEngineEntry e : repository.entries) {
            if (e.isEnabled()) {
                last = e.id;
            }
        }
        repository.entries.add(entry);
        addEntry(entry);
        editor.insertEngine(entry.id, last);
        repository.finish();
    }

    static void openQuery(String key, String name, String suggestUrl, String url) {
        state.performSearch(key, name, suggestUrl, url);
    }

    /**
     * The selected engine's slot: the saved selection, else the default entry's, else the first.
     */
    static int selectedIndex() {
        EngineRepository repository = EngineRepository.getInstance();
        if (repository.selectedId >= 0 && repository.selectedId < state.engineItems.size()
                && state.getEngineEntry(repository.selectedId).isEnabled()) {
            return repository.selectedId;
        }
        if (repository.defaultEntry != null) {
            return repository.defaultEntry.id;
        }
        return repository.entries.isEmpty() ? -1 : repository.entries.get(0).id;
    }

    static String iconValue(String raw) {
        return TextUtils.isEmpty(raw) ? null : raw;
    }

    private static String encode(String words) {
        try {
            return URLEncoder.encode(words, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds the search URL for the words from the engine's template and hands it to the
     * listener: %s stands for the words; a template without it gets them as its query.
     */
    static void requestSuggestion(SearchEngineEntry entry, String input, String words, EngineEditorApi listener, int id) {
        if (entry.url.contains("%s")) {
            listener.setEngineUrl(entry.url.replace("%s", encode(words)), id);
        } else {
            listener.setEngineSuggestUrl(entry.url, encode(words), id);
        }
    }

    /**
     * Fetches the engine's suggestions for the query in the background (the suggestion URL
     * answers with a JSON array whose second element lists them) and hands them over on the main
     * thread. An engine without a suggestion URL, or a failed fetch, gives none.
     */
    static void fetchSuggestions(SearchEngineEntry entry, String query, boolean isPrivate, SuggestionsCallback callback) {
        if (TextUtils.isEmpty(entry.suggestUrl) || TextUtils.isEmpty(query)) {
            callback.onSuggestions(Collections.<String>emptyList());
            return;
        }
        // A trailing "|n" names the answer format; the URL ends before it.
        String template = entry.suggestUrl.replaceFirst("\\|\\d+$", "");
        String url = template.replace("#{query}", encode(query)).replace("#{locale}", Locale.getDefault().getLanguage());
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<String> results = new ArrayList<>();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    JSONArray list = new JSONArray(body.toString("UTF-8")).getJSONArray(1);
                    for (int i = 0; i < list.length(); i++) {
                        results.add(list.getString(i));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                results.clear();
            }
            main.post(() -> callback.onSuggestions(results));
        }, "search-suggestions").start();
    }

    /**
     * Puts each engine of the engine store, with its group key, into the registry's grouped slots
     * and hands it to the registry's listener.
     */
    static final class EngineCollector implements EngineVisitor {
        private final SearchRegistry registry;

        EngineCollector(SearchRegistry registry) {
            this.registry = registry;
        }

        @Override
        public final void visit(String keyword, SearchEngineEntry entry) {
            entry.keyword = keyword;
            entry.id = registry.nativeItems.size();
            registry.nativeItems.add(new EngineItem(entry, entry.id));
            registry.listener.insertEngine(entry.id, -1);
        }
    }
}
