// Stand-in for loading the native libraries (libutil, libmini, libom cannot be had): a Robolectric
// shadow of MainLibManager.loadNativeLibrary. Loading succeeds without a file and only notes the
// name, since the native methods the program calls have their own shadows.
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MainLibManager.class)
public class ShadowMainLibManager {
    static final Set<String> loaded = new LinkedHashSet<>();

    @Implementation
    protected static void loadNativeLibrary(String shortName) {
        loaded.add(shortName);
    }
}
