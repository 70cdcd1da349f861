/*
 * Handler callback that maps message codes 1, 2 and 3 to register, unregister and scheduleUpdate
 * on the manager.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class MessageHandler2 implements Handler.Callback {
  final PushNotificationManager host;

  private MessageHandler2(PushNotificationManager push) {
    host = push;
  }

  MessageHandler2(PushNotificationManager push, byte unused) {
    this(push);
  }

  @Override
  public final boolean handleMessage(Message msg) {
    boolean result = true;
    switch (msg.what) {
      case 1:
        host.register();
        break;
      case 2:
        host.unregister();
        break;
      case 3:
        host.scheduleUpdate();
        break;
      // Returning false for any other code lets the Handler's own handleMessage process the
      // message.
      default:
        result = false;
    }
    return result;
  }
}
