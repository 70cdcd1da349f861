/*
 * Base for file-backed stores, holding a context, a notification factory config and the app files
 * directory path.
 */
package unnamed;

import android.content.Context;

public abstract class FileStoreBase {
    /**
     * Built once when the class loads, and ends in a slash so file names can be appended.
     */
    protected static final String filesDirPath = (AppContext.getContext().getFilesDir().getAbsolutePath() + "/");
    protected final Context context;
    protected final PushNotificationFactory config;

    protected FileStoreBase(Context context, PushNotificationFactory config) {
        this.context = context;
        this.config = config;
    }
}
