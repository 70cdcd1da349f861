package unnamed;

import android.net.Uri;

/**
 * Makes the content of a tab entry whose URL is a source URI (a feed or other in-app page).
 */
public interface TabSource {

    TabContent create(Uri uri, boolean privateMode);
}
