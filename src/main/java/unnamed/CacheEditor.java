package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One write into a DiskCache entry: the bytes go to a temporary file that commit moves in place of
 * the entry, and abort throws away.
 */
final class CacheEditor {
    private final File target;
    private final File temp;

    CacheEditor(File target) {
        this.target = target;
        this.temp = new File(target.getPath() + ".tmp");
    }

    OutputStream newOutputStream() throws IOException {
        return new FileOutputStream(temp);
    }

    void commit() throws IOException {
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("Cannot commit " + target);
        }
    }

    void abort() throws IOException {
        if (temp.exists() && !temp.delete()) {
            throw new IOException("Cannot abort " + target);
        }
    }
}
