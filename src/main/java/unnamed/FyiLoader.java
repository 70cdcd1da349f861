/*
 * Loads the FOR_YOUR_INFORMATION record into ConsentData. Disk and pushed data share one layout:
 * title string, message string, int id, then an optional JSON string. decodeStream ignores the
 * protocol version and length it is given.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class FyiLoader extends ContentLoader<ConsentData> {
    private static final CacheType type = CacheType.FOR_YOUR_INFORMATION;
    private static final ContentFactory factory = new ContentFactory() {
        @Override
        public final ContentLoader<?> create() {
            return new FyiLoader();
        }
    };

    @Override
    public final ConsentData decodeStream(InputStream stream, int protocolVersion, int length) throws IOException {
        return readMessage(stream);
    }

    @Override
    public final ConsentData decodeBytes(byte[] bytes) throws IOException {
        return readMessage(new ByteArrayInputStream(bytes));
    }

    @Override
    public final ConsentData createEmpty() {
        // Empty content: null strings and id 0.
        return new ConsentData(null, null, 0, null);
    }

    private FyiLoader() {
        // Stored as fyi in GENERAL storage with typeId 0, so only records whose type byte is 0 are
        // read.
        super(type, StorageType.GENERAL, "fyi", 0);
    }

    public static FyiLoader getInstance() {
        return (FyiLoader) ContentLoader.getInstance(type, factory);
    }

    private static ConsentData readMessage(InputStream stream) throws IOException {
        String title = IoUtils.readString(stream);
        String message = IoUtils.readString(stream);
        int msgId = IoUtils.readInt(stream);
        String jsonModel = null;

        try {
            // A record that ends right after the id decodes with a null jsonModel instead of
            // failing.
            jsonModel = IoUtils.readString(stream);
        } catch (EOFException ignored) {} // optional field in binary format

        return new ConsentData(title, message, msgId, jsonModel);
    }
}
