/*
 * On devices below KitKat, intercepts the platform HTML5 video proxy and cookie lookups so that
 * video and cookie URLs pass through TurboManager's rewriting first. installVideoHooks reads the
 * proxy's message codes by reflection and gives each platform method, together with its
 * same-signature method here, to DalvikInterceptor.hookMethod. It stores the Method returned by
 * hookMethod, and each hook invokes that Method with the possibly rewritten arguments. The Method
 * fields start null, so installVideoHooks has to run before any hook is reached.
 */
package unnamed;

import android.os.Build;
import android.os.Message;
import android.webkit.CookieManager;

import com.opera.android.utilities.DalvikInterceptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html5VideoHook {
    static Method getCookieMethod;
    static boolean initialized;
    static Method handleMessageMethod;
    static Method enterFullScreenMethod;
    /**
     * -1 means the code was not read from the proxy class.
     */
    static int playMessageCode = -1;
    static int enterFullScreenCode = -1;

    private Html5VideoHook() {}

    @FactoryMarker
    public void handleMessage(Message message) {
        // When the payload is a String for play or fullscreen, the URL itself is replaced if
        // TurboManager returns a non-null rewrite.
        if (message.obj instanceof String && (message.what == playMessageCode || message.what == enterFullScreenCode)) {
            String qs = TurboManager.rewriteUrl((String) message.obj);
            if (qs != null) {
                message.obj = qs;
            }
        } else if (message.what == enterFullScreenCode) {
            String url = (String) IoUtils.invokeMethod(message.obj, "getUrl", null, new Object[0]);
            String rewrittenUrl = (url != null) ? TurboManager.rewriteUrl(url) : null;
            if (url == null) {
                CrashReporter.reportException(new MessageException(
                        "Unexpected message type in FakeHTML5VideoViewProxy#handleMessage:" + message.obj.getClass().getName())
                );
            } else if (!IoUtils.setField(message.obj, "mUrl", (rewrittenUrl != null) ? rewrittenUrl : url)) {
                CrashReporter.reportException(new MessageException(
                        "Failed to set url of message obj in FakeHTML5VideoViewProxy:" + message.obj.getClass().getName())
                );
            }
        }
        // The message is then passed on whether or not it was rewritten, and reflective failures
        // are swallowed.
        try {
            handleMessageMethod.invoke(this, message);
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
    }

    @FactoryMarker
    public String getCookie(String url, boolean z) {
        // A null from rewriteCookieUrl keeps the original URL; a failed invocation returns null.
        final String rewritten = TurboManager.rewriteCookieUrl(url);
        if (rewritten != null) url = rewritten;
        String cookie = null;
        try {
           cookie = (String) getCookieMethod.invoke(this, url, z);
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
        return cookie;
    }

    @FactoryMarker
    public String getCookie(String url) {
        final String rewritten = TurboManager.rewriteCookieUrl(url);
        if (rewritten != null) url = rewritten;
        String cookie = null;
        try {
            cookie = (String) getCookieMethod.invoke(this, url);
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
        return cookie;
    }

    /**
     * The URL is replaced only when TurboManager returns a non-null rewrite.
     */
    @FactoryMarker
    public void enterFullScreenVideo(int i, String url) {
        final String orig = TurboManager.rewriteUrl(url);
        if (orig != null) {
            url = orig;
        }
        try {
            enterFullScreenMethod.invoke(this,i, url);
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
    }

    public static void installVideoHooks() {
        final int version = Build.VERSION.SDK_INT;
        // Only pre-KitKat devices are hooked, and only once. initialized is set before any lookup,
        // so a failed install is not retried.
        if (version >= Build.VERSION_CODES.KITKAT || initialized) return;
        initialized = true;

        //Look up the message codes and hook handleMessage; nothing else is hooked if that fails
        Class cl;
        Class[] paramTypes;
        try {
            cl = Class.forName("android.webkit.HTML5VideoViewProxy");
            final Object play = IoUtils.getStaticField(cl, "PLAY");
            // A missing PLAY constant leaves the code at -1.
            playMessageCode = (play != null) ? (Integer) play : -1;
            // ENTER_FULLSCREEN is read only on API 17 and up; below that, the fullscreen code
            // stays -1.
            if (version >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                final Object fullScreen = IoUtils.getStaticField(cl, "ENTER_FULLSCREEN");
                enterFullScreenCode = (fullScreen != null) ? (Integer) fullScreen : -1;
            }

            paramTypes = new Class[]{Message.class};
            handleMessageMethod = DalvikInterceptor.hookMethod(cl.getDeclaredMethod("handleMessage", paramTypes), Html5VideoHook.class.getDeclaredMethod("handleMessage", paramTypes));
        } catch (ClassNotFoundException ignored) {
            return;
        } catch (NoSuchMethodException ignored) {
            return;
        }

        // The fullscreen hook is optional. If it is absent, enterFullScreenMethod stays null and
        // the cookie hooks are still installed.
        try {
            paramTypes = new Class[]{Integer.TYPE, String.class};
            enterFullScreenMethod = DalvikInterceptor.hookMethod(cl.getDeclaredMethod("enterFullScreenVideo", paramTypes), Html5VideoHook.class.getDeclaredMethod("enterFullScreenVideo", paramTypes));
        } catch (NoSuchMethodException ignored) {}

        //Prefer getCookie(String, boolean), fall back to getCookie(String)
        try {
            // Looked up on the runtime class of the CookieManager instance, because
            // getDeclaredMethod only sees the methods that class declares itself.
            Method method = CookieManager.getInstance().getClass().getDeclaredMethod("getCookie", (paramTypes = new Class[]{String.class, Boolean.TYPE}));
            Method getCookieHook = Html5VideoHook.class.getDeclaredMethod("getCookie", paramTypes);
            getCookieMethod = DalvikInterceptor.hookMethod(method, getCookieHook);
            // Returns so that the one-argument fallback is not also hooked.
            return;
        } catch (NoSuchMethodException ignored) {}

        try {
            final Method getCookie = CookieManager.getInstance().getClass().getDeclaredMethod("getCookie",
                    new Class[] {String.class});
            final Method getCookieHook = Html5VideoHook.class.getDeclaredMethod("getCookie", new Class[] {String.class});
            getCookieMethod = DalvikInterceptor.hookMethod(getCookie, getCookieHook);
        } catch (NoSuchMethodException ignored) {}
    }
}
