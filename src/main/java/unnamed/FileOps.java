/*
 * Rename, delete and open calls that AsyncPrefs makes through fileOps; it treats a null stream as
 * failure.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

interface FileOps {
    boolean      rename(File src, File dest);
    boolean      delete(File file);
    OutputStream openOutput(File file);
    InputStream  openInput(File file);
}
