/*
 * Loads the third-party tools settings through ContentLoader under the name "thirdpartytools" with
 * data version 4. Both the stream and byte-array paths decode a tagged binary record into
 * ThirdPartyToolsSettings. When settings change or are saved, they are applied by enabling or
 * disabling the Appboy server. One instance is shared through ContentLoader.getInstance and the
 * factory.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ThirdPartyToolsConfig extends ContentLoader<ThirdPartyToolsSettings> {
    private static final CacheType type = CacheType.THIRD_PARTY_TOOLS_CONFIG;
    private static final ContentFactory factory = () -> {
        return new ThirdPartyToolsConfig();
    };

    private ThirdPartyToolsConfig() {
        // The version passed here, 4, is the only one that readSettings accepts.
        super(type, StorageType.STATE, "thirdpartytools", 4);
    }

    @Override
    protected final ThirdPartyToolsSettings decodeStream(InputStream stream, int version, int p3) throws IOException {
        return readSettings(stream, version);
    }

    @Override
    protected final ThirdPartyToolsSettings decodeBytes(byte[] stream) throws IOException {
        // Raw bytes carry no version of their own, so version 4 is assumed.
        return readSettings(new ByteArrayInputStream(stream), 4);
    }

    @Override
    protected final void onChanged(ThirdPartyToolsSettings config) {
        this.applySettings(config);
        // Flag 262144 is set on the scheduler only after the settings have been applied.
        MainThreadScheduler.setFlags(262144);
    }

    /**
     * Used when nothing is stored: every flag is false and every number is 0.
     */
    @Override
    protected final ThirdPartyToolsSettings createEmpty() { return new ThirdPartyToolsSettings(false, 0, false, 0, false); }

    @Override
    protected final void onSaved(ThirdPartyToolsSettings config) {
        super.onSaved(config);
        this.applySettings(config);
    }

    public static ThirdPartyToolsConfig getInstance() { return (ThirdPartyToolsConfig) ContentLoader.getInstance(type, factory); }

    /**
     * Format: one entry-count byte, then for each entry a type byte, a signed 16-bit length and
     * that many payload bytes. 'B' and 'f' only mark presence. 'F' reads a level byte and sets
     * enabled, and 'G' reads a count byte. Bytes already read are subtracted from the length and
     * the rest are skipped, so unknown types are skipped whole. For example, count 1, 'F', length
     * 3, byte 5 gives level 5 and skips 2 bytes.
     */
    private static ThirdPartyToolsSettings readSettings(InputStream stream, int version) throws IOException {
        if (version != 4) {
            throw new IOException("Unhandled data version");
        }

        DataInputStream inputStream = new DataInputStream(stream);
        boolean verbose = false;
        boolean flagged = false;
        boolean enabled = false;
        int level = 0;
        int count = 0;
        // readByte is signed, so a count byte of 128 or above reads as negative and no entries are
        // parsed.
        byte entryCount = inputStream.readByte();
        for (int i = 0; i < entryCount; ++i) {
            byte type = inputStream.readByte();
            int length = inputStream.readShort();
            switch (type) {
                case 'B':
                    flagged = true;
                    break;
                case 'F':
                    // Level and count come from signed bytes, so they range from -128 to 127.
                    level = inputStream.readByte();
                    length--;
                    enabled = true;
                    break;
                case 'G':
                    count = inputStream.readByte();
                    length--;
                    break;
                case 'f':
                    verbose = true;
                    break;
                default:
                    break;
            }
            // A premature end of the stream makes DataInputStream throw EOFException, which is an
            // IOException.
            if (length > 0) {
                inputStream.skipBytes(length);
            }
        }

        return new ThirdPartyToolsSettings(enabled, level, flagged, count, verbose);
    }

    private void applySettings(ThirdPartyToolsSettings settings) {
        MainThread.prepare();
        // The server is enabled from the loader's version being non-zero together with the flagged
        // value.
        AppboyManager.setServerEnabled(this.version != 0, settings.flagged);
    }
}
