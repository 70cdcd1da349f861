package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A named file in the app's files folder holding one DataBlock.
 */
abstract class DataFile {
    private final String name;

    DataFile(String name) {
        this.name = name;
    }

    /** An empty block of this file's kind. */
    abstract DataBlock create();

    private File getFile() {
        return new File(AppContext.getContext().getFilesDir(), name);
    }

    /** The stored block, or null when there is none or it cannot be read. */
    final DataBlock getData() {
        File file = getFile();
        if (!file.exists()) {
            return null;
        }
        DataBlock block = create();
        try (InputStream in = new FileInputStream(file)) {
            return block.read(in) ? block : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the block's bytes, replacing the file only once they are all written. */
    final void save(DataBlock block) {
        File file = getFile();
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(block.bytes);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        tmp.renameTo(file);
    }
}
