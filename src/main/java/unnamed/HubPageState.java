package unnamed;

import android.content.Context;
import android.net.Uri;

import com.facebook.device.yearclass.YearClass;

public final class HubPageState {
    public final FragmentLruCache cache;
    public Uri currentUrl;

    public HubPageState(Context context) {
        // Holds one cached fragment when the device's year class is below 2013, and two otherwise.
        cache = new FragmentLruCache(YearClass.get(context) < 2013 ? 1 : 2);
    }
}
