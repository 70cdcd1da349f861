/*
 * Turns a JSON reply into a RegistrationListener call: a true success calls onSuccess, and a false
 * one posts a NoOpMarker event and passes on the message; transport errors go to onNetworkError.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class RegistrationResponseHandler extends PushResponseHandler
{
    private final RegistrationListener listener;

    RegistrationResponseHandler(final RegistrationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onError(final String s) {
        this.listener.onNetworkError(s);
    }

    @Override
    public final boolean onJsonResponse(final JSONObject jsonObject) throws JSONException {
        // A reply missing success, or missing message on failure, makes org.json throw
        // JSONException, so the listener is not called.
        if (jsonObject.getBoolean("success")) {
            this.listener.onSuccess();
        }
        else {
            EventBus.post(new NoOpMarker((byte)0));
            this.listener.onFailure(jsonObject.getString("message"));
        }
        return true;
    }
}
