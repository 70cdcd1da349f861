/*
 * Pairs the network client and the user parameters for one device-id fetch. UserSubscriber sends
 * the request through requester and reads the feed URL from userInfo.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class AdvertisingIdRequest {

    private static final String tag = AdvertisingIdRequest.class.getSimpleName();

    final NetworkClient requester;
    final FeedLoadParams userInfo;

    AdvertisingIdRequest(NetworkClient requester, FeedLoadParams userInfo) {
        this.requester = requester;
        this.userInfo = userInfo;
    }

    /**
     * Returns null when building the JSON fails. A null adId gives "{}", because org.json's put
     * removes the key when the value is null.
     */
    static String buildBody(String adId) {
        String out = null;
        JSONObject obj = new JSONObject();
        try {
            obj.put("advertising_id", adId);
            out = obj.toString();
        } catch (JSONException e) {
        }
        return out;
    }

}
