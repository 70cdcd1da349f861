/*
 * Handler callback that maps message codes to push manager work: 1 registers the token, 2
 * unregisters push and 3 schedules the next update. Returning true marks the message as handled.
 * Any other code returns false, so the Handler's own handleMessage gets it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class PushMessageHandler implements Handler.Callback {
    final FacebookPushManager owner;

    private PushMessageHandler(FacebookPushManager facebookPushManager) {
        this.owner = facebookPushManager;
    }

    PushMessageHandler(FacebookPushManager facebookPushManager, byte unused) {
        this(facebookPushManager);
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.owner.registerToken();
                return true;
            case 2:
                this.owner.unregisterPush();
                return true;
            case 3:
                this.owner.scheduleNextUpdate();
                return true;
            default:
                return false;
        }
    }
}
