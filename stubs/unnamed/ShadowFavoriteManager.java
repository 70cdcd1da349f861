// Stand-in for the native favorites store's library set-up (libmini cannot be had): a Robolectric
// shadow of FavoriteManager.setLibraryPath that keeps the path it is given.
package unnamed;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FavoriteManager.class)
public class ShadowFavoriteManager {
    static String libraryPath;

    @Implementation
    protected static void setLibraryPath(String path) {
        libraryPath = path;
    }
}
