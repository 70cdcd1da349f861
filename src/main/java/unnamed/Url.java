package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A URL, host, domain or token used as an ad-block rule key, held as its UTF-8 bytes. Equal when
 * the bytes are.
 */
public final class Url {
    public final byte[] bytes;
    private final int hash;

    public Url(byte[] bytes) {
        this.bytes = bytes;
        this.hash = Arrays.hashCode(bytes);
    }

    public Url(String value) {
        this(value.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Url && Arrays.equals(bytes, ((Url) o).bytes);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
