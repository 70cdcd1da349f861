/*
 * Handles message 1 on ProxyManager's main-looper handler by reapplying requestedProxy with forced
 * set, so retries skip the change check.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ProxyMessageCallback implements Handler.Callback {

    ProxyMessageCallback() {}

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            ProxyManager.applyProxy(AppContext.getContext(), ProxyManager.requestedProxy, true);
            return true;
        } else {
            // Any other message code is left unhandled.
            return false;
        }
    }
}
