package unnamed;

import android.content.Context;

/**
 * The saved pages files kept for their migration while the SAVED_PAGES_FILES feature is in use.
 * The speed dial detaches them when it takes over the saved pages directory.
 */
public interface SavedPagesStore extends MigrationContext {
    void detach(Context context, ResultCallback<Boolean> callback);
}
