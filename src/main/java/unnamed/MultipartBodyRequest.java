/*
 * Builds a POST body in multipart/form-data format from a ParamMap of string fields. It first
 * picks a boundary that none of the values can be mistaken for. It then writes one part per entry,
 * a closing delimiter and a matching content-type header.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

final class MultipartBodyRequest extends ApiRequest {
    private final ParamMap parts;

    MultipartBodyRequest(
            MultipartRequest request, String url, ParamMap parts, JsonResponseHandler handler) {
        super(request, url, AuthToken.POST, handler);
        this.parts = parts;
    }

    @Override
    protected final void prepareRequest(HttpRequestBuilder builder) {
        super.prepareRequest(builder);

        // Make sure the form boundary is not part of any of the values.
        final ParamMap parts = this.parts;
        Collection<String> input = parts.params.values();
        // Boundary characters live in this buffer, which caps the boundary at 72 bytes; the
        // boundary starts as the single letter A.
        byte[] values = new byte[72];
        values[0] = 'A';
        Iterator<String> iterator = input.iterator();
        String boundary = "A";
        int pos = 1;
        int box = 0;

        while (iterator.hasNext()) {
            String value = iterator.next();
            // A value clashes if it begins with "--" plus the boundary, or holds that text right
            // after a CRLF, the two places a delimiter line can start.
            if (value.startsWith("--" + boundary) || value.indexOf("\r\n--" + boundary) >= 0) {
                // Lengthen first: a value "--A1" turns boundary "A" into "AA", and the scan of all
                // values starts over.
                if (pos < values.length) {
                    values[pos++] = 'A';
                } else {
                    // At 72 bytes, letters are changed in place at index box. A to Y step up by
                    // one, Z jumps to a, and a z moves box on to the next index.
                    if (box == pos) {
                        box = 0;
                    }

                    if (values[box] == 'Z') {
                        values[box] = 'a';
                    } else if (values[box] == 'z') {
                        box++;
                    } else {
                        values[box]++;
                    }
                }

                boundary = new String(values, 0, pos);
                // Check the new boundary against all values again.
                iterator = input.iterator();
            }
        }

        StringBuilder body = new StringBuilder();
        String str;

        for (Map.Entry<String, String> entry : parts.params.entrySet()) {
            body.append("--").append(boundary).append("\r\n");
            body.append("Content-Disposition: form-data");
            body.append("; name=\"");
            str = entry.getKey();
            // Backslashes are escaped before quotes so the quote escapes are not doubled: a"b\
            // becomes a\"b\\.
            body.append(str.replace("\\", "\\\\").replace("\"", "\\\""));
            body.append('"').append("\r\n");

            // Only values with non-ASCII characters get an explicit UTF-8 part type.
            if (!java.nio.charset.StandardCharsets.US_ASCII.newEncoder().canEncode(entry.getValue())) {
                body.append("Content-Type: text/plain; charset=UTF-8\r\n");
            }

            body.append("\r\n");
            body.append(entry.getValue());
            body.append("\r\n");
        }

        // The closing delimiter ends with "--" and has no trailing CRLF.
        body.append("--").append(boundary).append("--");
        final String contentType = "multipart/form-data; boundary=" + boundary;
        builder.setHeader("content-type", contentType);
        builder.setBody(body.toString());
    }
}
