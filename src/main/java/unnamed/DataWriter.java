/*
 * Thin wrapper writing big-endian values to a DataOutputStream; writeShort and writeByte keep only
 * the low 16 and 8 bits, and close closes the wrapped stream.
 */
package unnamed;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DataWriter implements Closeable {
    private final DataOutputStream out;

    public DataWriter(DataOutputStream out) {
        this.out = out;
    }

    public final void writeShort(int value) throws IOException {
        out.writeShort(value);
    }

    public final void writeInt(int value) throws IOException {
        out.writeInt(value);
    }

    public final void writeByte(int value) throws IOException {
    	out.writeByte(value);
    }

    @Override
    public final void close() throws IOException {
    	out.close();
    }
}
