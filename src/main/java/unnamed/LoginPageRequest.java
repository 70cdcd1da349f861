/*
 * Fetches a sync login page with the auth headers and hands the result to a SyncLoginFragment.
 * Each callback first checks that this request is still the fragment's currentRequest, so a
 * replaced request is ignored. A plain response makes the fragment load the page URL itself.
 * Redirects are handled by hand: a Location equal to the request URL restarts with a new request,
 * a Location whose fragment the login fragment accepts ends the flow, and any other Location is
 * resolved and loaded without the extra headers.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

final class LoginPageRequest extends BaseHttpRequest
{
    final SyncLoginFragment fragment;

    LoginPageRequest(SyncLoginFragment fragment, String service)
    {
        super(service, RequestMethod.GET);
        this.fragment = fragment;
    }

    @Override
    protected final void prepareRequest(HttpRequest request)
    {
        super.prepareRequest(request);
        Set entries = OperaAuthUrls.getHeaders().entrySet();
        for (Object entry : entries)
        {
            //noinspection unchecked
            Map.Entry<String, String> mapEntry = (Map.Entry<String, String>) entry;
            request.addHeader(mapEntry.getKey(), mapEntry.getValue());
        }
    }

    @Override
    protected final boolean handleResponse(HttpResponse response)
    {
        if (fragment.currentRequest == this)
        {
            SyncLoginFragment.cancelTimeout(fragment);
            SyncLoginFragment.loadUrl(fragment, url, OperaAuthUrls.getHeaders());
        }
        return true;
    }

    @Override
    protected final boolean followRedirects()
    {
        // Redirects reach handleRedirect instead of being followed, so the Location fragment can
        // be inspected.
        return false;
    }

    @Override
    protected final boolean handleRedirect(HttpResponse response)
    {
        if (fragment.currentRequest == this)
        {
            if (response.getStatusCode() / 100 == 3)
            {
                String location = response.getHeader("Location");
                if (!TextUtils.isEmpty(location))
                {
                    SyncLoginFragment.cancelTimeout(fragment);

                    // A redirect to the same URL is retried as a new request rather than loaded.
                    if (location.equals(url))
                    {
                        SyncLoginFragment.retryRequest(fragment, new LoginPageRequest(fragment, url));
                        return true;
                    }

                    Uri uri = Uri.parse(location);
                    String locationFragment = uri.getFragment();
                    if (locationFragment != null && fragment.handleFragment(locationFragment))
                    {
                        return true;
                    }

                    Uri newUri = StringUtils.resolve(url, uri);
                    if (newUri == null)
                    {
                        return false;
                    }

                    SyncLoginFragment.loadUrl(fragment, newUri.toString(), null);
                    return true;
                }
            }
            // Non-3xx statuses and an empty Location return false; a stale request returns true
            // below.
            return false;
        }
        return true;
    }

    @Override
    protected final void onFailure(boolean timeouted, String reason)
    {
        if (fragment.currentRequest == this)
        {
            SyncLoginFragment.cancelTimeout(fragment);
            SyncLoginFragment.handleError(fragment, reason);
        }
    }
}
