/*
 * Byte form of the user's search engine list: serialize writes a count and then five strings per
 * entry, and read parses the same layout back into entries. Ids are not stored, so read sets each
 * one to 0 and SearchEngineStore assigns real ids at registration.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class SearchEngineData extends DataBlock {

    public final List<EngineEntry> entries;

    SearchEngineData() {
        this(new ArrayList<EngineEntry>());
    }

    private SearchEngineData(List<EngineEntry> entries) {
        this.entries = entries;
    }

    static SearchEngineData serialize(List<EngineEntry> entries) {
        SearchEngineData data = new SearchEngineData(entries);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // The layout is a count, then name, url, suggestUrl, iconUrl and keyword for each
            // entry, and read must use the same order; for example, two entries write one int and
            // ten strings.
            AppUtils.writeInt(output, entries.size());
            for (EngineEntry entry : entries) {
                AppUtils.writeString(output, entry.name);
                AppUtils.writeString(output, entry.url);
                AppUtils.writeString(output, entry.suggestUrl);
                AppUtils.writeString(output, entry.iconUrl);
                AppUtils.writeString(output, entry.keyword);
            }
        } catch (IOException ignored) {
        }
        data.bytes = output.toByteArray();
        return data;
    }

    @Override
    final boolean read(InputStream inputStream) throws IOException {
        int count = AppUtils.readInt(inputStream);
        for (int i = 0; i < count; i++) {
            EngineEntry entry = new EngineEntry();
            entry.name = AppUtils.readString(inputStream);
            entry.url = AppUtils.readString(inputStream);
            entry.suggestUrl = AppUtils.readString(inputStream);
            entry.iconUrl = AppUtils.readString(inputStream);
            entry.keyword = AppUtils.readString(inputStream);
            entry.id = 0;
            // Entries are appended to the existing list, so reading into a non-empty block adds to
            // what is already there.
            entries.add(entry);
        }
        return true;
    }
}
