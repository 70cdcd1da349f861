/*
 * Implements HistoryStorage by forwarding reads and writes, addressed by storage type and relative
 * path, to DiskCache's static methods; FileHistoryManager uses it as its default storage.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

final class DiskHistoryStorage implements HistoryStorage {
	@Override
	public final InputStream open(StorageType storageType, String relativePath)
			throws FileNotFoundException {
		return DiskCache.openRead(storageType, relativePath);
	}

	@Override
	public final void write(StorageType storageType, String relativePath, byte[] bytes) throws IOException {
		DiskCache.write(storageType, relativePath, bytes);
	}
}
