/*
 * Loads saved search history on a background thread and merges it into a SearchHistory on the main
 * thread. doInBackground reads search_history.dat from the app's files directory in the format
 * SearchHistorySaveTask writes, and onPostExecute combines those entries with any already in
 * memory.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchHistoryLoadTask extends AsyncTask
{
    final SearchHistory history;
    
    private SearchHistoryLoadTask(final SearchHistory history) {
        this.history = history;
    }
    
    public SearchHistoryLoadTask(final SearchHistory searchHistory, final byte b) {
        this(searchHistory);
    }
    
    // File layout: version int, entry count int, then the entries as UTF strings
    private List<String> readHistory() {
        final File file = new File(this.history.context.getFilesDir(), "search_history.dat");
        FileInputStream in;
        try {
            in = new FileInputStream(file);
        }
        catch (FileNotFoundException ex) {
            // A missing file means no saved history, not an error.
            return Collections.emptyList();
        }
        BufferedInputStream buffered = null;
        DataInputStream data = null;
        try {
            try {
                buffered = new BufferedInputStream(in);
                data = new DataInputStream(buffered);
                // A version above 1 is rejected through the catch below, giving an empty list.
                if (data.readInt() > 1) {
                    throw new IOException("Unknown data version");
                }
                // At most five entries are read even if the file claims more.
                final int min = Math.min(data.readInt(), 5);
                final ArrayList<String> list = new ArrayList<String>(min);
                for (int i = 0; i < min; ++i) {
                    list.add(data.readUTF());
                }
                return list;
            }
            catch (IOException ex2) {
                // Any read error, such as a truncated file, discards the entries read so far.
                return Collections.emptyList();
            }
        }
        finally {
            IoUtils.closeQuietly((Closeable)data);
            IoUtils.closeQuietly((Closeable)buffered);
            IoUtils.closeQuietly((Closeable)in);
        }
    }
    
    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.readHistory();
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final List<String> list = (List<String>)o;
        // In-memory entries come first, then loaded ones, and the whole list is reversed: memory
        // [a] and file [x, y] give [y, x, a].
        final ArrayList<String> list2 = new ArrayList<String>(this.history.history);
        list2.addAll(list);
        Collections.reverse(list2);
        this.history.history.clear();
        this.history.history.addAll(list2);
    }
}
