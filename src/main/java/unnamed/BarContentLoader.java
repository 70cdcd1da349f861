package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Class to load favorite bar content */
public final class BarContentLoader {
	/** Listens to changes of the bar content */
	public FavoriteItemsListener listener;

	/**
	 * Icon size in pixels passed to getBitmap when remote items are filtered in the background; 0
	 * from the one-argument constructor.
	 */
	final int iconSize;
	// Maximum number of items to load
	final int capacity;

	/**
	 * Fixed at 2; it sizes the remote list and is the count handed to AdItemLoader.
	 */
	private final int bufferSize;
	// Whether to check the remote icons in the background before publishing
	private final boolean async;
	// Local favorites to display
	final List<FavoriteItem> sources;
	// Remote favorites to display
	final List<AdBarItem> remoteItems;

	/**
	 * Synchronous variant: remote items are published as they are, with no icon check.
	 */
	public BarContentLoader(int capacity) {
		this(capacity, false, 0);
	}

	/**
	 * Creates an instance of this class.
	 * @param capacity number of items to load
	 * @param async whether to load bitmaps asynchronously
	 * @param iconSize favorite icon size (only needed for async requests)
	 */
	public BarContentLoader(int capacity, boolean async, int iconSize) {
		this.capacity = capacity;
		bufferSize = 2;
		this.async = async;
		this.iconSize = iconSize;
		sources = new ArrayList<FavoriteItem>(capacity);
		remoteItems = new ArrayList<AdBarItem>(bufferSize);
	}

	/** Start loading content */
	public void refresh() {
		// Both lists are emptied first so a new refresh never adds to items from an earlier one.
		sources.clear();
		remoteItems.clear();
		IoUtils.checkThread();

		// ItemsLoadRunnable fills sources with the top local favorites and then calls loadItems.
		MainThreadScheduler.post(new ItemsLoadRunnable(this), 32768);

        AdItemLoader itemLoader = new AdItemLoader(bufferSize, new DynamicItemsListener(this));
        AdInstance adLoader = null;
        // An ad is requested only while the item loader has no callback; with no ad instance the
        // loader reports an empty list instead.
        if (itemLoader.callback == null) {
            AdPlacement adPlacement = AppServices.getAdManager().getAdConfig().notificationBar;
            PlacedAd ad = AppServices.getAdManager().loadAd(adPlacement, null, null);
            if (ad != null) {
                adLoader = ad.instance;
            }
            if (adLoader == null) {
                itemLoader.items.clear();
                itemLoader.notifyItems();
            } else {
                itemLoader.adLoader = adLoader;
                itemLoader.callback = new ItemLoaderCallback(itemLoader);
                adLoader.showAd(
                    itemLoader.callback,
                    new CompositeThrottle(Collections.singletonList(itemLoader.sorter)));
            }
        }
	}


	/*
	 * Builds the bar items from the loaded favorites. Calls onItemsLoaded on
	 * the listener when ready.
	 */
	final void loadItems() {
		// Prepare data for bitmap loading
		List<LocalFavorite> localFavorites =
			new ArrayList<LocalFavorite>(sources.size());
		// loadItems may run once after local and once after remote results; each run rebuilds from
		// the current contents of both lists.
		for (FavoriteItem f : sources) {
			localFavorites.add(
				new LocalFavorite(f.getId(), f.getTitle(), f.getUrl(), f.getPath()));
		}
		List<RemoteFavorite> remoteFavorites = convertRemote(remoteItems);

		if (async) {
			// Drop remote favorites without an icon in background
			final MergeCallback mergeCallback =
				new MergeCallback(this, localFavorites);
			TaskExecutor.execute(new AsyncTask<List<RemoteFavorite>, Void, List<RemoteFavorite>>() {
				protected List<RemoteFavorite> doInBackground(List<RemoteFavorite>[] params) {
					List<RemoteFavorite> favorites = params[0];
					if (favorites != null) {
						int iconSize = BarContentLoader.this.iconSize;
						if (!favorites.isEmpty()) {
							Context context = AppServices.getAppContext();
							// Walks backwards so removing an entry never shifts the ones not yet
							// checked; each getBitmap call blocks until its load finishes or times
							// out.
							for (int i = favorites.size() - 1; i >= 0; --i) {
								RemoteFavorite remoteFavorite = favorites.get(i);
								if (remoteFavorite.getBitmap(context, iconSize) == null) {
									favorites.remove(remoteFavorite);
								}
							}
						}
					}
					return favorites;
				}
				@Override
				protected void onPostExecute(List<RemoteFavorite> favorites) {
					// Null only when no list was passed in; publish then sees no remote items.
					if (favorites == null) {
						favorites = Collections.emptyList();
					}
					mergeCallback.onResult(favorites);
				}
			}, remoteFavorites);
		} else {
			// Publish immediately
			publish(localFavorites, remoteFavorites, capacity);
		}
	}

	/**
	 * Merges the given local and remote favorites and publishes the result.
	 * @param local entries from "top sites"
	 * @param remote remote entries
	 * @param desiredCount maximum number of items in the result list
	 */
	final void publish(
			List<LocalFavorite> local, List<RemoteFavorite> remote, int desiredCount) {
		List<BarFavorite> combined = null;
		// With no local favorites the result is empty, even if remote items exist.
		if (local.isEmpty()) {
			combined = Collections.emptyList();
		} else {
			combined = new ArrayList<BarFavorite>(desiredCount);

			// Add top sites
			int localTake = Math.min(desiredCount - remote.size(), local.size());
			combined.addAll(local.subList(0, localTake));
			// Add remote items
			combined.addAll(remote);
		}
		deliver(combined);
	}


	/**
	 * Calls {@link FavoriteItemsListener#onItemsLoaded(List)} on the listener.
	 * @param items result
	 */
	private void deliver(List<BarFavorite> items) {
		// Without a listener the result is dropped.
		if (listener != null) {
			listener.onItemsLoaded(items);
		}
	}

	/**
	 * Keeps order; image URLs go through IoUtils.resolvePath and the open type is kept for
	 * createAction.
	 */
	private static List<RemoteFavorite> convertRemote(List<AdBarItem> items) {
		List<RemoteFavorite> out = new ArrayList<RemoteFavorite>(items.size());
		for (AdBarItem item : items) {
			out.add(
				new RemoteFavorite(
					item.title,
					item.target.url,
					IoUtils.resolvePath(item.imageUrl),
					item.target.openType));
		}
		return out;
	}

	/**
	 * Produces one bitmap per link, in the same order, and entries may be null; the list is null
	 * only if links is null. The callback runs in onPostExecute.
	 */
	public static void loadBitmaps(final Context context,
		List<BarFavorite> links, final int size,
		final ResultCallback<List<Bitmap>> callback) {
		TaskExecutor.execute(
			new AsyncTask<List<BarFavorite>, Void, List<Bitmap>>() {
				@Override
				protected List<Bitmap> doInBackground(List<BarFavorite>[] params) {
					List<BarFavorite> links = params[0];
					List<Bitmap> bitmaps = null;
					if (links != null) {
						bitmaps = new ArrayList<Bitmap>(links.size());
						for (BarFavorite link : links) {
							bitmaps.add(link.getBitmap(context, size));
						}
					}
					return bitmaps;
				}
				@Override
				protected void onPostExecute(List<Bitmap> result) {
					callback.onResult(result);
				}
			}, links);
	}
}
