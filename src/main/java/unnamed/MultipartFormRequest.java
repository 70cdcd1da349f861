/*
 * POST request that encodes a ParamMap as a multipart/form-data body. writeHeaders lets the parent
 * chain add its headers, then picks a boundary that no value starts with or contains after a line
 * break. It writes one part per entry and sets both the content-type header carrying the boundary
 * and the body.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

final class MultipartFormRequest
    extends CallbackFormRequest
{
    final FormRequestBase owner4;
    private final ParamMap parts;

    MultipartFormRequest(FormRequestBase owner, String url,
                         ParamMap parts, RequestDoneListener callback)
    {
        super(owner, url, RequestType.POST, callback);
        owner4 = owner;
        this.parts = parts;
    }

    @Override
    protected final void writeHeaders(HttpRequest request)
    {
        super.writeHeaders(request);

        ParamMap params = parts;
        Collection<String> values = params.params.values();
        // The boundary can grow to 72 characters; it starts as the single letter A.
        byte[] boundaryBytes = new byte[72];
        boundaryBytes[0] = 'A';
        Iterator<String> iterator = values.iterator();
        String s1 = "A";
        int length = 1;
        int index = 0;
        // Change the boundary until no value contains it, rescanning all values after each change
        while (iterator.hasNext()) {
            String s = iterator.next();
            // A value clashes if it starts with --boundary or contains CRLF--boundary, which a
            // parser would read as a delimiter.
            if (s.startsWith("--" + s1) || s.indexOf("\r\n--" + s1) >= 0) {
                // Below 72 characters the boundary grows by one A, for example A becomes AA.
                if (length < 72) {
                    boundaryBytes[length] = 'A';
                    length++;
                } else {
                    // At full length, letters change in place, running A to Z and then a to z. A z
                    // moves on to the next position, wrapping back to the first.
                    if (index == length) {
                        index = 0;
                    }
                    if (boundaryBytes[index] == 'Z') {
                        boundaryBytes[index] = 'a';
                    } else if (boundaryBytes[index] == 'z') {
                        index++;
                    } else {
                        boundaryBytes[index]++;
                    }
                }
                s1 = new String(boundaryBytes, 0, length);
                // Any change restarts the scan at the first value, since an earlier value may
                // clash with the new boundary.
                iterator = values.iterator();
            }
        }

        StringBuilder stringbuilder = new StringBuilder();
        Iterator iter = params.params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            stringbuilder.append("--").append(s1).append("\r\n")
                .append("Content-Disposition: form-data")
                .append("; name=\"")
                .append(((String) entry.getKey()).replace("\\", "\\\\")
                    .replace("\"", "\\\""))
                .append('"')
                .append("\r\n");
            // Values that IoUtils.isEmpty reports as empty get no Content-Type line.
            if (!IoUtils.isEmpty((String) entry.getValue()))
                stringbuilder.append("Content-Type: text/plain; charset=UTF-8\r\n");
            stringbuilder.append("\r\n")
                .append((String) entry.getValue()).append("\r\n");
        }

        // The closing delimiter ends with --, with no CRLF after it.
        stringbuilder.append("--").append(s1).append("--");
        request.setHeader("content-type", "multipart/form-data; boundary=" + s1);
        request.setBody(stringbuilder.toString());
    }
}
