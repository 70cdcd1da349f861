/*
 * Screens incoming messages before they are shown. A message whose extras hold a hint_index key
 * becomes a HintEvent posted to the main thread instead of a card. An aaz message needs a
 * non-empty button list and title; one with an empty body is taken but not shown. Otherwise it may
 * switch the compression mode and select a news category on the main thread, and only after those
 * checks does it reach the listener's onMessage.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class AcceptanceHandler implements acd {
	/**
	 * Receives each message that clears every check, always from a main-thread runnable.
	 */
	final MessageListener listener;

	public AcceptanceHandler(MessageListener listener) {
		this.listener = listener;
	}

	/**
	 * Scans the extras for a hint_index key; when the key exists the message counts as a hint even
	 * if the value is not a number and nothing is posted, so the card path is skipped. For
	 * example, hint_index=2 posts a HintEvent with index 2 and returns true.
	 */
	private boolean handleHintIndex(aar m) {
		for (Map.Entry<String, String> entry : m.e().entrySet()) {
			if ("hint_index".equals(entry.getKey())) {
				try {
					EventBus.postToMainThread(new HintEvent(this, Integer.parseInt(entry.getValue()), m, (byte) 0));
				} catch (NumberFormatException ignored) {}
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true on every path, including messages it drops or turns into hints.
	 */
	@Override
	public final boolean a(aar genericMessage) {
		if (!handleHintIndex(genericMessage) && genericMessage instanceof aaz) {
			aaz message = (aaz) genericMessage;
			if (message.m != null && message.m.size() != 0 && !TextUtils.isEmpty(message.l)) {
				if (TextUtils.isEmpty(message.b)) {
					return true;
				}
				// Starts true and stays true with no set_compression key. A value that maps to no
				// mode, or to the mode already in use, turns it false, and the message is then not
				// shown.
				boolean changeCompressionMode = true;
				String compression = message.c.get("set_compression");
				if (compression != null) {
					final CompressionMode2 mode;
					if (compression.equals("high")) {
						mode = CompressionMode2.TURBO;
					}
					else if (compression.equals("extreme")) {
						mode = CompressionMode2.OBML;
					}
					else {
						mode = null;
					}
					if (mode != null && AppEnvironment.getSettingsManager().getCompressionMode() != mode) {
						MainThread.post(new Runnable() {
							@Override
							public void run() {
								AppEnvironment.getSettingsManager().setCompressionMode(mode);
							}
						});
					} else {
						changeCompressionMode = false;
					}
				}

				if (changeCompressionMode) {
					MainThread.post(new Runnable() {
						@Override
						public void run() {
							Map<String, String> extras = message.c;
							String newsCategory = extras.get("add_newsfeed_category");
							// A newsfeed category is honoured only while the source is NewsFeed,
							// and a discover category only while it is Discover; a message
							// carrying both categories is never passed on.
							if (newsCategory == null || AppEnvironment.getFeatureManager().getSource() == NewsSource.NewsFeed) {
								String discoverCategory = extras.get("add_discover_category");
								if (discoverCategory != null && AppEnvironment.getFeatureManager().getSource() != NewsSource.Discover) {
									return;
								}
								if (discoverCategory == null || newsCategory == null) {
									if (discoverCategory != null) {
										newsCategory = discoverCategory;
									}
									if (newsCategory != null) {
										VideoCapability capability = AppContext.getNewsManager().getCurrentFeed();
										// The message goes on only if the current feed has the
										// category and it is not yet visible; it is then selected
										// first. Example: add_discover_category=x, source
										// Discover, x present but hidden, news mode ENABLED: x is
										// selected and the message is shown.
										if (capability == null || !capability.hasCategory(newsCategory) || capability.isCategoryVisible(newsCategory)) {
											return;
										}
										capability.selectCategory(newsCategory);
										if (AppEnvironment.getSettingsManager().getNewsMode() != NewsMode.ENABLED) {
											return;
										}
									}
									listener.onMessage(message);
								}
							}
						}
					});
				}
			}
		}
		return true;
	}
}
