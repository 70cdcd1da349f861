/*
 * Keeps up to five recent search strings in memory, together with the app context the load task
 * resolves its file through and an executor.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public class SearchHistory
{
    private static final String TAG;
    public boolean cleared;
    public final BoundedCollection<String> history;
    public final Context context;
    public final Executor executor;
    
    public SearchHistory() {
        // Matches the five-entry cap the load task applies when reading the file.
        this.history = new BoundedCollection<String>(5);
        this.context = AppContext.getContext();
        this.executor = AppContext.getExecutor();
    }
    
    /**
     * The next pause saves the emptied history and resets cleared.
     */
    public final void clear() {
        this.history.clear();
        this.cleared = true;
    }
    
    static {
        TAG = SearchHistory.class.getSimpleName();
    }
}
