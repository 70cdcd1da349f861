/*
 * Shows the partner's site in the hub web view after sign-in. On view creation it installs a URL
 * filter, builds a token cache from the registration URL and asks it for a token. The token
 * callback then loads the partner URL. When navigation reaches a 404.html page on the partner
 * domain, the fragment wipes the stored token, expiry and device id and fetches a fresh token. The
 * next state change clears the web view's history.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.opera.android.hub.internal.web.HubWebviewWrapper;

public final class YuppTvFragment extends HubWebviewFragment {
    /**
     * Set when an error page triggered a token refresh, and consumed by the next onStateChanged.
     */
    private boolean redirected;
    private YuppTvTokenCache authStore;
    private YuppTvPartnerCallback callback;

    public static YuppTvFragment newInstance(RegistrationAction params) {
        YuppTvFragment fragment = new YuppTvFragment();
        fragment.setArguments(createArguments(params));
        return fragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        Bundle args = getArguments();
        if (args != null) {
            RegistrationAction params = (RegistrationAction) args.getSerializable("action_parameters");
            if (params != null) {
                webview.bridge.allowCustomView = true;
                webview.urlFilter = createUrlFilter(params.url, getContext());
                AppSettings s = AppSettings.getInstance(getContext());
                // The cache gets the app's loader and the SharedPreferences returned by
                // activate(), and posts its token requests to the registration URL.
                YuppTvTokenCache cache = new YuppTvTokenCache(s.getLoader(), s.activate(), params.regUrl);
                authStore = cache;
                callback = new YuppTvPartnerCallback(params.url, this);

                authStore.fetchToken(callback);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        callback = null;
        super.onDestroyView();
    }

    @Override
    public final void onStateChanged(boolean success, String url) {
        // Only the first state change after a refresh clears history, so Back cannot return to the
        // error page or the pages before it.
        if (redirected) {
            redirected = false;
            HubWebviewWrapper wrapper = webview;
            if (wrapper.webView != null) {
                wrapper.webView.clearHistory();
            }
        }
        super.onStateChanged(success, url);
    }

    @Override
    public final void onUrlChanged(String url) {
        if (isErrorUrl(url)) {
            redirected = true;
            if (authStore != null) {
                // A null token with expiry -1 makes the cache's next read miss, and removing the
                // device id makes fetchToken generate a new UUID for the request body.
                SharedPreferences.Editor prefs = authStore.prefs.edit();
                prefs.putString("yupptv_token", null).putLong("yupptv_token_expires", -1).apply();
                prefs = authStore.prefs.edit();
                prefs.remove("yupptv_android_id").apply();
                authStore.fetchToken(callback);
            }
        } else {
            super.onUrlChanged(url);
        }
    }

    final Predicate<String> createUrlFilter(String url, Context context) {
        return new YuppTvUrlFilter(url, context);
    }

    /**
     * Also used by YuppTvUrlFilter, which makes such pages refused loads.
     */
    static boolean isErrorUrl(String url) {
        return UrlUtils.isOnDomain(url, "yupptv.in") && url.endsWith("404.html");
    }
}
