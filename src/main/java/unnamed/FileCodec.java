/*
 * Compresses a file to a destination path, decompresses a file into a stream, and names its file
 * extension.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public interface FileCodec {
	String getExtension();

	void decompress(File src, OutputStream output) throws IOException;

	void compress(File src, String destPath) throws IOException;
}
