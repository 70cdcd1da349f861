package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.hub.internal.web.HubWebviewWrapper;

public final class YuppTvFragment extends HubWebviewFragment {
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
                AppSettings s = AppSettings.getInstance(getContext());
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
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.hub_webview_fragment_layout, container, false);
        attachView(view, false);
        HubWebviewWrapper wrapper = webview;
        if (wrapper.chromeClient != null) {
            HubChromeClient chromeClient = wrapper.chromeClient;
            if (!chromeClient.customViewEnabled) {
                chromeClient.customViewEnabled = true;
            }
        }
        return view;
    }

    @Override
    public final void onStateChanged(boolean success, String url) {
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

    @Override
    public final Predicate<String> createUrlFilter(String url, Context context) {
        return new YuppTvUrlFilter(url, context);
    }

    static boolean isErrorUrl(String url) {
        return UriUtils.hasHost(url, "yupptv.in") && url.endsWith("404.html");
    }
}
