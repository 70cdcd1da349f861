/*
 * WebView client for the sync login page. It marks the fragment loaded and shows its content on
 * the first finished load. Both URL-loading callbacks pass any URL fragment to the login fragment
 * and cancel the navigation when the fragment handles it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

final class SyncLoginWebClient extends ObservingWebClient
{
    final SyncLoginFragment fragment;

    public SyncLoginWebClient(SyncLoginFragment fragment)
    {
        super("SyncLoginFragment", fragment.requestQueue);
        this.fragment = fragment;
    }

    @Override
    protected final void onLoadFinished(boolean timeouted)
    {
        // Checking LOADING first means later loads, or a finish after another state was set, do
        // not show the content again.
        if (fragment.loadState == LoginPageState.LOADING)
        {
            fragment.loadState = LoginPageState.LOADED;
            fragment.showContent();
        }
    }

    private boolean createFileResponse(String url)
    {
        // The lastIndexOf test skips parsing URLs that have no '#'.
        int fragmentPos = url.lastIndexOf('#');
        if (fragmentPos != -1)
        {
            String uriFragment = Uri.parse(url).getFragment();
            if (uriFragment != null && fragment.handleFragment(uriFragment))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return createFileResponse(url);
    }

    @TargetApi(24)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
        return createFileResponse(request.getUrl().toString());
    }
}
