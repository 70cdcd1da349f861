// Stand-in for the native OBML renderer behind PageController (libmini, which cannot be had): a
// Robolectric shadow of the natives that PageController.initialize calls when the app's services
// start, keeping the text highlight colour and the scrollbar thumb size it hands over, and of those
// that an OBML page's load calls. A load starts a request under a new id and, as the native side
// does once the page arrives, reports it committed (an empty title, as for a page without one; no
// content) and finished; no page is fetched or drawn.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(PageController.class)
public class ShadowPageController {
    static int highlightColor;
    static int scrollbarWidth;
    static int scrollbarHeight;
    private static long lastRequestId;

    @RealObject
    private PageController page;

    @Implementation
    protected static void j(int color) {
        highlightColor = color;
    }

    @Implementation
    protected static void i(int width, int height) {
        scrollbarWidth = width;
        scrollbarHeight = height;
    }

    /** Starts loading url: the page commits and finishes loading on the main thread afterwards. */
    @Implementation
    protected long a(String url, String baseUrl, long entryPtr, String params, int loadFlags, int privateFlags,
            int width, int height, int type, boolean firstEntry, int timingId) {
        long id = ++lastRequestId;
        new Handler(Looper.getMainLooper()).post(() -> {
            // A navigation cancelled or replaced meanwhile is not reported.
            if (page.navigation.id != id) {
                return;
            }
            // Committed as the entry that the navigation asked for, replacing none (last argument
            // false); it expires at once (0 minutes), so a history move to it asks again: no page is
            // kept here.
            call("commitNavigation", new Class<?>[] {String.class, String.class, int.class, int.class, boolean.class},
                    url, "", 0, 0, false);
            call("onNavigationFinished", new Class<?>[] {boolean.class, boolean.class, boolean.class, boolean.class,
                    boolean.class, boolean.class, boolean.class}, true, false, false, false, false, false, false);
        });
        return id;
    }

    /** Calls one of PageController's methods that the native side calls. */
    private void call(String name, Class<?>[] types, Object... args) {
        try {
            Method method = PageController.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(page, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request keeps the load flags it was given. */
    @Implementation
    protected int b(long ptr, int flags) {
        return flags;
    }
}
