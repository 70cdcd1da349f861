/*
 * Binary form of the search engine list: a count, then five strings per entry in a fixed order.
 * serialize writes that layout and read parses it back, so the two must change together.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class SearchEngineListData extends PersistentData
{
    public final List<SearchEngineEntry> entries;

    SearchEngineListData()
    {
        this(new ArrayList<SearchEngineEntry>());
    }

    private SearchEngineListData(List<SearchEngineEntry> entries)
    {
        this.entries = entries;
    }

    static SearchEngineListData serialize(List<SearchEngineEntry> entries)
    {
        SearchEngineListData data = new SearchEngineListData(entries);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try
        {
            // The write order of the count and the five fields must match the read order in read.
            IoUtils.writeInt(baos, entries.size());
            for (SearchEngineEntry entry : entries)
            {
                IoUtils.writeString(baos, entry.name);
                IoUtils.writeString(baos, entry.url);
                IoUtils.writeString(baos, entry.suggestUrl);
                IoUtils.writeString(baos, entry.iconUrl);
                IoUtils.writeString(baos, entry.keyword);
            }
        }
        catch (IOException e)
        {
            // won't happen
        }
        // Stores the encoded bytes in the inherited bytes field of the result.
        data.bytes = baos.toByteArray();
        return data;
    }

    @Override
    final boolean read(InputStream stream) throws IOException
    {
        int d = IoUtils.readInt(stream);
        // A count of zero or less adds no entries.
        for (int i = 0; i < d; i++)
        {
            SearchEngineEntry entry = new SearchEngineEntry();
            entry.name = IoUtils.readString(stream);
            entry.url = IoUtils.readString(stream);
            entry.suggestUrl = IoUtils.readString(stream);
            entry.iconUrl = IoUtils.readString(stream);
            entry.keyword = IoUtils.readString(stream);
            // engineId is not stored; it stays 0 until the entry is registered and takes an id
            // from its SearchEngine.
            entry.engineId = 0;
            entries.add(entry);
        }

        return true;
    }
}
