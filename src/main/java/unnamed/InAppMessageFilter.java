/*
 * Screens messages. hint_index ones become HintIndexCallback events, while complete in-app
 * messages may switch compression before a main-thread task decides whether to show them.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class InAppMessageFilter implements MessageFilter
{
	final InAppMessageListener listener;

	public InAppMessageFilter(InAppMessageListener listener) { this.listener = listener; }

	@Override
	public final boolean onMessage(Presenter message)
	{
		// A hint_index extra, even one that can't be parsed, keeps the message off the in-app
		// path.
		boolean allowed = !handleHintIndex(message);
		if (allowed && message instanceof InAppMessage) {
			InAppMessage m = (InAppMessage) message;
			if (m.contents != null && m.contents.size() != 0 && !TextUtils.isEmpty(m.title)
					&& !TextUtils.isEmpty(m.body)) {
				String compressionVal = m.extras.get("set_compression");
				if (compressionVal != null) {
					CompressionMode mode = null;
					// Only "high" and "extreme" are recognized. Any other value leaves mode null,
					// which drops the message.
					switch (compressionVal) {
						case "high":
							mode = CompressionMode.TURBO;
							break;
						case "extreme":
							mode = CompressionMode.OBML;
							break;
					}
					// A set_compression message goes on only if it actually changes the mode. For
					// example, "high" while already in TURBO drops it.
					if (mode != null && AppSettingsHolder.getSettingsManager().getCompression() != mode) {
						MainThread.post(new InAppMessageFilter$2(this, mode));
						allowed = true;
					} else {
						allowed = false;
					}
				}
				if (allowed) {
					MainThread.post(new InAppMessageFilter$1(this, m));
				}
			}
		}
		// Returns true in every case.
		return true;
	}

	private boolean handleHintIndex(Presenter message)
	{
		boolean found = false;
		for (Map.Entry<String, String> e : message.getExtras().entrySet()) {
			if ("hint_index".equals(e.getKey())) {
				try {
					int index = Integer.parseInt(e.getValue());
					EventBus.postToMainThread(new HintIndexCallback(this, index, message, (byte) 0));
				} catch (NumberFormatException ignore) { }
				found = true;
				break;
			}
		}
		return found;
	}
}
