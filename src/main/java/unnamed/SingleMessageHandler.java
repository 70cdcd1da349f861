/*
 * Coalesces repeated requests for one task into a single runTask call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

abstract class SingleMessageHandler extends Handler {
  SingleMessageHandler(Looper looper) {
    super(looper);
  }

  static Message obtainAsyncMessage() {
    Message message = Message.obtain();
    message.what = 1;
    AsyncMessageHelper.markAsync(message);
    return message;
  }

  @Override
  public void handleMessage(Message message) {
    // Drops any other queued what-1 messages, so a burst of requests runs the task once.
    removeMessages(1);
    runTask();
  }

  abstract void runTask();
}
