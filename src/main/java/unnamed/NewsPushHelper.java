/*
 * Holds one NewsBarProvider, created from the given context, in a public field.
 */
package unnamed;

import android.content.Context;

public final class NewsPushHelper {
    public NewsBarProvider helper;

    public NewsPushHelper(Context context) {
        helper = new NewsBarProvider(context);
    }
}
