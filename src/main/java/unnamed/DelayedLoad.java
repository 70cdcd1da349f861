/*
 * Holds a deferred web view load that loadUrl posts 10 ms after it first creates the web view
 * holder. The session captured here is compared by identity, so a resetLogin that nulls the
 * session drops the load.
 */
package unnamed;

import java.util.Map;

final class DelayedLoad implements Runnable {
    final SyncLoginFragment fragment;
    final ProviderInfo session;
    final String url;
    final Map headers;

    DelayedLoad(SyncLoginFragment fragment, ProviderInfo session, String url, Map headers) {
        this.fragment = fragment;
        this.session = session;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public final void run() {
        // Only load if the login session has not changed meanwhile
        if (this.fragment.session == this.session) {
            this.fragment.loadUrl(this.url, this.headers);
        }
    }
}
