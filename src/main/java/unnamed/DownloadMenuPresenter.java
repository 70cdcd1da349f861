/*
 * Drives a popup menu for one download. bind picks the visible items from the download's state,
 * onItemClick runs the chosen action, and onDismissed drops the menu and notifies the callback.
 * resolveFolder works out the folder of the download's file, and the file picker opens there. A
 * pick sets the new file and recomputes the folder. Copy, open, retry and share act directly;
 * select and remove are passed to the DownloadMenuCallback.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

public final class DownloadMenuPresenter implements CheckablePopupListener {

    final Context context;
    private final FilePickerHandler picker;
    private PopupRowController menu;
    private DownloadMenuCallback callback;
    DownloadItem download;
    /**
     * Parent folder path of the download's file. It is set by resolveFolder during bind and again
     * after each pick.
     */
    private String folder;

    public DownloadMenuPresenter(Context context, DownloadItem item, DownloadMenuCallback callback) {
        // The picker callback replaces the download's file and refreshes folder, so the next pick
        // starts from the new location.
        this.picker = new FilePickerHandler(new FileSelectionListener() {
            @Override
            public void onFileSelected(OperaFile file) {
                download.setFile(file);
                resolveFolder();
            }
        });
        this.context = context;
        this.callback = callback;
        this.download = item;
    }

    @Override
    public final boolean onItemClick(int item) {
        // Every id, including unknown ones, returns true, so each click counts as handled.
        switch (item) {
            case 2131296431: {
                String url = download.getUrl();
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText(context.getString(2131296368), url));
                Toast.makeText(context, context.getString(2131296422), Toast.LENGTH_SHORT).show();
                EventBus.post(new LinkCopiedEvent());
                break;
            }
            case 2131296509:
                if (callback != null) {
                    callback.onDownloadSelected(download);
                }
                break;
            case 2131296540:
                if (callback != null) {
                    callback.onDownloadRemoved(download);
                }
                break;
            case 2131296573:
                DownloadListManager.openDownload(download, context, true);
                break;
            case 2131296724:
                // Starts the picker at folder, which bind has already filled in through
                // resolveFolder.
                picker.requestAccess(null, folder, false);
                break;
            case 2131296912: {
                DownloadError error = download.getError();
                // Only a resettable error is cleared; resume is called either way, even when an
                // error stays recorded.
                if (error != null && error.resettable) {
                    download.clearError();
                }
                download.resume();
                break;
            }
            case 2131297125:
                new ShareHelper(context, context.getString(2131297044), download.getUrl(), "").share();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void bind(PopupRowController menu) {
        // Each bit selects one menu item to show.
        int flags = 17;
        this.menu = menu;
        resolveFolder();
        // The switch runs only when the download is in progress or is not in the store's waiting
        // list; a waiting download in any other state keeps 17.
        if (download.getState() == DownloadState.IN_PROGRESS || !AppContext.getDownloadManager().downloadStore.waiting.contains(download)) {
            switch (download.getState()) {
                case IN_PROGRESS:
                case PAUSED:
                    break;
                case FAILED:
                    if (download.getError() != null && !download.getError().retryable) {
                        // A non-retryable error gives 16, which is bit 0x10 alone. Otherwise 21 =
                        // 0x10 | 4 | 1 adds bit 4, the item that clears a resettable error and
                        // resumes.
                        flags = 16;
                        break;
                    }
                    flags = 21;
                    break;
                case COMPLETED: {
                    // Completed gives 123 = 0x40|0x20|0x10|8|2|1, every bit but 4, or 73 =
                    // 0x40|8|1 when the file is hidden. A data URL gives 114 = 0x40|0x20|0x10|2 or
                    // 64, which keeps off bits 1 and 8, the items that copy and share the URL.
                    boolean dataUrl = StringUtils.isDataUrl(download.downloadUrl);
                    boolean fileAvailable = !download.isHidden();
                    if (dataUrl) {
                        flags = fileAvailable ? 114 : 64;
                        break;
                    }
                    flags = fileAvailable ? 123 : 73;
                    break;
                }
                default:
                    flags = 0;
                    break;
            }
        }
        this.menu.setVisible(2131296573, (flags & 0x20) != 0);
        this.menu.setVisible(2131296431, (flags & 1) != 0);
        this.menu.setVisible(2131296724, (flags & 2) != 0);
        this.menu.setVisible(2131296912, (flags & 4) != 0);
        this.menu.setVisible(2131297125, (flags & 8) != 0);
        this.menu.setVisible(2131296509, (flags & 0x10) != 0);
        this.menu.setVisible(2131296540, (flags & 0x40) != 0);
    }

    /**
     * Does nothing before bind or after onDismissed has cleared menu.
     */
    final void closeMenu() {
        if (menu != null) {
            menu.dismiss();
        }
    }

    /**
     * Below KitKat, or when IoUtils cannot resolve the URI, the raw URI is used. The folder is the
     * path up to its last slash, not including it: "/a/b/c.bin" gives "/a/b".
     */
    final void resolveFolder() {
        Uri uri = download.file.getUri();
        Uri resolved;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                || (resolved = IoUtils.resolveUri(AppContext.getContext(), uri, false)) == null) {
            resolved = uri;
        }
        folder = resolved.getPath().substring(0, resolved.getPath().lastIndexOf("/"));
    }

    @Override
    public final void onDismissed() {
        // With menu cleared, a later closeMenu does nothing.
        menu = null;
        callback.onClosed();
    }
}
