/*
 * Byte-level history persistence addressed by storage type and path; FileHistoryManager reads and
 * writes through it.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

interface HistoryStorage {
	InputStream open(StorageType type, String path) throws FileNotFoundException;

    void write(StorageType type, String path, byte[] data) throws IOException;
}
