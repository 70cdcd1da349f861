package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Chooses what a click on a video overlay's link does.
 */
public final class ActionResolver {
    private ActionResolver() {
    }

    /**
     * Opens the uri in the app of the given package when it is installed and takes the uri,
     * else in any app that takes it; the extras go with the intent. Null when no app takes it.
     */
    public static ActionHandler resolve(Context context, String appPackage, Uri uri, Map<String, String> extras) {
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        PackageManager packageManager = context.getPackageManager();
        if (!TextUtils.isEmpty(appPackage)) {
            Intent inApp = new Intent(intent).setPackage(appPackage);
            if (inApp.resolveActivity(packageManager) != null) {
                return new ActionHandler(context, inApp);
            }
        }
        if (intent.resolveActivity(packageManager) == null) {
            return null;
        }
        return new ActionHandler(context, intent);
    }
}
