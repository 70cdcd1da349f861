/*
 * Reads big-endian values from a DataInputStream: unsigned 16- and 24-bit integers, fixed-size
 * byte arrays, and strings prefixed by a 16-bit length. skip and skipString move past data without
 * keeping it.
 */
package unnamed;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;

public final class DataReader implements Closeable {
    public final DataInputStream in;

    public DataReader(DataInputStream in) {
        this.in = in;
    }

    public final int readUnsignedShort() throws IOException {
        // Masking turns the signed short into 0 to 65535.
        return in.readShort() & 0xFFFF;
    }

    public final int readUInt24() throws IOException {
        int bytesRead = 0;
        byte[] sizeBuffer = new byte[3];
        in.readFully(sizeBuffer);


        // Bytes 0x01 0x02 0x03 give 65536 + 512 = 66048, then plus 3 = 66051.
        int valueSofar = ((sizeBuffer[bytesRead++] & 0xFF) << 16) + ((sizeBuffer[bytesRead++] & 0xFF) << 8);
        return valueSofar + (sizeBuffer[bytesRead++] & 0xFF);
    }

    public final byte[] readBytes(int count) throws IOException {
        byte[] data = new byte[count];
        in.readFully(data);
        return data;
    }

    public final String readString() throws IOException {
        // The 16-bit prefix limits a string to 65535 UTF-8 bytes.
        return new String(readBytes(readUnsignedShort()), "UTF-8");
    }

    public final void skip(int howMuch) throws IOException {
        int remaining = howMuch;
        while (remaining > 0) {
            // skipBytes may return 0 before the end; reading one byte then either advances or
            // throws EOFException, so the loop cannot spin forever.
            int skipped = in.skipBytes(remaining);
            if (skipped == 0) {
                in.readByte();
                remaining--;
            } else {
                remaining -= skipped;
            }
        }
    }

    public final void skipString() throws IOException {
        skip(readUnsignedShort());
    }

    @Override
    public final void close() throws IOException {
        in.close();
    }
}
