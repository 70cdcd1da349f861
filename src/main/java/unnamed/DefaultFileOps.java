/*
 * Implements FileOps directly on java.io; this is what the public AsyncPrefs constructor passes
 * in.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class DefaultFileOps implements FileOps {
    @Override
    public final boolean rename(File src, File dest) {
        // renameTo reports failure as false rather than throwing, and writeSnapshot then falls
        // back to copying the temp file.
        return src.renameTo(dest);
    }

    @Override
    public final boolean delete(File file) {
        return file.delete();
    }

    @Override
    public final OutputStream openOutput(File file) {
        OutputStream stream = null;
        try {
            // Opening truncates an existing file; a failed open, such as a missing directory,
            // returns null, which AsyncPrefs treats as a failed write.
            stream = new BufferedOutputStream(new FileOutputStream(file));
        } catch (IOException ioe) {
        }
        return stream;
    }

    @Override
    public final InputStream openInput(File file) {
        InputStream stream = null;
        try {
            stream = new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException fnfe) {
        }
        return stream;
    }
}
