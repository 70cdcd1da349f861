package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An immutable run of bytes, copied out of a reused buffer (TokenReader's tokens) and compared by
 * content, so that it can key the filter tables.
 */
public class ByteSlice {
    public final byte[] bytes;

    public ByteSlice(byte[] source, int offset, int length) {
        this.bytes = Arrays.copyOfRange(source, offset, offset + length);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ByteSlice && Arrays.equals(this.bytes, ((ByteSlice) other).bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public String toString() {
        return new String(this.bytes, StandardCharsets.UTF_8);
    }
}
