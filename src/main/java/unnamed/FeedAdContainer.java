/*
 * Creates a web view inside the given container and a PasswordSaver linked back to this object
 * through an OwnerBridge. loaded starts false.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

final class FeedAdContainer {
    final ConfiguredWebView adView;
    final PasswordSaver adLoader;
    boolean loaded;

    FeedAdContainer(Context context, ViewGroup container, FragmentLifecycle owner) {
        adView = new ConfiguredWebView(context, new WebChromeClientBase(owner));
        container.addView(adView);
        adLoader = new PasswordSaver(new OwnerBridge(FeedAdContainer.this, (byte) 0));
    }
}
