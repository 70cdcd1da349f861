/*
 * Browses local storage and hands a chosen file to a FileBrowserListener. The file can come from
 * the folder list, from the platform document picker, or from image bytes produced by the camera
 * flow. Images longer than 320 pixels on their longest side go through a resize dialog, and
 * rotated images in pick mode are re-encoded, before the result is opened. The view mode is kept
 * per folder root in ViewModeStore. It is saved when a folder is left or an item is opened, and
 * reloaded when a folder opens. It drives both the layout manager here and the row layouts in the
 * adapter.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.opera.android.custom_views.LayoutDirectionGridLayoutManager;
import com.opera.android.custom_views.LayoutDirectionLinearLayoutManager;
import com.opera.android.custom_views.PullSpinner;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class FileBrowserFragment extends BaseFileChooserFragment implements EdgeGestureOverlay.PageListener {

    /**
     * When true, camera images with a non-zero orientation are re-encoded even if small, and the
     * flag is forwarded with the camera request.
     */
    private final boolean pickMode;

    /**
     * Pending document-picker request. It is set only while the picker runs and is cleared once
     * its activity result arrives or if it fails to start.
     */
    private PendingRequest resultHandler;

    private final ViewModeStore viewModeStore = new ViewModeStore();

    private final FileBrowserMenuListener menuListener;
    /**
     * Current view mode: 0 list, 1 grid, 2 carousel. It stays -1 until the adapter's loadItems or
     * openFolder resolves it from ViewModeStore.
     */
    int viewMode;

    public FileBrowserFragment(boolean pickMode) {
        this.viewMode = -1;
        this.menuListener = new FileBrowserMenuListener(this, (byte) 0);
        this.pickMode = pickMode;
        // Creates the action item, binds it to the menu model, and installs it as the state view
        // that later code reaches through stateView.item.
        final ActionItem actionItem = ActionItem.of(2130903101).setItem(0, this);
        actionItem.item.bind(this.createMenuModel());
        this.setStateView(actionItem);
    }

    /**
     * Asks for read access to external storage first. The listener opens a new browser only if
     * access is granted and otherwise reports cancellation.
     */
    public static void requestStoragePermission(final String[] acceptTypes, final String startPath, final boolean pickMode, final FileBrowserListener listener) {
        AppContext.getPermissionManager().requestPermission("android.permission.READ_EXTERNAL_STORAGE",
                new StoragePermissionListener(pickMode, startPath, acceptTypes, listener), R.string.file_chooser_permission_message);
    }

    /**
     * Opens the given file, or, when file is null, first writes the bytes to a new temp file. If
     * the write fails, the progress overlay is hidden, a toast is shown, and nothing is opened or
     * dismissed.
     */
    void saveAndOpen(File file, final String parentPath, final byte[] bytes) {
        if (file == null) {
            try {
                file = ImageProcessor.createTempFile();
                FileUtils.writeBytes(bytes, file);
            } catch (IOException ex) {
                this.hideProgress();
                Toast.makeText(this.getContext(), R.string.file_chooser_io_error, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        this.openItem(FileItem.create(file, parentPath));
        this.dismissDialog();
    }

    void showImageOptions(final File file, final String s, final byte[] array, final ImageInfo imageInfo, final int n) {
        // Example: a 4000x3000 photo has a longest side of 4000, which is above 320, so the resize
        // dialog offers 320, 640 and 1632. A 300x200 image skips the dialog; it is re-encoded only
        // in pick mode with a non-zero orientation and is otherwise opened as is. n caps the
        // encode quality.
        if (Math.max(imageInfo.width, imageInfo.height) > 320) {
            final int max = Math.max(imageInfo.width, imageInfo.height);
            final OperaDialog operaDialog = new OperaDialog(this.getActivity());
            final ResizeOptionClickListener resizeOptionClickListener = new ResizeOptionClickListener(this, operaDialog, imageInfo, file, s, array, n);
            operaDialog.setCustomView(new ResizeOptionsInflater(this, new int[] {320, 640, 1632}, max, imageInfo, new int[] {
                    R.string.file_chooser_security_small_size, R.string.file_chooser_security_medium_size, R.string.file_chooser_security_large_size
            }, resizeOptionClickListener));
            operaDialog.setTitle(R.string.file_chooser_security_dialog_title);
            operaDialog.setCanceledOnTouchOutside(true);
            operaDialog.showWhenReady();
        }
        else if (this.pickMode && imageInfo.orientation != 0) {
            this.resizeImage(array, n, imageInfo.orientation, imageInfo.width, imageInfo.height, s);
        }
        else {
            this.saveAndOpen(file, s, array);
        }
    }

    /**
     * Shows the indeterminate spinner and hands the bytes to the image processor with quality n,
     * orientation n2 and target size n3 by n4. ImageSaveCallback later opens the result, or hides
     * the spinner on error.
     */
    void resizeImage(final byte[] array, final int n, final int n2, final int n3, final int n4, final String s) {
        final ImageCallback imageCallback = new ImageSaveCallback(this, s);
        final ViewGroup viewGroup = (ViewGroup)this.rootView.findViewById(R.id.file_chooser_browser_progress);
        viewGroup.setVisibility(View.VISIBLE);
        final PullSpinner indeterminate = (PullSpinner)viewGroup.getChildAt(0);
        indeterminate.setIndeterminate(true);
        indeterminate.setMode(2);
        ImageProcessor.resize(array, n, n2, n3, n4, imageCallback);
    }

    /**
     * This dialog chooses the view mode (list, grid or carousel), not the sort order.
     */
    final void showSortDialog() {
        final OperaDialog operaDialog = new OperaDialog(this.getActivity(), (byte) 0);
        operaDialog.setCustomView(new SortOptionsDialogInflater(this));
        operaDialog.setTitle(R.string.file_browser_menu_sort);
        operaDialog.setCanceledOnTouchOutside(true);
        operaDialog.showWhenReady();
    }

    final int getColumnCount() {
        // Uses three grid columns when the list is wider than 4:3 and two otherwise. For example,
        // 1280x720 gives 1.78 and 3 columns, while 720x1280 gives 0.56 and 2. Float division means
        // a zero height yields Infinity or NaN rather than an exception.
        return (this.recyclerView.getWidth() / (float)this.recyclerView.getHeight() > 1.33f) ? 3 : 2;
    }

    final void refreshLayout() {
        // The position is saved first, while the old layout manager still holds it.
        this.saveScrollPosition();
        this.updateLayoutManager();
        this.refreshUi();
    }

    // View modes: 0 is a vertical list, 1 a grid, anything else a horizontal carousel.
    private void updateLayoutManager() {
        // Carousel items take half the list width and list rows a quarter of its height. These
        // values are passed to the layout managers.
        final int carouselItemWidth = this.recyclerView.getWidth() / 2;
        final int listItemHeight = this.recyclerView.getHeight() / 4;
        final int verticalPadding;
        final int footerRes;
        final LinearLayoutManager layoutManager;
        final int horizontalPadding;
        switch (this.viewMode) {
            case 0: {
                layoutManager = new LayoutDirectionLinearLayoutManager(this.recyclerView, 1, listItemHeight);
                // Lists pad only horizontally. Grid and carousel use the grid padding on all four
                // sides.
                horizontalPadding = this.getResources().getDimensionPixelSize(R.dimen.file_browser_list_padding);
                footerRes = 2131297299;
                verticalPadding = 0;
                break;
            }
            case 1: {
                layoutManager = new LayoutDirectionGridLayoutManager(this.recyclerView, this.getColumnCount(), 1, listItemHeight);
                verticalPadding = this.getResources().getDimensionPixelSize(R.dimen.file_browser_grid_padding);
                footerRes = 2131297298;
                horizontalPadding = verticalPadding;
                break;
            }
            default: {
                layoutManager = new LayoutDirectionLinearLayoutManager(this.recyclerView, 0, carouselItemWidth);
                verticalPadding = this.getResources().getDimensionPixelSize(R.dimen.file_browser_grid_padding);
                footerRes = 2131297297;
                horizontalPadding = verticalPadding;
                break;
            }
        }
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // Scroll bars and the orientation flag are keyed to exactly mode 2.
        this.recyclerView.setVerticalScrollBarEnabled(this.viewMode != 2);
        this.recyclerView.setHorizontalScrollBarEnabled(this.viewMode == 2);
        this.recyclerView.orientation = (this.viewMode == 2) ? 1 : 0;
        this.setFooterImage(footerRes);
    }

    final void hideProgress() {
        this.rootView.findViewById(R.id.file_chooser_browser_progress).setVisibility(View.GONE);
    }

    /**
     * The progress overlay also serves as the busy signal for back handling.
     */
    private boolean isProgressVisible() {
        return this.rootView.findViewById(R.id.file_chooser_browser_progress).getVisibility() == View.VISIBLE;
    }

    @Override
    public final boolean isBackEnabled() {
        // The state view item is released only when no progress overlay is showing. Either way,
        // back is reported as enabled.
        if (!this.isProgressVisible()) {
            this.stateView.item.release();
        }
        return true;
    }

    @Override
    protected final List<ActionSpec> getMenuItems() {
        final List<ActionSpec> menuItems = super.getMenuItems();
        // Puts the camera action first, ahead of the base class entries.
        menuItems.add(0, ActionSpec.of(R.string.download_action_camera_label, R.id.browser_select_image));
        return menuItems;
    }

    @Override
    protected final String getTitle() {
        return this.getString(R.string.file_chooser_browser_title);
    }

    @Override
    protected final FolderSearcher createRootFolder() {
        return FileItem.create(new File("/"));
    }

    protected final FileBrowserListener getBrowserListener() {
        return (FileBrowserListener)super.getSelectionListener();
    }

    @Override
    protected final boolean restoreScrollPosition() {
        // With no saved position, the carousel scrolls to index 1. The method still returns false,
        // so callers know nothing was restored.
        if (!super.restoreScrollPosition()) {
            if (this.viewMode == 2 && this.adapter.getItemCount() > 0) {
                this.recyclerView.scrollToItem(1);
            }
            return false;
        }
        return true;
    }

    @Override
    protected final boolean canAccept() {
        return true;
    }

    @Override
    protected final boolean canCreate() {
        return false;
    }

    @Override
    protected final void onCancel() {
        super.onCancel();
        this.getBrowserListener().onCancelled();
    }

    @Override
    public final void onLayoutChanged() {
        this.refreshLayout();
    }

    @Override
    protected final boolean isDocumentPickerSupported() {
        // The document picker path needs API level 21 or later. Older devices fall back to the
        // base class file action.
        return Build.VERSION.SDK_INT >= 21;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final ViewGroup viewGroup2 = (ViewGroup)layoutInflater.inflate(R.layout.file_folder_browser_fragment, viewGroup, false);
        final View onCreateView = super.onCreateView(layoutInflater, viewGroup2, bundle);
        // Inserted at index 0 so the base view sits beneath any children the container layout
        // already holds.
        viewGroup2.addView(onCreateView, 0);
        // Registers for layout changes so that onLayoutChanged rebuilds the layout manager.
        this.recyclerView.layoutListener = this;
        // The sort button is GONE (8) on tablets and VISIBLE (0) elsewhere.
        onCreateView.findViewById(R.id.browser_select_sort).setVisibility(DensityUtils.isTablet() ? 8 : 0);
        return viewGroup2;
    }

    @Override
    protected final FileListAdapter createAdapter(final FolderSearcher folderSearcher) {
        // Sort order comes from the same preference the popup menu toggles: by date when set, by
        // name otherwise.
        return new FileBrowserAdapter(this, (FileFolder)folderSearcher, AppEnvironment.getPreferences().getBoolean("file_browser_sort") ? FileItem.BY_DATE : FileItem.BY_NAME);
    }

    @Override
    protected final FolderSearcher resolveFolder(final String s, final FolderSearcher folderSearcher) {
        return FileItem.create(s, (FileFolder)folderSearcher);
    }

    @Override
    protected final void onActionSelected(final int n) {
        if (n == R.id.browser_select_image) {
            // The callback receives the captured image bytes and the quality cap.
            EventBus.post(new CameraSettingOption(new ImageBytesCallback(this), this.pickMode));
        }
        else if (n == R.id.browser_select_file) {
            if (!this.isDocumentPickerSupported()) {
                super.onActionSelected(n);
            }
            else {
                // The request is kept until onActivityResult. If it cannot start, it is dropped so
                // that onActivityResult ignores later results.
                this.resultHandler = PendingRequest.create(new FileSelectedCallback(this));
                if (!this.resultHandler.start(this)) {
                    this.resultHandler = null;
                }
            }
        }
        else if (n == R.id.browser_select_sort) {
            // Ignored while the action view is expanded.
            if (!this.stateView.item.getActionView().isExpanded()) {
                this.showSortDialog();
            }
        }
    }

    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // A pending picker request receives this result whatever the request code, and is then
        // cleared so it fires only once.
        if (this.resultHandler != null) {
            this.resultHandler.onActivityResult(n, n2, intent);
            this.resultHandler = null;
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Options are identified by their string ids, which menuListener switches on.
        this.stateView.attachPopup(this.getContext(), this.menuListener)
                .addOption(R.string.file_browser_menu_sort)
                .addOption(R.string.download_settings_save_label)
                .addCheckableOption(R.string.file_browser_sort_by_last_modified);
    }

    @Override
    public final void onItemClick(final RecyclerView recyclerView, final View view, final int n, final long n2) {
        // Files first try the image path: all bytes are read into memory and, if image info can be
        // read, go through showImageOptions with a quality cap of 100. If reading the bytes or the
        // info throws IOException, or memory runs out, the file is opened directly instead.
        // Folders use the base class navigation.
        final FileItem fileItem = (FileItem)this.adapter.getItemAt(n);
        if (fileItem.getKind() == FileKind.FILE) {
            if (fileItem.file instanceof LocalFile) {
                try {
                    final LocalFile localFile = (LocalFile)fileItem.file;
                    final File file = localFile.file;
                    final byte[] bytes = FileUtils.readBytes(localFile.file);
                    this.showImageOptions(file, file.getParent(), bytes, ImageProcessor.readInfo(bytes), 100);
                    return;
                }
                catch (OutOfMemoryError outOfMemoryError) {}
                catch (IOException ex) {}
            }
            this.openItem(fileItem);
            this.dismissDialog();
        }
        else {
            super.onItemClick(recyclerView, view, n, n2);
        }
    }

    @Override
    protected final void onViewInflated(final LayoutInflater layoutInflater, final View view) {
        layoutInflater.inflate(2130903136, (ViewGroup)view.findViewById(R.id.file_chooser_browser_footer), true);
    }

    /**
     * The current folder root's view mode is saved before the item goes to the listener, so the
     * mode persists after browsing ends.
     */
    protected final void openItem(final FileItem fileItem) {
        ViewModeStore.save(((FileFolder)this.currentFolder).root.getPath(), this.viewMode);
        this.getBrowserListener().onFileSelected(fileItem);
    }

    /**
     * Loads the stored mode for the folder's root and reports whether it differs. For example, a
     * stored 1 while 0 is shown returns true, so openFolder rebuilds the layout.
     */
    protected final boolean updateViewModeFrom(final FileFolder folder) {
        final int load = ViewModeStore.load(folder.root.getPath());
        final boolean b = load != this.viewMode;
        this.viewMode = load;
        return b;
    }

    @Override
    public final boolean onBackPressed() {
        // Back is always consumed. It navigates only when neither the progress overlay nor an
        // expanded action item is showing.
        if (!this.isProgressVisible() && !this.stateView.item.isExpanded()) {
            super.onBackPressed();
        }
        return true;
    }

    @Override
    protected final void openFolder(final FolderSearcher folderSearcher) {
        final FileFolder folder = (FileFolder)folderSearcher;
        // Order matters: the mode of the folder being left is saved before the new folder's mode
        // overwrites viewMode.
        ViewModeStore.save(((FileFolder)this.currentFolder).root.getPath(), this.viewMode);
        final boolean b = this.updateViewModeFrom(folder);
        super.openFolder(folder);
        // The layout manager is rebuilt only when the mode changed. The scroll position is then
        // restored for the new manager.
        if (b) {
            this.updateLayoutManager();
            this.restoreScrollPosition();
        }
    }

    @Override
    protected final boolean isNameValid(final String s) {
        // Names must be non-empty and contain no path separator, so "a/b" is rejected.
        return !TextUtils.isEmpty(s) && s.indexOf(File.separatorChar) < 0;
    }

    @Override
    protected final FolderSearcher findFolder(final String s) {
        return FileItem.createFolder(OperaFile.fromPath(s));
    }

    @Override
    public final void onScrollStateChanged(final int n) {
        // State 0 is idle, so the position is saved only when scrolling stops.
        if (n == 0) {
            this.saveScrollPosition();
        }
    }
}
