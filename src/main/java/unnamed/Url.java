package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A URL, host, domain or URL token as the ad-block filter keys it: its UTF-8 bytes, equal to any
 * ByteSlice with the same bytes.
 */
public final class Url extends ByteSlice {

    public Url() {
        this(new byte[0]);
    }

    public Url(String text) {
        this(text.getBytes(StandardCharsets.UTF_8));
    }

    public Url(byte[] bytes) {
        super(bytes, 0, bytes.length);
    }

    public Url(ByteSlice slice) {
        this(slice.bytes);
    }
}
