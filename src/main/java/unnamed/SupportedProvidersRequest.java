/*
 * Downloads the provider ids the server supports and applies them to a SyncProviderList. The JSON
 * array of objects is reduced to a set of their id strings. That set is stored pipe-joined in the
 * sync preferences for the next SyncProviderList to read, and it is used to refilter the full
 * provider list. Listeners are told only when the filtered list differs by value.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SupportedProvidersRequest extends BaseHttpRequest
{
    final SyncProviderList owner;

    SupportedProvidersRequest(SyncProviderList owner)
    {
        super(AccountUrls.buildProvidersUrl(), HttpTrafficType.GET);
        this.owner = owner;
    }

    @Override
    protected final void prepareRequest(HttpRequest request)
    {
        super.prepareRequest(request);
        request.addHeader("accept", "application/json");
    }

    @Override
    protected final boolean handleResponse(HttpResponse response)
    {
        byte[] data = response.getBody();
        if (data != null)
        {
            String dataString = new String(data);
            try
            {
                JSONArray array = new JSONArray(dataString);
                HashSet<String> names = new HashSet<>(array.length());
                for (int i = 0; i < array.length(); ++i)
                {
                    JSONObject providerObject = array.getJSONObject(i);
                    String name = providerObject.getString("id");
                    // A single null or empty id rejects the whole response before anything is
                    // stored.
                    if (providerObject.isNull("id") || name.isEmpty())
                    {
                        return false;
                    }
                    names.add(name);
                }

                // HashSet order is unspecified, so ids a and b may be stored as a|b or b|a;
                // readers load them back into a set.
                StringBuilder sb = new StringBuilder();
                for (Iterator<String> iterator = names.iterator(); iterator.hasNext(); )
                {
                    sb.append(iterator.next());
                    if (iterator.hasNext())
                    {
                        sb.append('|');
                    }
                }
                AppServices.getSharedPreferences(PrefsKey.SYNC).edit()
                        .putString("sync_supported_providers", sb.toString())
                        .apply();

                List<ProviderInfo> oldProviders = owner.providers;
                owner.providers = SyncProviderList.filterProviders(SyncProviderList.getAllProviders(), names);
                // ProviderInfo.equals compares fields, so refetching the same ids does not notify.
                if (!owner.providers.equals(oldProviders))
                {
                    owner.notifyListeners();
                    return true;
                }
                return true;
            }
            catch (JSONException ex)
            {
                return false;
            }
        }
        return false;
    }

    /**
     * On failure the list keeps what the constructor loaded from preferences.
     */
    @Override
    protected final void onFailure(boolean timeouted, String reason)
    {

    }
}
