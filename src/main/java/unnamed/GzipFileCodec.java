/*
 * Gzip codec that copies data in 8 KiB chunks between plain file streams and gzip streams.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipFileCodec implements FileCodec {
	@Override
	public final void compress(File file, String path) throws IOException {
		FileInputStream fin = null;
		FileOutputStream fos = null;
		GZIPOutputStream gos = null;
		try {
			byte[] buf = new byte[8192];
			fin = new FileInputStream(file);
			fos = new FileOutputStream(path);
			gos = new GZIPOutputStream(fos, 8192);

			int r;
			// read returns -1 at end of input, which ends the loop.
			while ((r = fin.read(buf)) > 0) {
				gos.write(buf, 0, r);
			}

			// Closing the gzip stream before the file stream writes the gzip trailer into the
			// file; each cleared reference means the finally block receives null for a stream
			// already closed here.
			fin.close();
			fin = null;
			gos.close();
			gos = null;
			fos.close();
			fos = null;
		} catch (IOException e) {
			new File(path).delete(); // clear out incomplete file
			throw e;
		} finally {
			IoUtils.closeQuietly(fin);
			IoUtils.closeQuietly(gos);
			IoUtils.closeQuietly(fos);
		}
	}

	/**
	 * Inflates the gzip file into output and also closes output, so the caller's stream is
	 * consumed by this call; on failure it is passed to the finally cleanup instead.
	 */
	@Override
	public final void decompress(File file, OutputStream output) throws IOException {
		FileInputStream fin = null;
		GZIPInputStream gz = null;
		try {
			byte[] buf = new byte[8192];
			fin = new FileInputStream(file);
			gz = new GZIPInputStream(fin, 8192);

			int r;
			while ((r = gz.read(buf)) > 0) {
				output.write(buf, 0, r);
			}

			gz.close();
			gz = null; // already closed
			fin.close();
			fin = null;

			output.close();
			output = null; // already closed
		} finally {
			IoUtils.closeQuietly(gz);
			IoUtils.closeQuietly(fin);
			IoUtils.closeQuietly(output);
		}
	}

	@Override
	public final String getExtension() {
		return ".gzip";
	}
}
