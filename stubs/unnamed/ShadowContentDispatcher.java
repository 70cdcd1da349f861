// Stand-in for the native side of ContentDispatcher (libmini, which cannot be had): a Robolectric
// shadow of its native report, which keeps the version of each pushed content kind that the client
// holds, as the native client does.
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ContentDispatcher.class)
public class ShadowContentDispatcher {
    /** Content kind id to the version the client holds. */
    static final Map<Integer, Integer> versions = new HashMap<>();

    @Implementation
    protected static void a(int type, int version) {
        synchronized (versions) {
            versions.put(type, version);
        }
    }
}
