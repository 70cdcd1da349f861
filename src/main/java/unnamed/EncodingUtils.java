package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Undoes the URL encoding (%XX, '+') that older password stores applied to their strings.
 */
final class EncodingUtils {

    private EncodingUtils() {
    }

    /** The decoded text; text that is not validly encoded is returned as it is. */
    static String decode(String text, String charset) {
        try {
            return URLDecoder.decode(text, charset);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
