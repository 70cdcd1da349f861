/*
 * Shared base for push storage classes, holding the context and factory that subclasses use to
 * read and write notifications, plus the files directory path.
 */
package unnamed;

import android.content.Context;

public abstract class PushStorageBase
{
    protected final Context context;
    protected final PushNotificationFactory factory;
    /**
     * Computed once when the class loads, so the app context must already be available; the
     * trailing slash lets subclasses append plain file names.
     */
    protected static final String filesDir = AppServices.getAppContext().getFilesDir().getAbsolutePath() + "/";

    protected PushStorageBase(Context context1, PushNotificationFactory factory)
    {
        context = context1;
        this.factory = factory;
    }
}
