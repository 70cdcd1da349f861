/*
 * Turns a token into the partner's sign-in URL and loads it in the fragment's web view, or reports
 * a failed state change on error.
 */
package unnamed;

import com.opera.android.hub.internal.yupp_tv.YuppTVAuthResponse;

import java.lang.ref.WeakReference;

final class YuppTvPartnerCallback implements RequestLoadCallback<YuppTVAuthResponse> {
    /**
     * Held weakly, so results arriving after the fragment is collected are dropped.
     */
    private final WeakReference<YuppTvFragment> fragmentRef;
    private final String baseUrl;

    YuppTvPartnerCallback(String baseUrl, YuppTvFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        this.baseUrl = baseUrl;
    }

    @Override
    public final void onResult(Supplier<YuppTVAuthResponse> response) {
        // For example, base B with partner p, user u and token t gives B/partner/p/u/t.
        String url = String.format(baseUrl + "/partner/%s/%s/%s", response.get().partnerId, response.get().userId, response.get().token);
        YuppTvFragment fragment = fragmentRef.get();
        if (fragment != null) fragment.webview.loadUrl(url);
    }

    @Override
    public final void onError(int errorCode) {
        YuppTvFragment fragment = fragmentRef.get();
        if (fragment != null) fragment.onStateChanged(false, null);
    }
}
