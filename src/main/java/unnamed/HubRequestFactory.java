/*
 * Loads a hub request by wrapping a header-carrying JSON request in a decoder for the given class
 * and callback, then submitting it to the app's request queue with default caching.
 */
package unnamed;

import java.util.HashMap;

final class HubRequestFactory implements RequestLoader {
    HubRequestFactory() {
    }

    @Override
    public final <T> void load(String url, RequestLoadCallback<T> callback, HashMap<String, String> headers, Class<T> cls, String contentType, String body) {
        AppServices.getRequestQueue().submit(new CallbackJsonDecoder<>(new HubHeaderRequest(headers, url, CacheMode.DEFAULT, contentType, body), callback, cls));
    }
}
