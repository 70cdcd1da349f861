package unnamed;

import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

/**
 * Hands every list it receives to MediaBrowserCompat.MediaItem.fromMediaItemList and does nothing else.
 */
final class MediaItemsListener extends MediaBrowserPagingCallback implements ListListener {
	final CardHost owner;

	MediaItemsListener(CardHost owner) {
		super(owner);
		this.owner = owner;
	}

	@Override public final void setItems(List<?> items) {
		MediaBrowserCompat.MediaItem.fromMediaItemList(items);
	}
}
