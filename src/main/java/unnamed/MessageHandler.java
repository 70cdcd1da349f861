/*
 * Runs task callbacks on the main thread, picking the action from the message's what code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler {
	public MessageHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message message) {
		// The cast runs before the switch, so obj must be null or a TaskResult even for code 2.
		TaskResult result = (TaskResult) message.obj;
		switch (message.what) {
			case 1:
				// Passes only the first element of data, so data must hold at least one entry.
				result.task.finish(result.data[0]);
				break;

			case 2:
				BackgroundTask.dispatchPending();
				break;

		}
	}
}
