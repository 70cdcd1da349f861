/*
 * A folder entry over a directory source. load lists the children on a background task, keeps
 * subdirectories plus files whose type matches the accepted types, and hands the wrapped items to
 * the callback. Parent, root and expandability checks read the source on each call, while
 * readability is cached after the first check.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FolderItem extends FileItem implements Folder<FileItem> {
    private Boolean readable = null;
    /**
     * Shared by every instance, so starting any load cancels the one still running for any other
     * folder.
     */
    private static AsyncTask<Void, Void, List<FileItem>> loadTask;

    FolderItem(OperaFile file) {
        super(file, true);
    }

    @Override
    public final void load(String[] types, AsyncResultCallback<List<FileItem>> callback) {
        if (loadTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so a superseded load never reaches its
            // callback.
            loadTask.cancel(true);
        }
        AsyncTask loadTask = new AsyncTask<Void, Void, List<FileItem>>() {
            @Override
            protected final List<FileItem> doInBackground(Void[] params) {
                List<OperaFile> children = file.listFiles();
                if (children.isEmpty()) {
                    return Collections.emptyList();
                }
                List<FileItem> items = new ArrayList(children.size());
                for (OperaFile child : children) {
                    // Stops listing once the task is cancelled and returns what was collected so
                    // far.
                    if (isCancelled()) {
                        break;
                    } else if (child.isDirectory() || IoUtils.matchesAcceptTypes(child.getMimeType(), child.getName(), types)) {
                        items.add(FileItem.wrap(child));
                    }
                }
                return items;
            }

            @Override
            protected final void onPostExecute(List<FileItem> items) {
                callback.onResult(items);
            }
        };
        FolderItem.loadTask = loadTask;
        TaskExecutor.execute(loadTask, new Void[0]);
    }

    /** The top of the shared external storage (it gets its own icon). */
    final boolean isStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath().equals(file.getLocalPath());
    }

    public final FolderItem getParentItem() {
        return folderOf(this.file.getParent());
    }

    @Override
    public final Folder getParent() {
        return getParentItem();
    }

    @Override
    public final boolean isRoot() {
        // The root is the folder whose source has no parent.
        return this.file.getParent() == null;
    }

    @Override
    public final boolean isExpandable() {
        return this.file.isDirectory();
    }

    @Override
    public final boolean isReadable() {
        // Read once and cached, so a permission change after the first call is not seen.
        if (this.readable == null) {
            this.readable = this.file.canRead();
        }
        return this.readable.booleanValue();
    }

    /**
     * Path of this folder. This matches what wrap gives a file inside
     * this folder.
     */
    @Override
    public final String getPath() {
        return this.file.getRawPath();
    }
}
