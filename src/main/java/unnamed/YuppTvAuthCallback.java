/*
 * Handles the reply to a token request by saving the token, clearing the cache's fetching flag,
 * and completing every callback that queued while the request ran.
 */
package unnamed;

import com.opera.android.hub.internal.yupp_tv.YuppTVAuthResponse;

import java.util.HashSet;
import java.util.Set;

final class YuppTvAuthCallback implements RequestLoadCallback<YuppTVAuthResponse> {
    final YuppTvTokenCache store;

    YuppTvAuthCallback(YuppTvTokenCache store) {
        this.store = store;
    }

    @Override
    public final void onResult(Supplier<YuppTVAuthResponse> response) {
        // A response that cannot be encrypted and stored goes to the waiting callbacks as error
        // 403.
        if (!store.saveToken(response.get())) {
            onError(403);
        } else {
            store.fetching = false;
            // The set is copied and cleared before any callback runs, so a callback that calls
            // fetchToken again adds to a fresh set, not the one being iterated.
            Set<RequestLoadCallback<YuppTVAuthResponse>> observers = new HashSet<>(store.pendingCallbacks);
            store.pendingCallbacks.clear();
            for (RequestLoadCallback<YuppTVAuthResponse> observer : observers)
                observer.onResult(new AuthResponseResult(response.get()));
        }
    }

    @Override
    public final void onError(int errorCode) {
        store.fetching = false;
        Set<RequestLoadCallback<YuppTVAuthResponse>> observers = new HashSet<>(store.pendingCallbacks);
        store.pendingCallbacks.clear();
        for (RequestLoadCallback<YuppTVAuthResponse> observer : observers)
            observer.onError(errorCode);
    }
}
