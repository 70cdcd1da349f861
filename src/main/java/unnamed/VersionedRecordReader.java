/*
 * Base for readers of versioned records. read takes a short version and rejects it unless it lies
 * in 1..maxVersion(). It then reads and drops a header int and passes the version to readEntries.
 */
package unnamed;

import java.io.IOException;

public abstract class VersionedRecordReader {
    private VersionedRecordReader() {
    }

    /**
     * The default accepts only version 1; subclasses override this to accept newer versions.
     */
    protected int maxVersion() {
        return 1;
    }

    protected abstract void readEntries(DataReader input, int version) throws IOException;

    public final void read(DataReader input) throws IOException {
        boolean supported = false;
        short thisVersion = input.in.readShort();
        // E.g. with maxVersion 3, versions 1 to 3 pass, while 0 or 4 throw an IOException with an
        // empty message.
        if (thisVersion > 0 && thisVersion <= maxVersion()) {
            supported = true;
        }
        if (supported) {
            if (thisVersion == 0) {
                input.in.readShort();
            } else {
                input.in.readInt();
            }
            readEntries(input, thisVersion);
            return;
        }
        throw new IOException("");
    }

    VersionedRecordReader(byte b) {
        this();
    }
}
