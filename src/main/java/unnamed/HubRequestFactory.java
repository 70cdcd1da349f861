package unnamed;

import java.util.HashMap;

final class HubRequestFactory implements RequestLoader {
    HubRequestFactory() {
    }

    @Override
    public final <T> void load(String str, DataRequest2<T> dataRequest2, HashMap<String, String> hashMap, Class<T> cls, String str2, String str3) {
        // Every request uses the default cache mode; the header map is passed on for
        // HubHeaderRequest to add.
        AppServices.getRequestQueue().submit(new CallbackJsonDecoder<>(new HubHeaderRequest(hashMap, str, CacheMode.DEFAULT, str2, str3), dataRequest2, cls));
    }
}
