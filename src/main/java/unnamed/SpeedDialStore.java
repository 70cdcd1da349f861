/*
 * Maintains the speed dial and saved-page model on top of a native favorites tree, and applies
 * partner sync requests to it. initialize wires up the native roots, restores the delete queue and
 * usage sequence number, and registers observers; most other methods dereference favorites or
 * localRoot, so they need it to have run first. UI edits become native insert, merge and remove
 * calls. beginUpdate and endUpdate hash the delete queue and the partner usage counts, and the ack
 * callbacks clear that state only when the acked hash equals the last one computed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.utilities.GURL;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SpeedDialStore extends FavoriteManager implements SpeedDialSyncListener {

	/**
	 * Each call makes a new wrapper; initialize keeps the wrappers it needs in fields.
	 */
	protected static NativeFolderItem wrapFolder(NativeFolder f) { return new NativeFolderItem(f); }

	/**
	 * Persisted as a comma-separated preference and hashed by beginUpdate; it becomes an empty
	 * list once onDeleteQueueAcked receives the matching hash.
	 */
	List<Integer> deleteQueue = new ArrayList<>();
	/**
	 * Read from one unsigned byte of the legacy file, so 0..255; onUsageAcked advances it and
	 * wraps it from 255 to 1.
	 */
	private int usageSeqnum;
	/**
	 * Last hashes computed by beginUpdate and endUpdate; the ack callbacks compare incoming hashes
	 * against them with Arrays.equals.
	 */
	private byte[] deleteQueueHash;
	private byte[] usageHash;

	final List<FavoriteFolder> folders = new ArrayList<>();
	/**
	 * trimSpeedDialItems fills this with exactly getColumnCount() items or leaves it empty.
	 */
	public final List<FavoriteItem> speedDialItems = new ArrayList<>();
	/**
	 * grantItem fills this, putting pinned partner items at the front and other partner items at
	 * the back.
	 */
	final List<FavoriteItem> overflowItems = new ArrayList<>();
	/**
	 * Holds the loaded flag, the pending callbacks and the ready listeners; the constructor
	 * registers it as a listener.
	 */
	private final RecentPagesTracker readyState = new RecentPagesTracker();

	private final SharedPreferences prefs;
	/**
	 * Decides whether grantItem marks partially filled partner items READY or PENDING.
	 */
	boolean pushContentReady;

	NativeFavorites favorites;
	NativeFavorites.Observer favoritesObserver;
	/**
	 * Starts from the stored setting and becomes true after the first applySyncRequest; it decides
	 * where new partner items are placed and whether clear publishes an empty list before native
	 * data has loaded.
	 */
	private boolean pushSucceeded;

	boolean ready;

	NativeFolderItem localRoot;
	NativeFolderItem devicesRoot;
	NativeFolderItem partnerFolder;
	NativeFolderItem savedPages;

	public SpeedDialStore(Resources res) {
		super(FavoriteViewFactory.getItemSize(res));
		prefs = AppServices.getSharedPreferences(PrefsKey.BOOKMARKS);
		// Any nonzero stored value counts as a past success.
		pushSucceeded = AppSettingsHolder.getSettingsManager().getInt("push_content_succeeded") != 0;

		addListener(readyState);
	}

	@Override
	public void initialize(Context context, String tempDirectory) {
		// A cached saved-pages store, if present, is detached and its cache entry cleared before
		// the native roots are set up.
		SavedPagesStore savedPages = AppServices.getCachedIfEnabled(FeatureId.SAVED_PAGES_FILES);
		if (savedPages != null) {
			savedPages.detach(context, null);
			DimensionUtils.clearCached(FeatureId.SAVED_PAGES_FILES);
		}

		favorites = NativeFavorites.getInstance();
		NativeFavorites.nativeSetBaseDirectory(favorites.nativePointer, context.getFilesDir().getAbsolutePath());
		localRoot = wrapFolder(NativeFavorites.nativeGetLocalRoot(favorites.nativePointer));
		devicesRoot = wrapFolder(NativeFavorites.nativeGetDevicesRoot(favorites.nativePointer));
		// Putting localRoot under devicesRoot lets getFolderById's recursive search from
		// devicesRoot reach local folders as well.
		devicesRoot.add(localRoot);
		this.savedPages = wrapFolder(NativeFavorites.nativeGetSavedPagesRoot(favorites.nativePointer));

		// The native saved-page directory is set from savedPagesDir right after this call.
		initializeStorage(context, tempDirectory);

		NativeFavorites.nativeSetSavedPageDirectory(favorites.nativePointer, savedPagesDir.getPath());
		favorites.setFeedsSettings(AppSettingsHolder.getSettingsManager().getInt("feeds"));
		EventBus.register(new FeedsEventListener(this));
		EventBus.register(new FavoriteOpenListener());
		SpeedDialBridge.bind(this);

		// On the first run the legacy file is migrated once; saveDeleteQueue then sets the
		// migrated flag, so later runs read the preferences instead.
		if (!prefs.getBoolean("speeddial_pushed_content_migrated", false)) {
			if (!readDeleteQueueFile()) {
				// A failed read may already have set the sequence number from a partly read file,
				// so it is reset to 0 here.
				usageSeqnum = 0;
			}
			saveDeleteQueue();
		} else {
			usageSeqnum = prefs.getInt("speeddial_usage_header_seqnum", 0);
			deleteQueue = parseDeleteQueue(prefs.getString("speeddial_push_delete_queue", null));
		}

		// Both hashes are computed now if native data is already loaded, because endUpdate reads
		// partner content from it.
		if (NativeFavorites.nativeIsLoaded(favorites.nativePointer)) {
			beginUpdate();
			endUpdate();
		}

		favoritesObserver = new NativeFavoritesObserver(this);
		favorites.addObserver(favoritesObserver);
		// The observer is added first, and then onReady and onLoaded are replayed if the native
		// side has already reached those states, so it does not miss them.
		if (NativeFavorites.nativeIsReady(favorites.nativePointer)) {
			favoritesObserver.onReady();
			if (NativeFavorites.nativeIsLoaded(favorites.nativePointer)) {
				favoritesObserver.onLoaded();
			}
		}

		AppServices.getEsoService();

		new FavoritesOwnerHelper(this);
	}

	@Override
	public FavoriteItem findById(long id) {
		FavoriteItem item = super.findById(id);
		// Falls back to the partner folder only when the base lookup finds nothing and a partner
		// folder is set.
		return item == null && partnerFolder != null ? partnerFolder.findById(id) : item;
	}

	@Override
	protected void notifyLoadError(String error) {
		NativeFavorites.nativeSetFeedsTitle(favorites.nativePointer, error);
	}

	@Override
	protected void loadSection(int columnsPerRow) {
		SpeedDialBridge.updateSection(columnsPerRow);
		NativeFavorites.nativeSetRequestThumbnailSize(favorites.nativePointer, columnsPerRow);
		clear();
	}

	@Override
	public FavoriteFolder getTopFolder() {
		return localRoot;
	}

	/** The saved pages (updateBookmark adds them), apart from the speed dial. */
	@Override
	public FavoriteFolder getBookmarks() {
		return savedPages;
	}

	@Override
	public List<FavoriteFolder> getFolders() {
		return folders;
	}

	@Override
	public FavoriteFolder getFolderById(long id) {
		// The id must name a folder; an item of any other kind makes the cast throw
		// ClassCastException.
		return (FavoriteFolder) devicesRoot.findByIdRecursive(id);
	}

	@Override
	public void moveItem(FavoriteItem item, FavoriteItem at) {
		// There are three cases: folder dropped on folder merges them; an item dropped on a folder
		// moves it into that folder; an item dropped on an item creates a new folder holding both.
		if (at.isFolder()) {
			if (item.isFolder()) {
				FavoriteFolder itemFolder = (FavoriteFolder) at, folder = (FavoriteFolder) item;
				String title = folder.getTitle(), atTitle = itemFolder.getTitle();
				// The dragged folder takes the target's title only when it has none of its own;
				// for example, "" onto "News" gives "News".
				if (title.length() == 0 && atTitle.length() > 0) {
					folder.setTitle(atTitle);
				}
				((NativeFolderItem) folder).getNative().merge(((NativeFolderItem) itemFolder).getNative());
			} else {
				NativeFolderItem atItem = (NativeFolderItem) at;
				FavoriteFolder parent = item.parent;
				int index = parent.indexOf(item);
				// With parent [x, at, item], index 2 becomes 1, so at is reinserted at the slot it
				// already holds.
				if (index > 0 && parent.get(index - 1) == at) --index;
				// The item goes to position 0 of the target folder.
				insertItemAt(item, atItem, 0);
				((NativeFolderItem) parent).getNative().insert(index, atItem.getNative());
			}
		} else {
			int index = item.parent.indexOf(item);
			// The new untitled folder takes the dragged item's index, and the item is added to it
			// before the target.
			NativeFolder folder = favorites.createFolder(index, "");
			folder.add(((NativeFavoriteItem) item).getNative());
			folder.add(((NativeFavoriteItem) at).getNative());
		}
	}

	@Override
	public void attachItem(FavoriteItem item, FavoriteFolder folder) {
		// In the new layout, when the top folder's speed dial row is full, the item is placed just
		// before the trailing speed dial items; for example, folder size 10 with 4 columns gives
		// index 6.
		if (FavoriteViewFactory.isNewLayoutEnabled() && folder.getId() == localRoot.getId()
				&& speedDialItems.size() == FavoriteViewFactory.getColumnCount()) {
			int index = folder.size() - speedDialItems.size();
			insertItem(index, item, folder);
		} else {
			if (item.isFolder()) {
				((NativeFolderItem) folder).getNative().add(((NativeFolderItem) item).getNative());
			} else {
				((NativeFolderItem) folder).getNative().add(((NativeFavoriteItem) item).getNative());
			}
		}

	}

	/**
	 * Insert item to specified index to the specified folder.
	 */
	@Override
	public void insertItem(int index, FavoriteItem item, FavoriteFolder folder) {
		// Trimming first brings speedDialItems up to date before the clamp below reads its size.
		trimSpeedDialItems();
		// The same clamp as attachItem, applied to an explicit index: size 10, 4 speed dial items
		// and a requested index 8 become index 6.
		if (FavoriteViewFactory.isNewLayoutEnabled() && index > folder.size() - this.speedDialItems.size()
				&& folder.getId() == localRoot.getId() && this.speedDialItems.size() == FavoriteViewFactory.getColumnCount()) {
			// Keep the item in front of the speed dial items.
			index = folder.size() - this.speedDialItems.size();
		}
		if (item.isFolder()) {
			((NativeFolderItem) folder).getNative().insert(index, ((NativeFolderItem) item).getNative());
		} else {
			((NativeFolderItem) folder).getNative().insert(index, ((NativeFavoriteItem) item).getNative());
		}
	}

	private static GURL toUrl(String url) {
		GURL gURL = new GURL(url);
		if (!GURL.nativeIsValid(gURL.ptr)) {
			if (url.indexOf("://") == -1) {
				// No scheme given, try http
				gURL = new GURL("http://" + url);
			}
			if (!GURL.nativeIsValid(gURL.ptr)) {
				gURL = IoUtils.fixupUrl(url);
			}
		}
		return gURL;
	}

	@Override
	public void addBookmark(String title, String url, String preferredUrl) {
		// preferredUrl wins whenever it is non-empty; the bookmark is appended at the end of the
		// local root.
		String target = TextUtils.isEmpty(preferredUrl) ? url : preferredUrl;
		favorites.addFavorite(localRoot.getNative(), localRoot.getNative().size(), title, toUrl(target));
	}

	@Override
	public void removeFolder(FavoriteFolder folder) {
		// Creates a new folder with the same title at the end of the local root and copies each
		// item's title and URL into it; the passed folder is not changed here.
		NativeFolder topFolder = favorites.createFolder(localRoot.getNative().size(), folder.getTitle());
		NativeFolderItem newFolder = (NativeFolderItem) localRoot.findById(topFolder.getId());
		for (FavoriteItem item : folder) {
			// URLs are wrapped as they are, without the toUrl fallbacks that addBookmark uses.
			GURL gURL = new GURL(item.getUrl());
			favorites.addFavorite(newFolder.getNative(), newFolder.getNative().size(),
					item.getTitle(), gURL);
		}
	}

	@Override
	public boolean updateBookmark(String title, String url, String path) {
		// The result reports whether getItemById can already find the id of the created saved
		// page.
		NativeFavorite bookmark = favorites.createSavedPage(title, toUrl(url), path);
		return getItemById(bookmark.getId()) != null;
	}

	@Override
	public boolean replaceBookmark(String path, String title, String url) {
		NativeFavorite bookmark = favorites.createSavedPage(title, toUrl(url), path);
		return getItemById(bookmark.getId()) != null;
	}

	@Override
	public FavoriteFolder getCurrentFolder() {
		return partnerFolder;
	}

	@Override
	public void insertItemAt(FavoriteItem item, FavoriteFolder folder, int index) {
		if (item.isFolder()) {
			((NativeFolderItem) folder).getNative().insert(index, ((NativeFolderItem) item).getNative());
		} else {
			((NativeFolderItem) folder).getNative().insert(index, ((NativeFavoriteItem) item).getNative());
		}
	}

	@Override
	public void removeItem(FavoriteItem item) {
		// Unknown ids give null here, and the native removal still runs below.
		NativeFavorite favorite = favorites.getFavorite(item.getId());
		if (favorite != null && favorite.isFolder()) {
			if (favorites.isFeedsFolder(favorite.getId())) {
				AppSettingsHolder.getSettingsManager().setInt("feeds", ViewMode3.second - 1);
			}
		}
		// Removing the feeds folder also changes the "feeds" setting first.
		NativeFavorites.nativeRemove(favorites.nativePointer, item.getId());
	}

	@Override
	public boolean isSyncing() {
		return ready;
	}

	@Override
	public void reload() {
		// Does nothing before initialize, or until the native data has loaded.
		if (favorites != null && NativeFavorites.nativeIsLoaded(favorites.nativePointer)) {
			NativeFavorites.nativeFlush(favorites.nativePointer);
		}
	}

	/**
	 * Depth-first replay of onAdded with each child's index, where a folder is announced before
	 * its children; favoritesObserver must already be set.
	 */
	void notifyContents(NativeFolder folder) {
		for (int i = 0; i < folder.size(); i++) {
			NativeFavorite item = folder.getChild(i);
			favoritesObserver.onAdded(item.getId(), folder.getId(), i);
			if (item.isFolder()) notifyContents((NativeFolder) item);
		}
	}

	@Override
	public void removeSection(int columnsPerRow) {
		SpeedDialBridge.updateSection(columnsPerRow);
	}

	@Override
	public void clear() {
		// Publishes the current partner entries
		if (favorites != null && NativeFavorites.nativeIsLoaded(favorites.nativePointer)) {
			// A null or empty array publishes an empty list.
			NativeFavorite[] items = NativeFavorites.nativeGetAllPartnerContent(favorites.nativePointer);
			List<PartnerEntry> entries = Collections.emptyList();
			if (items != null && items.length != 0) {
				entries = new ArrayList<>(items.length);
				for (NativeFavorite item : items) {
					entries.add(new PartnerEntry(item.getPartnerId(), item.getPartnerParentId(), item.getPartnerVersion()));
				}
			}
			SpeedDialBridge.publishPartnerEntries(entries);
		}
		else if (!pushSucceeded) {
			SpeedDialBridge.publishPartnerEntries(Collections.<PartnerEntry>emptyList());
		}
	}

	@Override
	public void save(final ResultCallback<Void> callback) {
		// Runs the callback at once when loading is done; otherwise it waits in
		// readyState.callbacks.
		if (readyState.loaded) {
			callback.onResult(null);
		} else {
			readyState.callbacks.add(callback);
		}
	}

	@Override
	public void loadAll(final ResultCallback<List<FavoriteItem>> callback) {
		final RecentPagesTracker tracker = readyState;
		final ResultCallback<String[]> recentCallback = new ResultCallback<String[]>() {
			@Override
			public void onResult(String[] result) {
				List<FavoriteItem> speeddialItems = null;
				// A null or empty recent list yields null rather than an empty list, and uuids
				// that findByUuid cannot resolve are skipped.
				if (result != null && result.length != 0) {
					speeddialItems = new ArrayList<>();
					for (String id : result) {
						FavoriteItem item = findByUuid(id);
						if (item != null) speeddialItems.add(item);
					}
				}
				callback.onResult(speeddialItems);
			}
		};
		// Already loaded, so the recent entries are resolved right away.
		if (tracker.loaded) {
			recentCallback.onResult(tracker.getRecent(7));
		} else {
			// Deliver the recent entries once loading is done
			tracker.callbacks.add(new ResultCallback<Void>() {
				@Override
				public void onResult(Void result) {
					recentCallback.onResult(tracker.getRecent(7));
				}
			});
		}
	}

	@Override
	public void addSyncListener(FavoritesReadyListener l) {
		readyState.listeners.add(l);
	}

	@Override
	public void removeSyncListener(FavoritesReadyListener l) {
		readyState.listeners.remove(l);
	}

	/**
	 * Recomputes the hash of the delete queue.
	 */
	final void beginUpdate() {
		// The second list passed to the hash is always empty here.
		List<Integer> emptyList = Collections.emptyList();
		deleteQueueHash = SpeedDialBridge.computeDeleteQueueHash(deleteQueue, emptyList);
	}

	/**
	 * Recomputes the hash of the usage counts of the partner content.
	 */
	final void endUpdate() {
		// Captured first so that the hash pairs the current sequence number with the counts read
		// below.
		int sequenceNumber = usageSeqnum;
		NativeFavorite[] children = NativeFavorites.nativeGetAllPartnerContent(favorites.nativePointer);
		List<PartnerSeed> seedIds = Collections.emptyList();
		if (children != null && children.length != 0) {
			seedIds = new ArrayList<>(children.length);
			for (NativeFavorite child : children) {
				// Only partner items with a positive usage count take part in the hash.
				if (child.getUsageCount() > 0) {
					seedIds.add(new PartnerSeed(child.getPartnerParentId(), child.getUsageCount()));
				}
			}
		}
		usageHash = SpeedDialBridge.computeUsageHash(sequenceNumber, seedIds);
	}

	/**
	 * Strings start with a presence byte; when it is nonzero, an unsigned 16-bit length follows
	 * and that many bytes are skipped, so a short read as -1 means 65535.
	 */
	private static void skipString(InputStream in) throws IOException {
		if (IoUtils.readByte(in) != 0) {
			int length = IoUtils.readShort(in) & 0xFFFF;
			in.skip(length);
		}
	}

	/**
	 * Entries are count-prefixed and read for their length only; type 0 reads an int and a nested
	 * list and skips the trailing fields, types 1 and 2 carry version-dependent strings, and any
	 * other type stops the read with an IOException.
	 */
	private static void readFavoriteEntries(InputStream in, int version) throws IOException {
		int length = IoUtils.readInt(in);
		while (length-- > 0) {
			IoUtils.readInt(in);
			skipString(in);
			byte type = IoUtils.readByte(in);
			if (type == 0) {
				IoUtils.readInt(in);
				// Nested entries follow directly, without trailing fields
				readFavoriteEntries(in, version);
				continue;
			} else if (type == 1) {
				skipString(in);
				if (version == 1) skipString(in);
				if (version < 3) skipString(in);
			} else if (type == 2) {
				IoUtils.readByte(in);
				IoUtils.readLong(in);
				skipString(in);
				if (version == 1) skipString(in);
			} else {
				throw new IOException("Invalid favorite data");
			}
			// Every type 1 and type 2 entry ends with two strings and four ints.
			skipString(in);
			skipString(in);
			IoUtils.readInt(in);
			IoUtils.readInt(in);
			IoUtils.readInt(in);
			IoUtils.readInt(in);
		}
	}

	private boolean readDeleteQueueFile() {
		InputStream in = null;
		try {
			in = DiskCache.openRead(StorageType.FAVORITES, "all");

			// Version 1 has no sequence byte, version 2 and above carry one, and version 0 is
			// rejected.
			int version = IoUtils.readByte(in) & 0xFF;
			if (version >= 2) {
				usageSeqnum = IoUtils.readByte(in) & 0xFF;
			} else if (version != 1) {
				return false;
			}

			// Skip the favorite entries to get to the delete queue
			readFavoriteEntries(in, version);

			// A fixed block of bytes follows the entries in every version.
			in.skip(12);
			if (version == 1) {
				// Version 1 stores a count byte followed by that many four-byte values; a count of
				// 3 skips 12 bytes.
				in.skip((IoUtils.readByte(in) & 0xFF) << 2);
			}

			// The queue length is one unsigned byte, so at most 255 ids are read.
			int numQueue = IoUtils.readByte(in) & 0xFF;
			List<Integer> list = new ArrayList<>(numQueue);
			while (numQueue-- > 0) {
				list.add(IoUtils.readInt(in));
			}
			deleteQueue = list;
			return true;
		} catch (FileNotFoundException e) {
			// Nothing to migrate
		} catch (IOException e) {
			// Unreadable data
		} finally {
			// The stream is closed on every path, including early returns and exceptions.
			IoUtils.closeQuietly(in);
		}
		// Reached when the file is missing or unreadable, after which initialize resets
		// usageSeqnum.
		return false;
	}

	/**
	 * Stores the usage sequence number and the delete queue in the preferences.
	 */
	final void saveDeleteQueue() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("speeddial_pushed_content_migrated", true);
		editor.putInt("speeddial_usage_header_seqnum", usageSeqnum);
		List<Integer> list = deleteQueue;
		String data;
		// [3, 17] is stored as "3,17", and an empty queue as "".
		if (list.isEmpty()) {
			data = "";
		} else {
			StringBuilder builder = new StringBuilder(list.get(0).toString());
			for (int i = 1; i < list.size(); i++) {
				builder.append(',').append(list.get(i));
			}
			data = builder.toString();
		}
		// apply() writes asynchronously, and the migrated flag is set together with the data.
		editor.putString("speeddial_push_delete_queue", data).apply();
	}

	private static List<Integer> parseDeleteQueue(String queue) {
		List<Integer> list;
		// Always returns a mutable list; tokens that fail to parse are dropped, so "3,x,17" gives
		// [3, 17].
		if (queue == null || queue.isEmpty()) {
			list = new ArrayList<>();
		} else {
			String[] ids = queue.split(",");
			list = new ArrayList<>(ids.length);
			for (String id : ids) {
				try {
					list.add(Integer.parseInt(id));
				} catch (NumberFormatException e) {
					// Ignore
				}
			}
		}
		return list;
	}

	@Override
	public void applySyncRequest(PartnerSyncRequest request) {
		// Step 1 - Remove deleted elements (items/groups)
		Set<Long> modifiedFolders = new HashSet<>();
		// Each removed partner item's parent is recorded so it can be checked once every removal
		// is done.
		for (int id : request.removedIds) {
			NativeFavorite toDelete = findPartnerFavorite(id);
			if (toDelete != null) {
				long parentId = toDelete.getParentId();
				NativeFavorites.nativeRemovePartnerContent(favorites.nativePointer, toDelete.getId());
				NativeFolder parent = (NativeFolder) favorites.getFavorite(parentId);
				// A parent that no longer exists is dropped from the set, so removeEmptyFolder
				// never receives its id.
				if (parent == null) {
					modifiedFolders.remove(parentId);
				} else {
					modifiedFolders.add(parentId);
				}
			}
		}
		for (Long folderId : modifiedFolders) {
			removeEmptyFolder(folderId);
		}
		// Step 2 - Update existing elements
		List<PartnerSyncNode> newItems = new ArrayList<>();
		for (PartnerItem item : request.items) {
			NativeFavorite nativeItem = findPartnerFavorite(item.partnerId);
			if (nativeItem != null) {
				// Moving an item to a different partner parent resets its usage count.
				if (item.parentId != nativeItem.getPartnerParentId()) {
					nativeItem.resetUsageCount();
				}
				nativeItem.setPartnerId(item.partnerId);
				nativeItem.setPartnerParentId(item.parentId);
				nativeItem.setPartnerFlags(item.flags);
				NativeFavorites.nativeUpdatePartnerContent(favorites.nativePointer, nativeItem.getId(),
						item.title, item.url, item.data);
				// Remove from parent group's child id list
				for (PartnerGroup group : request.groups) {
					// Integer.valueOf makes this remove(Object) instead of remove(int index);
					// taking the id out of its group stops step 3 from adding it a second time.
					if (group.childIds.remove(Integer.valueOf(item.partnerId))) {
						break;
					}
				}
			} else {
				newItems.add(item);
			}
		}
		// Step 3 - Add/update folders
		Map<Integer, List<PartnerItem>> childrenOfNewGroups = new HashMap<>();
		for (PartnerGroup folder : request.groups) {
			NativeFolder nativeFolder = findPartnerFolder(folder.id);
			if (nativeFolder != null) {
				// New children are appended to an existing group in childIds order.
				int index = nativeFolder.size();
				for (int itemId : folder.childIds) {
					for (PartnerSyncNode node : newItems) {
						if (node instanceof PartnerItem) {
							PartnerItem item = (PartnerItem) node;
							if (item.partnerId == itemId) {
								favorites.addPartnerContent(nativeFolder, index, item.title, item.url,
										item.data, item.partnerId, item.parentId, item.flags);
								// The break right after the removal keeps the for-each from moving
								// on over the changed list.
								newItems.remove(item);
								++index;
								break;
							}
						}
					}
				}
				NativeFavorites.nativeUpdatePartnerGroup(favorites.nativePointer, nativeFolder.getId(),
						folder.title, folder.data);
			} else {
				// Only create groups that contain more than 1 item;
				// otherwise just keep them as loose items
				if (folder.childIds.size() <= 1) continue;
				// groupIndex is the position of the first matched child in newItems; for newItems
				// [a, b, c] and children [b, c], both are found at 1, and the group replaces them
				// to give [a, group].
				int groupIndex = -1;
				List<PartnerItem> children = new ArrayList<>();
				for (int itemId : folder.childIds) {
					for (int i = 0; i < newItems.size(); ++i) {
						PartnerSyncNode node = newItems.get(i);
						if (node instanceof PartnerItem) {
							PartnerItem item = (PartnerItem) node;
							if (item.partnerId == itemId) {
								newItems.remove(node);
								if (groupIndex < 0) groupIndex = i;
								children.add(item);
								break;
							}
						}
					}
				}
				// A group whose children were not among the new items is not created.
				if (groupIndex < 0) continue;
				childrenOfNewGroups.put(folder.id, children);
				// Put the folder in the item's place
				newItems.add(groupIndex, folder);
			}
		}
		// Step 4 - Create new items/folders
		int loneItemIndex = 0;
		// Before the first success, new items go to the front of the local root; afterwards they
		// are appended, so with a root of size 5 the first one lands at 5.
		if (pushSucceeded) {
			loneItemIndex = NativeFavorites.nativeGetLocalRoot(favorites.nativePointer).size();
		} else {
			pushSucceeded = true;
		}
		for (PartnerSyncNode node : newItems) {
			if (node instanceof PartnerItem) {
				PartnerItem item = (PartnerItem) node;
				favorites.addPartnerContent(NativeFavorites.nativeGetLocalRoot(favorites.nativePointer), loneItemIndex, item.title,
						item.url, item.data,
						item.partnerId, item.parentId, item.flags);
				++loneItemIndex;
			} else if (node instanceof PartnerGroup) {
				PartnerGroup folder = (PartnerGroup) node;
				NativeFolder nativeFolder = NativeFavorites.nativeCreatePartnerGroup(favorites.nativePointer,
						loneItemIndex, folder.title, folder.data, folder.id);
				++loneItemIndex;
				int index = 0;
				// This is the child list collected in step 3, kept in childIds order.
				for (PartnerItem item : childrenOfNewGroups.get(folder.id)) {
					favorites.addPartnerContent(nativeFolder, index, item.title, item.url, item.data,
							item.partnerId, item.parentId, item.flags);
					++index;
				}
			}
		}
		// Republishes the partner entries and rehashes the usage counts after the changes.
		clear();
		endUpdate();
	}

	@Override
	public void onDeleteQueueAcked(byte[] hash) {
		// A stale hash is ignored, so ids queued after the last hash was computed are not dropped.
		if (Arrays.equals(deleteQueueHash, hash)) {
			deleteQueue = new ArrayList<>();
			saveDeleteQueue();
			beginUpdate();
		}
	}

	@Override
	public void onUsageAcked(byte[] hash) {
		// Only an ack that matches the last usage hash resets the counts.
		if (Arrays.equals(usageHash, hash)) {
			NativeFavorite[] children = NativeFavorites.nativeGetAllPartnerContent(favorites.nativePointer);
			if (children != null) {
				for (NativeFavorite child : children) {
					child.resetUsageCount();
				}
			}
			// The sequence number wraps to 1, skipping 0
			if (usageSeqnum == 0xFF) {
				usageSeqnum = 1;
			} else {
				++usageSeqnum;
			}
			// Persists the new sequence number, then hashes with it.
			saveDeleteQueue();
			endUpdate();
		}
	}

	private NativeFolder findPartnerFolder(int id) {
		// A linear scan over all partner folders on each call, returning the first match or null.
		NativeFolder[] folders = NativeFavorites.nativeGetAllPartnerContentFolders(favorites.nativePointer);
		if (folders != null) {
			for (NativeFolder folder : folders) {
				if (folder.getPartnerGroupId() == id) {
					return folder;
				}
			}
		}
		return null;
	}

	private NativeFavorite findPartnerFavorite(int id) {
		// A linear scan over all partner content on each call, returning the first match or null;
		// applySyncRequest calls it once for each removed id and each item.
		NativeFavorite[] children = NativeFavorites.nativeGetAllPartnerContent(favorites.nativePointer);
		if (children != null) {
			for (NativeFavorite child : children) {
				if (child.getPartnerId() == id) {
					return child;
				}
			}
		}
		return null;
	}

	void removeEmptyFolder(long folderId) {
		// The local root is never removed.
		if (folderId == NativeFavorites.nativeGetLocalRoot(favorites.nativePointer).getId()) return;
		NativeFolder folder = (NativeFolder) favorites.getFavorite(folderId);
		// Only get rid of partner groups
		if (folder.getPartnerGroupId() == 0) return;
		// A group counts as empty when none of its children has a nonzero partner parent id, so a
		// group that holds only other items is removed as well.
		boolean folderIsEmpty = true;
		for (int i = 0; i < folder.size(); ++i) {
			NativeFavorite child = folder.getChild(i);
			if (child.getPartnerParentId() != 0) {
				folderIsEmpty = false;
				break;
			}
		}
		if (folderIsEmpty) {
			folder.remove();
		}
	}

	final void trimSpeedDialItems() {
		// Runs only in the new layout, when the speed dial row is not full and the overflow list
		// holds at least a full row.
		if (FavoriteViewFactory.isNewLayoutEnabled() && this.speedDialItems.size() != FavoriteViewFactory.getColumnCount() && overflowItems.size() >= FavoriteViewFactory.getColumnCount()) {
			int allItemsSize = overflowItems.size();
			// Create speed dial items
			this.speedDialItems.clear();
			int speedDialTopCount = 0;
			// Walks from the end, skipping pinned items and prepending, which keeps the order:
			// with 4 columns, [P, a, b, P, c, d] gives [a, b, c, d].
			for (int i = allItemsSize - 1; i >= 0; i--) {
				FavoriteItem item = overflowItems.get(i);
				if (item.sortType == FavoriteSort.PINNED) continue;
				item.sortType = FavoriteSort.SPEED_DIAL;
				this.speedDialItems.add(0, item);
				speedDialTopCount++;
				if (speedDialTopCount == FavoriteViewFactory.getColumnCount()) break;
			}
			// Move the new items to the end of the top folder
			if (speedDialTopCount == FavoriteViewFactory.getColumnCount()) {
				for (int i = 0; i < speedDialTopCount; i++) {
					// Each item is appended to the end of the top folder in row order.
					insertItemAt(this.speedDialItems.get(i), localRoot, localRoot.size());
				}
			} else {
				// If too few unpinned items are found, the row is emptied, but the items already
				// visited keep sortType SPEED_DIAL.
				this.speedDialItems.clear();
			}
		}
	}

	static boolean grantItem(SpeedDialStore store, NativeFavorite favorite, FavoriteItem item, boolean allowPartialFill) {
	    // Only partner items with a positive id and version are sorted into overflowItems; the
	    // return value reports whether this item was one of them.
	    if (favorite.getPartnerId() > 0 && favorite.getPartnerVersion() > 0) {
	        if (allowPartialFill) {
	            item.sortType = store.pushContentReady ? FavoriteSort.READY : FavoriteSort.PENDING;
	            store.overflowItems.add(item);
	        } else {
	            item.sortType = FavoriteSort.PINNED;
	            // Each pinned item goes to the front, so the last one added comes first.
	            store.overflowItems.add(0, item);
	        }
	        return true;
	    }
		return false;
	}
}
