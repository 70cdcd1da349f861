/*
 * Loads and stores a colour lookup table as a cached content entry. The stored form is a version
 * int, a length int, then that many raw bytes; every decode path returns a LazyColorTable wrapping
 * the bytes. The constructor is private, and getInstance returns the instance held by
 * ContentLoader for this cache type, created through FACTORY when needed. Any change to the loaded
 * value sets a flag on MainThreadScheduler.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SyncColorLutLoader extends DeferredContentLoader {
	private static final CacheType type = CacheType.SYNC_COLOR_LUT;
	private static final ContentFactory FACTORY = new ContentFactory() {
		@Override
		public final ContentLoader<?> create() {
			return new SyncColorLutLoader();
		}
	};

	@Override
	protected final void onChanged(Object newValue) {
		MainThreadScheduler.setFlags(0x20000);
	}

	@Override
	public final Object readContent(InputStream is) throws IOException {
		// The read order must match writeTo: first the version, then the length, then the bytes.
		int version = IoUtils.readInt(is);
		setVersion(version);

		int length = IoUtils.readInt(is);
		LazyColorTable content = readLut(is, length);

		return content;
	}

	@Override
	protected final Object decodeStream(InputStream is, int isVersion, int length) throws IOException {
		return readLut(is, length);
	}

	@Override
	protected final Object decodeBytes(byte[] bytes) throws IOException {
		return new LazyColorTable(bytes, (byte) 0);
	}

	@Override
	public final void writeTo(OutputStream os, byte[] stuff) throws IOException {
		IoUtils.writeInt(os, version);

		// A null array is written as length 0, which readLut turns into an empty table, the same
		// as createEmpty.
		if (stuff != null) {
			int length = stuff.length;
			IoUtils.writeInt(os, length);
			os.write(stuff);
		} else {
			IoUtils.writeInt(os, 0);
		}
	}

	@Override
	protected final Object createEmpty() {
		return new LazyColorTable(new byte[0], (byte) 0);
	}

	private SyncColorLutLoader() {
		super(type, StorageType.GENERAL, "SyncColorLUT");
	}

	public static SyncColorLutLoader getInstance() {
		CacheType type = SyncColorLutLoader.type;
		ContentFactory factory = FACTORY;
		return (SyncColorLutLoader) ContentLoader.getInstance(type, factory);
	}

	private static LazyColorTable readLut(InputStream is, int size) throws IOException {
		// A negative length is rejected before any buffer is allocated.
		if (size < 0) {
			throw new IOException("Invalid color table length: " + size);
		}

		// Read in chunks so that memory grows with the data actually present
		byte[] chunk = new byte[Math.min(size, 8192)];
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
		int remaining = size;
		while (remaining > 0) {
			int count = is.read(chunk, 0, Math.min(chunk.length, remaining));
			// A stream that ends before size bytes have been read throws EOFException, and the
			// bytes read so far are discarded.
			if (count < 0) {
				throw new EOFException();
			}
			out.write(chunk, 0, count);
			remaining -= count;
		}

		byte[] buffer = out.toByteArray();
		return new LazyColorTable(buffer, (byte) 0);
	}
}
