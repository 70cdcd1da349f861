/*
 * Writes a snapshot of search entries to search_history.dat in the app's files directory: format
 * version 1, the entry count, then each entry with writeUTF, the layout SearchHistoryLoadTask
 * reads back.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SearchHistorySaveTask implements Runnable
{
    private final Context context;
    private final List<String> entries;
    
    public SearchHistorySaveTask(final Context context, final Collection<String> collection) {
        this.context = context;
        // Copied at construction, so later changes to the source are not written.
        this.entries = new ArrayList<String>(collection);
    }
    
    @Override
    public final void run() {
        final File file = new File(this.context.getFilesDir(), "search_history.dat");
        FileOutputStream out;
        try {
            // Opening truncates any existing file; if it cannot be opened the task returns without
            // writing.
            out = new FileOutputStream(file);
        }
        catch (FileNotFoundException ex2) {
            return;
        }
        BufferedOutputStream buffered = null;
        DataOutputStream data = null;
        try {
            buffered = new BufferedOutputStream(out);
            data = new DataOutputStream(buffered);
            data.writeInt(1);
            data.writeInt(this.entries.size());
            final Iterator<String> iterator = this.entries.iterator();
            while (iterator.hasNext()) {
                data.writeUTF(iterator.next());
            }
        }
        catch (IOException ex) {}
        finally {
            // The outer stream is closed first so buffered bytes are flushed before the file
            // stream closes.
            IoUtils.closeQuietly(data);
            IoUtils.closeQuietly(buffered);
            IoUtils.closeQuietly(out);
        }
    }
}
