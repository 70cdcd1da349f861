/*
 * Receives the result of fetching a cached file: the file itself, or a bare error signal.
 */
package unnamed;

import java.io.File;

public interface FileCallback {
    void onError();

    void onLoaded(File file);
}
