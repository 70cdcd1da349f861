package unnamed;

import java.util.HashMap;

final class HubHeaderRequest extends JsonRequest {
    private final HashMap<String, String> headers;

    HubHeaderRequest(HashMap<String, String> hashMap, String str, int i, String str2, String str3) {
        super(str, i, str2, str3);
        this.headers = hashMap;
    }

    @Override
    protected final void addHeaders(HttpRequest httpRequest) {
        // Base headers are added first, then each map entry. The map must not be null.
        super.addHeaders(httpRequest);
        for (String str : this.headers.keySet()) {
            httpRequest.setHeader(str, this.headers.get(str));
        }
    }
}
