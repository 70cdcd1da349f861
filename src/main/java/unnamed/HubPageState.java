package unnamed;

import android.content.Context;
import android.net.Uri;

public final class HubPageState {
    public final FragmentLruCache cache;
    public Uri currentUrl;

    public HubPageState(Context context) {
        // Holds one cached fragment when aqb.a(context) is below 2013, and two otherwise.
        cache = new FragmentLruCache(aqb.a(context) < 2013 ? 1 : 2);
    }
}
