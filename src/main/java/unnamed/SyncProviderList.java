/*
 * Keeps the sign-in providers offered to the user and refreshes them from the server. The
 * constructor filters the full provider list by the ids cached in the sync preferences, then
 * submits a SupportedProvidersRequest if the last try is over five minutes old. That request
 * replaces providers and calls notifyListeners when the result differs. Names in the supported
 * set, plus the always-supported one, survive filtering in the full list's order.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class SyncProviderList
{
    /**
     * Returns a new unmodifiable three-entry list on each call.
     */
    static List<ProviderInfo> getFacebookProviders()
    {
        return Collections.unmodifiableList(Arrays.asList(
                new ProviderInfo(R.string.sync_provider_facebook, "facebook", ProviderKind.WEBVIEW, 2130837640, 2131755072),
                new ProviderInfo(R.string.sync_provider_twitter, "twitter", ProviderKind.WEBVIEW, 2131363168, 2131755264),
                new ProviderInfo(R.string.sync_provider_google, "google", ProviderKind.GOOGLE, R.drawable.sync_provider_google_icon, 2131755083)));
    }

    /**
     * Same shape as getFacebookProviders, with a different first entry.
     */
    static List<ProviderInfo> getVkProviders()
    {
        return Collections.unmodifiableList(Arrays.asList(
                new ProviderInfo(R.string.sync_provider_vk, "vk", ProviderKind.WEBVIEW, 2131363192, 2131755276),
                new ProviderInfo(R.string.sync_provider_twitter, "twitter", ProviderKind.WEBVIEW, 2131363168, 2131755264),
                new ProviderInfo(R.string.sync_provider_google, "google", ProviderKind.GOOGLE, R.drawable.sync_provider_google_icon, 2131755083)));
    }

    static ProviderInfo getOperaProvider()
    {
        return new ProviderInfo(R.string.sync_provider_opera, "opera", ProviderKind.WEBVIEW, R.string.glyph_sync_opera, 2131755159);
    }

    static List<ProviderInfo> getAllProviders()
    {
        // Fixed-size list from Arrays.asList of five entries, whose order filterProviders
        // preserves.
        return Arrays.asList(
                new ProviderInfo(R.string.sync_provider_google, "google", ProviderKind.GOOGLE, R.drawable.sync_provider_google_icon, 2131755083),
                new ProviderInfo(R.string.sync_provider_facebook, "facebook", ProviderKind.WEBVIEW, R.string.glyph_sync_facebook, 2131755072),
                new ProviderInfo(R.string.sync_provider_twitter, "twitter", ProviderKind.WEBVIEW, R.string.glyph_sync_twitter, 2131755264),
                new ProviderInfo(R.string.sync_provider_vk, "vk", ProviderKind.WEBVIEW, R.string.glyph_sync_vk, 2131755276),
                new ProviderInfo(R.string.sync_provider_opera, "opera", ProviderKind.WEBVIEW, R.string.glyph_sync_opera, 2131755159));
    }

    final ListenerList<SyncProvidersListener> listeners;
    List<ProviderInfo> providers;

    /**
     * Minimum gap between server fetches, 300000 ms.
     */
    private static final long retryIntervalMs = TimeUnit.MINUTES.toMillis(5);

    /**
     * Names here pass filterProviders even when the server omits them.
     */
    private static final HashSet<String> alwaysSupportedProviders = new HashSet<>(1);

    static
    {
        alwaysSupportedProviders.add("opera");
    }

    SyncProviderList()
    {
        listeners = new ListenerList();

        List<ProviderInfo> allProviders = SyncProviderList.getAllProviders();
        String value = AppServices.getSharedPreferences(PrefsKey.SYNC)
                .getString("sync_supported_providers", null);
        // With no stored value the set is null, which filterProviders treats as allowing every
        // provider.
        HashSet<String> supported = value != null
                ? new HashSet<>(IoUtils.split(value, '|'))
                : null;
        providers = filterProviders(allProviders, supported);

        SharedPreferences preference = AppServices.getSharedPreferences(
                PrefsKey.SYNC);
        long lastUpdate = preference.getLong("sync_supported_providers_last_try", 0L);
        long timeNow = System.currentTimeMillis();
        // Fetch when over five minutes have passed, or when the clock reads earlier than the last
        // try. Example: last try at T, now T+4 min skips; T+6 min fetches.
        if (timeNow > lastUpdate + retryIntervalMs || timeNow < lastUpdate)
        {
            // The try time is stored before submitting, so a failed request is not retried by a
            // later constructor within five minutes.
            preference.edit().putLong("sync_supported_providers_last_try", timeNow).apply();
            AppServices.getRequestQueue().submit(new SupportedProvidersRequest(this));
        }
    }

    final void notifyListeners()
    {
        // Each registered listener gets onChanged, in iteration order.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            SyncProvidersListener listener = (SyncProvidersListener) iterator.next();
            listener.onChanged();
        }
    }

    static List<ProviderInfo> filterProviders(List<ProviderInfo> fullList, HashSet<String> supported)
    {
        // A null or empty set returns fullList itself, unfiltered. Example: a set holding the
        // first and fourth names keeps those two plus the always-supported entry, in full-list
        // order.
        if (supported != null && !supported.isEmpty())
        {
            List<ProviderInfo> result = new ArrayList<>(fullList.size());
            Iterator it = fullList.iterator();
            while (it.hasNext())
            {
                ProviderInfo provider = (ProviderInfo) it.next();
                if (!supported.contains(provider.name) && !alwaysSupportedProviders.contains(provider.name))
                {
                    continue;
                }
                result.add(provider);
            }
            return result;
        }
        else
        {
            return fullList;
        }
    }
}
