package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The visited pages of the history, indexed for suggestions: primaryIndex by the words of each
 * page's host, secondaryIndex by the words of the rest of its URL, wordIndex by its title and URL.
 * It follows the history through its listener.
 */
final class HistoryIndex implements HistoryListener {
    private static HistoryIndex instance;
    final Map<String, HistoryItem> entries = new HashMap<>();
    final TreeMap<String, Set<HistoryItem>> primaryIndex = new TreeMap<>();
    final TreeMap<String, Set<HistoryItem>> secondaryIndex = new TreeMap<>();
    final WordIndex wordIndex = new WordIndex();

    static HistoryIndex getInstance() {
        if (instance == null) {
            instance = new HistoryIndex();
            HistoryManager history = FileHistoryManager.getInstance();
            for (FileHistoryEntry entry : history.getEntries()) {
                instance.onEntryAdded(entry);
            }
            history.addListener(instance);
        }
        return instance;
    }

    /**
     * The items with an indexed word that starts with the given one.
     */
    static List<HistoryItem> findMatches(String word, TreeMap<String, Set<HistoryItem>> index) {
        Set<HistoryItem> found = new HashSet<>();
        for (Set<HistoryItem> items : index.subMap(word, word + Character.MAX_VALUE).values()) {
            found.addAll(items);
        }
        return new ArrayList<>(found);
    }

    private static void put(TreeMap<String, Set<HistoryItem>> index, List<String> words, HistoryItem item) {
        for (String word : words) {
            Set<HistoryItem> items = index.get(word);
            if (items == null) {
                items = new HashSet<>();
                index.put(word, items);
            }
            items.add(item);
        }
    }

    private static void drop(TreeMap<String, Set<HistoryItem>> index, HistoryItem item) {
        for (Map.Entry<String, Set<HistoryItem>> e : new ArrayList<>(index.entrySet())) {
            if (e.getValue().remove(item) && e.getValue().isEmpty()) {
                index.remove(e.getKey());
            }
        }
    }

    @Override
    public final void onEntryAdded(FileHistoryEntry entry) {
        onEntryRemoved(entry);
        HistoryItem item = new HistoryItem(entry);
        entries.put(entry.url, item);
        Uri uri = Uri.parse(entry.url);
        String host = uri.getHost() == null ? "" : uri.getHost();
        put(primaryIndex, wordIndex.splitWords(host), item);
        String rest = entry.url.substring(Math.max(0, entry.url.indexOf(host) + host.length()));
        put(secondaryIndex, wordIndex.splitWords(rest), item);
        wordIndex.add(item, item.getTitle() + " " + entry.url);
    }

    @Override
    public final void onEntryUpdated(FileHistoryEntry entry) {
        onEntryAdded(entry);
    }

    @Override
    public final void onEntryRemoved(FileHistoryEntry entry) {
        HistoryItem item = entries.remove(entry.url);
        if (item != null) {
            drop(primaryIndex, item);
            drop(secondaryIndex, item);
            wordIndex.remove(item);
        }
    }

    @Override
    public final void onCleared() {
        entries.clear();
        primaryIndex.clear();
        secondaryIndex.clear();
        wordIndex.clear();
    }
}
