/*
 * Answers a pending WebView geolocation request for one origin once the user decides in the
 * listener's prompt. Allow grants it; deny and dismiss both refuse it.
 */
package unnamed;

import android.webkit.GeolocationPermissions;

final class GeolocationPromptCallback implements LoadCallback
{
    final BrowserChromeClient chromeClient;
    final GeolocationPermissions.Callback callback;
    final String origin;
    
    GeolocationPromptCallback(final BrowserChromeClient chromeClient, final GeolocationPermissions.Callback callback, final String origin) {
        super();
        this.chromeClient = chromeClient;
        this.callback = callback;
        this.origin = origin;
    }
    
    @Override
    public final void allow() {
        // A third argument of false means WebView does not remember the decision for later
        // requests.
        this.callback.invoke(this.origin, true, false);
    }
    
    @Override
    public final void deny() {
        this.callback.invoke(this.origin, false, false);
    }
    
    @Override
    public final void dismiss() {
        this.callback.invoke(this.origin, false, false);
    }
}
