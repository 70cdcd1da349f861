package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The search engines and the selected one, kept in the file "search_engines" of the app's files
 * folder. Entries are saved by finish and read back by load.
 */
final class EngineRepository {
    private static final EngineRepository INSTANCE = new EngineRepository();
    SuggestionFetcher fetcher;
    final List<SearchEngineEntry> entries = new ArrayList<>();
    SearchEngineEntry defaultEntry;
    /**
     * Slot of the selected engine, -1 for none.
     */
    int selectedId = -1;
    int pushedEngines;
    int pushedSdse;

    static EngineRepository getInstance() {
        return INSTANCE;
    }

    private static File file() {
        return new File(AppServices.getAppContext().getFilesDir(), "search_engines");
    }

    static SearchEngineEntry createEntry(int index, StoredEngine stored) {
        SearchEngineEntry entry = new SearchEngineEntry();
        entry.id = index;
        entry.name = stored.name;
        entry.url = stored.searchUrl;
        entry.suggestUrl = stored.suggestUrl;
        entry.secure = stored.isDefault;
        return entry;
    }

    /**
     * With full set, every saved entry is read; otherwise only the selected one is kept, for a
     * retry after running out of memory.
     */
    void load(boolean full) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file()))) {
            int count = in.readInt();
            selectedId = in.readInt();
            for (int i = 0; i < count; i++) {
                SearchEngineEntry entry = new SearchEngineEntry();
                entry.id = i;
                entry.name = in.readUTF();
                entry.url = in.readUTF();
                entry.suggestUrl = in.readUTF();
                entry.iconUrl = in.readUTF();
                entry.keyword = in.readUTF();
                entry.enabled = in.readBoolean();
                entry.defaultOption = in.readBoolean();
                entry.secure = in.readBoolean();
                if (full || i == selectedId) {
                    entries.add(entry);
                }
            }
        }
    }

    void reset() {
        entries.clear();
        defaultEntry = null;
        selectedId = -1;
    }

    void prepare() {
        reset();
    }

    void putEntry(int index, SearchEngineEntry entry) {
        entries.add(Math.min(index, entries.size()), entry);
    }

    /**
     * Marks the entry as handed to the engine store under its own id.
     */
    void activate(SearchEngineEntry entry) {
        entry.engineId = entry.id;
    }

    /**
     * Saves the entries and the selection.
     */
    void finish() {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file()))) {
            out.writeInt(entries.size());
            out.writeInt(selectedId);
            for (SearchEngineEntry entry : entries) {
                out.writeUTF(entry.name);
                out.writeUTF(entry.url);
                out.writeUTF(entry.suggestUrl == null ? "" : entry.suggestUrl);
                out.writeUTF(entry.iconUrl == null ? "" : entry.iconUrl);
                out.writeUTF(entry.keyword == null ? "" : entry.keyword);
                out.writeBoolean(entry.enabled);
                out.writeBoolean(entry.defaultOption);
                out.writeBoolean(entry.secure);
            }
        } catch (IOException e) {
            // Kept in memory; the next finish tries again.
        }
    }
}
