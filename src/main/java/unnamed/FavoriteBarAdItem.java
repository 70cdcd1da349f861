/*
 * Favorites-bar entry for an ad, holding its open type and URL. It writes both into the intent
 * bundle. When run, it opens the URL either as a view intent for store ads or as an in-app
 * navigation marked as coming from an ad.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class FavoriteBarAdItem extends FavoriteBarItem
{

    public FavoriteBarAdItem(GbOpenType adType, String s, IntentOrigin intentorigin)
    {
        super(intentorigin);
        adData = adType;
        url = s;
    }

    @Override
    final FavoriteBarType getType()
    {
        return FavoriteBarType.SHOW_ADS;
    }

    @Override
    public final Bundle toBundle()
    {
        Bundle bundle = super.toBundle();
        // Reads adData.code, so this needs a non-null adData.
        bundle.putInt("fav_bar_ad_type", adData.code);
        bundle.putString("fav_bar_url", url);
        return bundle;
    }

    @Override
    public final boolean execute()
    {
        // With a null or empty URL or no type it does nothing and returns false, so perform posts
        // no bar event.
        if (!TextUtils.isEmpty(url) && adData != null)
        {
            // A store ad opens with a view intent, any other through a navigation from an ad.
            if (adData == GbOpenType.STORE) {
                // FLAG_ACTIVITY_NEW_TASK lets the activity start in its own task, which Android
                // requires when the context is not an activity.
                AppContext.context().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                NavigationRequestBuilder request = NavigationRequest.forUrl(url);
                request.source = NavigationSource.Ad;
                EventBus.post(request.build());
            }
            return true;
        }
        return false;
    }

    public final GbOpenType adData;
    public final String url;
}
