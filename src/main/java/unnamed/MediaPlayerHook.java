/*
 * On legacy VMs using the Chrome user agent, sends media URLs from the WebView media bridge
 * through TurboManager's rewriting before they reach MediaPlayer. installDataSourceHook resolves
 * MediaPlayer.setDataSource(Context, Uri, Map) and the bridge's getLocalPlayer by reflection, then
 * gives the bridge's setDataSource and the same-signature method here to DalvikInterceptor. The
 * method here builds a header map, fetches the bridge's MediaPlayer, and calls the resolved
 * setDataSource with it.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.utilities.DalvikInterceptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayerHook {
    static Method setDataSourceMethod;
    static boolean initialized;
    static Method getLocalPlayerMethod;

    private MediaPlayerHook() {}

    @FactoryMarker
    protected boolean setDataSource(Context context, String url, String cookie, boolean hideUrlsFromLog) {
        String qs = TurboManager.rewriteUrl(url);
        if (qs != null) {
            url = qs;
        }

        HashMap<String, String> headers;

        Uri uri = Uri.parse(url);
        headers = new HashMap();
        // The log header is added only when requested. A null or empty cookie adds no Cookie
        // header.
        if (hideUrlsFromLog) {
            headers.put("x-hide-urls-from-log", "true");
        }
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        try {
            MediaPlayer localPlayer = (MediaPlayer)getLocalPlayerMethod.invoke(this);
            try {
                setDataSourceMethod.invoke(localPlayer, context, uri, headers);
                return true;
            } catch (Exception e){}
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e2) {
        }
        return false;
    }

    public static void installDataSourceHook() {
        // Runs only when the Chrome user agent is in use. initialized is set only on legacy VMs,
        // so other devices repeat the check on each call.
        if (WebViewHelper.isChromeUserAgent() && !initialized) {
            if (DeviceEnv.isLegacyVm()) {
                initialized = true;
                try {
                    setDataSourceMethod = MediaPlayer.class.getDeclaredMethod("setDataSource", new Class[]{Context.class, Uri.class, Map.class});
                    setDataSourceMethod.setAccessible(true);
                    Class<?> mediaPlayerBridge = Class.forName("com.android.org.chromium.media.MediaPlayerBridge");
                    (getLocalPlayerMethod = mediaPlayerBridge.getDeclaredMethod("getLocalPlayer")).setAccessible(true);
                    Class[] paramTypes = new Class[]{Context.class, String.class, String.class, Boolean.TYPE};
                    DalvikInterceptor.canIntercept(mediaPlayerBridge.getDeclaredMethod("setDataSource", new Class[]{Context.class, String.class, String.class, Boolean.TYPE}),
                            MediaPlayerHook.class.getDeclaredMethod("setDataSource", paramTypes));
                } catch (ClassNotFoundException e) {
                    return;
                } catch (NoSuchMethodException e) {
                    return;
                }
            }
        }
    }
}
