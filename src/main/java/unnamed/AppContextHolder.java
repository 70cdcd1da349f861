package unnamed;

import android.content.Context;

/**
 * Container for the application context.
 */
public final class AppContextHolder {

    /**
     * Context used to open the assets.
     */
    final Context context;

    /**
     * LzmaAssetExtractor opens its asset through this context.
     */
    public AppContextHolder(Context appContext) {
        context = appContext;
    }
}
