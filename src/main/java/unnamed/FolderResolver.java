/*
 * Works out where a pending download will be saved and under what name. It also finds an earlier
 * completed download with the same name and the same origin. The sibling search runs once in the
 * constructor, and on success it also sets overrideName to the sibling's file name. getFolder and
 * getFileName prefer the override fields, then the item's own values, with the settings' download
 * folder as the last fallback. resolveFolder joins the folder with the sanitized name.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Iterator;

/**
 * <p>
 * Resolves the target folder and file name of a download and finds an earlier download with the same name.
 */
public final class FolderResolver {
	public final DownloadItem folder;
	public final DownloadItem item;
	public final Context context;
	/**
	 * Both override fields are public and mutable; setting them changes what getFolder,
	 * getFileName and resolveFolder return.
	 */
	public OperaFile overrideFolder;
	public String overrideName;

	FolderResolver(Context context, DownloadItem dataFile) {
		this.context = context;
		this.item = dataFile;
		this.folder = findSiblingItem();
	}

	public final OperaFile resolveFolder() {
		String fileName = getFileName();
		return OperaFile.resolve(getFolder(), FileUtils.sanitizeFileName(fileName));
	}

	public final String getFileName() {
		return (this.overrideName == null) ? this.item.file.getName() : this.overrideName;
	}

	public final OperaFile getFolder() {
		OperaFile contentSource;
		if (this.overrideFolder != null) {
			return this.overrideFolder;
		}
		contentSource = this.item.file.getFolder();
		if (contentSource == null) {
			contentSource = AppSettingsHolder.getSettingsManager().getDownloadFolder();
		}
		return contentSource;
	}

	/**
	 * Unavailable storage takes priority over an active download, and every other case uses the
	 * third message. The toast gets 2500 as its duration.
	 */
	public final void showStatusToast() {
		int messageId;
		if (!this.item.isStorageAvailable()) {
			messageId = 2131362133;
		} else if (AppServices.getDownloadStore().isActive(this.item)) {
			messageId = 2131362115;
		} else {
			messageId = 2131362113;
		}
		Toasts.makeFromResource(this.context, messageId, 2500).show(true);
	}

	public final boolean hasFolder() {
		return folder != null;
	}

	/**
	 * Needs a sibling. It returns true only when the name matches, the sibling has a folder, and
	 * that folder equals the current getFolder result.
	 */
	public final boolean isSameFolder(String os) {
		return folder.file.getName().equals(os)
				&& folder.file.getFolder() != null
				&& folder.file.getFolder().equals(getFolder());
	}

	private DownloadItem findSiblingItem() {
		// The search name is the base name of the requested name or, failing that, of a name
		// guessed from the URL and MIME type. If both are null, no search is made.
		String fileName = IoUtils.getBaseName(this.item.requestedName);
		if (fileName == null) {
			fileName = IoUtils.getBaseName(FileUtils.guessFileName(null, this.item.getUrl(), this.item.getMimeType()));
		}
		if (fileName != null) {
			Iterator<DownloadItem> it = Collections.unmodifiableList(AppServices.getDownloadStore().items).iterator();
			do {
				if (!it.hasNext()) {
					return null;
				}
				DownloadItem downloadItem = it.next();
				// A match must be a different item that is completed, has an existing file and a
				// non-null origin equal to this item's origin, and is named exactly like the
				// search name. The first such item in store order wins.
				if (downloadItem != this.item) {
					if (downloadItem.completed && downloadItem.file.exists() && downloadItem.getOrigin() != null) {
						boolean anchor = downloadItem.getOrigin().equals(this.item.getOrigin());
						boolean targetName = fileName.equals(downloadItem.file.getName());
						if (anchor && targetName) {
							this.overrideName = downloadItem.file.getName();
							return downloadItem;
						}
					}
				}
			} while (true);

		}
		return null;
	}

	public static boolean isLarge(DownloadItem dataFile) {
		// The threshold is 41943040 bytes (40 MiB) when lock flag 2 is set and 15728640 bytes (15
		// MiB) otherwise, so a 20 MiB item counts as large only in the second case.
		return dataFile.getTotalBytes() >= (((FeatureConfig) DiscoverCategoriesSetting.awaitLatch().getConfig()).hasLockFlag(2) ? 41943040 : 15728640);
	}
}
