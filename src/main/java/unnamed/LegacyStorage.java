package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Files an earlier version of the app kept, one folder per cache category under the app's files
 * folder; read once to carry their data over.
 */
final class LegacyStorage {
    private LegacyStorage() {
    }

    /** Throws FileNotFoundException when there is no such file. */
    static InputStream open(CacheCategory category, String name) throws IOException {
        File dir = new File(AppContext.getContext().getFilesDir(), category.name().toLowerCase(Locale.US));
        return new FileInputStream(new File(dir, name));
    }
}
