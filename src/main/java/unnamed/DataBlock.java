package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Contents of a DataFile: bytes to write, and read to fill the block from a stored file.
 */
abstract class DataBlock {
    byte[] bytes;

    /** False when the stored data is not usable. */
    abstract boolean read(InputStream inputStream) throws IOException;
}
