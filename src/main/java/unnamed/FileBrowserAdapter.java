/*
 * Adapter that lists a folder's entries for the file browser fragment and picks row layouts and
 * icons from the fragment's current view mode and each item's kind. Non-root folders get a
 * parent-folder header. The fragment's view mode is resolved before items load, and every row is
 * inflated into an item view holder that is bound back to the fragment.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Comparator;

final class FileBrowserAdapter extends FileListAdapter {
    final FileBrowserFragment fragment;

    public FileBrowserAdapter(final FileBrowserFragment fragment, final FileFolder folder, final Comparator<FileItem> comparator) {
        super(fragment, folder, comparator);
        this.fragment = fragment;
    }

    @Override
    public final int getItemViewType(final int n) {
        final FileItem fileItem = (FileItem)this.getItemAt(n);
        return (this.fragment.viewMode == 0) ? ((fileItem.getKind() == FileKind.FOLDER) ? R.layout.file_folder_browser_carousel_folder_item : R.layout.file_folder_browser_list_item) : ((fileItem.getKind() == FileKind.FOLDER) ? R.layout.file_folder_browser_folder_item : R.layout.file_folder_browser_item);
    }

    @Override
    protected final int getIconRes(final FileEntry fileEntry) {
        final FileItem fileItem = (FileItem)fileEntry;
        return (fileItem == this.header) ? 2131297296 : (fileItem.isFolder() ? 2131297294 : (ImageLoader.isMediaFile(((LocalFile)fileItem.file).file.getAbsolutePath()) ? 2131297295 : 2131297293));
    }

    @Override
    protected final FileEntry createHeader(final FolderSearcher folderSearcher) {
        final FileFolder folder = (FileFolder)folderSearcher;
        // Root folders get no header. Other folders show their parent item as the first row.
        return folder.isRoot() ? null : folder.getParentItem();
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return this.createItemViewHolder(viewGroup, n);
    }

    @Override
    public final void loadItems(final FolderSearcher folderSearcher) {
        final FileFolder folder = (FileFolder)folderSearcher;
        // A view mode of -1 means it is not resolved yet, so the stored mode for the current
        // folder is loaded before the items are laid out.
        if (this.fragment.viewMode == -1) {
            this.fragment.updateViewModeFrom((FileFolder)this.fragment.currentFolder);
        }
        super.loadItems(folder);
    }

    @Override
    protected final boolean isSelectableFolder(final FileEntry fileEntry) {
        // Plain files count as selectable here, on top of whatever the base class allows.
        return fileEntry.getKind() == FileKind.FILE || super.isSelectableFolder(fileEntry);
    }

    @Override
    public final FileViewHolder createItemViewHolder(final ViewGroup viewGroup, final int n) {
        return new FileItemViewHolder(this.fragment, LayoutInflater.from(viewGroup.getContext()).inflate(n, viewGroup, false));
    }
}
