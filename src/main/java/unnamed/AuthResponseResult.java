/*
 * Hands one already-loaded auth response to result callbacks through the Supplier interface.
 */
package unnamed;

import com.opera.android.hub.internal.yupp_tv.YuppTVAuthResponse;

final class AuthResponseResult implements Supplier {
    private final YuppTVAuthResponse response;

    @Override
    public final Object get() {
        return response;
    }

    AuthResponseResult(YuppTVAuthResponse response) {
        this.response = response;
    }
}
