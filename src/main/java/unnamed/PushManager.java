/*
 * Holds the news client, host config and notification factory used by the push tasks. create
 * builds them from saved news feed preferences. parseBundle turns the data object of a JSON
 * response into a Bundle of strings.
 */
package unnamed;

import android.os.Bundle;

import java.net.CookieManager;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager
{
    private static final String TAG = PushManager.class.getSimpleName();
    final NewsFeedClient requester;
    HostConfig session;
    PushNotificationFactory notificationFactory;

    private PushManager(HostConfig session, NewsFeedClient requester)
    {
        this.requester = requester;
        this.session = session;
        this.notificationFactory = new PushNotificationFactory(AppContext.getContext());
    }

    private static Bundle jsonToBundle(JSONObject json)
    {
        // Any JSONException gives null, never a half-filled bundle.
        Bundle bundle = null;
        try
        {
            Bundle values = new Bundle();
            Iterator<String> keys = json.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                // Every value is read with getString, so numbers and booleans become their string
                // forms.
                values.putString(key, json.getString(key));
            }
            bundle = values;
        }
        catch (JSONException e)
        {
        }
        return bundle;
    }

    public static PushManager create()
    {
        PushManager pushManager = null;
        HostConfigResult hostConfigResult = new NewsFeedPrefs(AppContext.getContext()).getPage();
        String deviceId = NewsFeedPrefs.getUserId();
        // create returns null when either the saved host config or the user id is missing, so
        // callers must handle null.
        if ((hostConfigResult != null) && (deviceId != null))
        {
            // The cookies are kept in a persistent store named PushManagerCookies.
            PersistentCookieStore cookieStore = new PersistentCookieStore("PushManagerCookies", AppContext.getContext(), 0L);
            CookieManager cookieManager = new CookieManager(cookieStore, null);
            CookieRequestQueue requestQueue = new CookieRequestQueue(cookieManager, new TimingHandlerFactory());
            NewsFeedClient requester = new NewsFeedClient(requestQueue);
            HostConfig hostConfig = new HostConfig(hostConfigResult, NewsFeedPrefs.getCategoriesFeatures(), deviceId);
            pushManager = new PushManager(hostConfig, requester);
        }
        return pushManager;
    }

    static Bundle parseBundle(String json)
    {
        Bundle bundle = null;
        try
        {
            // Example: {"data":{"id":7}} gives a Bundle with id "7". A missing data object or bad
            // JSON gives null.
            JSONObject data = new JSONObject(json).getJSONObject("data");
            bundle = jsonToBundle(data);
        }
        catch (JSONException e)
        {
        }
        return bundle;
    }
}
