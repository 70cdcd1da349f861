/*
 * Hosts a folder picker. showPicker stores the start folder, the OK-button title and the accepted
 * types in the arguments and posts a transition for the fragment; onCreateView reads them back to
 * build the list and buttons. The current folder drives updateView, which sets the toolbar title
 * and back icon, reloads the adapter and enables the select and OK controls by readability. Moving
 * to another folder goes through setCurrentFolder, which first records the scroll position of the
 * folder being left so that returning to it can restore that position. select reports a folder to
 * the selection listener and then pops this fragment off the back stack.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.DialogContainer;
import com.opera.android.custom_views.FadingRecyclerView;
import com.opera.android.custom_views.StylingButton;
import com.opera.android.custom_views.StylingImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FilePickerFragment<I extends SelectableItem, F extends Folder<I>> extends Fragment implements BackHandler, MarkerInterface, NavigateUp, View.OnClickListener {
    protected View contentView;
    protected F currentFolder;
    protected FileListAdapter adapter;
    private StylingButton okButton;
    protected FadingRecyclerView recyclerView;
    protected boolean singleSelect;
    protected ToolbarHost toolbar;
    private BackHandlerRegistry observer;
    String[] acceptTypes;
    PermissionDialog dialog;
    SoftInputController navigation;
    protected final String tag = getClass().getSimpleName();
    /**
     * Keyed by folder, so it depends on the folders' equals and hashCode; for FileItem-based
     * folders those use the wrapped source and the class.
     */
    private final HashMap<F, Integer> scrollPositions = new HashMap();
    /**
     * Row views, the content view and the cancel and OK buttons route through this wrapper into
     * onClick, while the back navigation button calls onClick directly.
     */
    final ClickListenerWrapper clickListener = new ClickListenerWrapper() {
        @Override
        public final void onClicked(View v) {
            FilePickerFragment.this.onClick(v);
        }
    };
    public SelectionHandler<F> selectionListener;

    protected static <T extends FilePickerFragment<?, ?>> T show(T fp, String folder) {
        return showPicker(fp, folder, R.string.select_file_button, null);
    }

    protected static <T extends FilePickerFragment<?, ?>> T showPicker(T picker, String folder, int okTitle, String[] acceptTypes) {
        Bundle args = new Bundle();
        // The folder path is normalized before it is saved; onCreateView reads these three keys
        // back.
        args.putString("folder", IoUtils.normalizeFolder(folder));
        args.putInt("ok-button-title", okTitle);
        args.putStringArray("accept-types", acceptTypes);
        picker.setArguments(args);
        // Tablets use a different transition type than phones.
        int type = DimensionUtils.isTablet() ? 4099 : 4097;
        FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(picker);
        builder.addToBackStack = true;
        builder.transition = type;
        EventBus.post(builder.build());
        return picker;
    }

    protected final void initToolbar() {
        inflateToolbar(R.layout.file_picker_toolbar);
    }

    protected final void inflateToolbar(int layout) {
        // The toolbar must be set through this method or setToolbar before onCreateView, which
        // inflates the content view through it.
        this.toolbar = ToolbarHost.forLayout(layout).withNavigateUp(0, (NavigateUp) this);
        this.toolbar.config.setActionProvider(createMenuConfig());
    }

    protected final ActionProvider createMenuConfig() {
        return new MenuOptionsFactory(this, getMenuOptions());
    }

    public List<MenuOption> getMenuOptions() {
        List<MenuOption> options = new ArrayList();
        options.add(MenuOption.of(R.drawable.ic_new_folder_light, R.id.new_folder_button));
        return options;
    }

    protected final void setToolbar(ToolbarHost toolbar) {
        this.toolbar = toolbar;
    }

    public void onViewInflated(LayoutInflater inflater, View contentView) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.navigation = ((BrowserActivity) activity).softInputController;
    }

    private BackHandlerRegistry getObserver() {
        if (this.observer == null) {
            this.observer = IoUtils.getBackHandlerRegistry(getContext());
        }
        return this.observer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroyView.
        getObserver().register(this);
        this.contentView = this.toolbar.inflate(inflater, container);
        onViewInflated(inflater, this.contentView);
        Bundle args = getArguments();
        // Only phones wire the content view to the click listener; on tablets the dialog container
        // gets a back-press listener below instead.
        if (!DimensionUtils.isTablet()) {
            this.contentView.setOnClickListener(this.clickListener);
        }
        this.contentView.findViewById(R.id.back_navigation_button).setOnClickListener(this);
        this.recyclerView = (FadingRecyclerView) this.contentView.findViewById(R.id.list);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View cancelButton = this.contentView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this.clickListener);
        this.okButton = (StylingButton) this.contentView.findViewById(R.id.ok_button);
        int okTitle = args.getInt("ok-button-title", 0);
        // A title of 0, which is the default when the argument is absent, hides the OK button
        // entirely instead of showing an untitled one.
        if (okTitle != 0) {
            this.okButton.setOnClickListener(this.clickListener);
            this.okButton.setText(okTitle);
        } else {
            this.okButton.setVisibility(8);
        }
        this.acceptTypes = args.getStringArray("accept-types");
        this.currentFolder = resolveFolder(args.getString("folder"));
        // A folder that cannot be navigated to or expanded is replaced by the root, so the list
        // does not start on a missing or non-expandable folder.
        if (!this.currentFolder.isNavigable() || !this.currentFolder.isExpandable()) {
            this.currentFolder = getRootFolder();
        }
        this.adapter = createAdapter(this.currentFolder);
        this.recyclerView.setAdapter(this.adapter);
        updateView();
        if (DimensionUtils.isTablet()) {
            ((DialogContainer) this.contentView).backPressListener = this::onBackPressed;
        }
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        getObserver().unregister(this);
        // A dialog that is still open when the view goes away is dismissed.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        dismissPicker();
        return true;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    protected final boolean isSelectable(F folder) {
        // A folder is selectable when it can be expanded and, if a selection listener is set, that
        // listener accepts it. With no listener, only expandability counts.
        return folder.isExpandable() && (this.selectionListener == null || this.selectionListener.accepts(folder));
    }

    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Disabled row views ignore taps; otherwise the tapped entry becomes the current folder.
        if (view.isEnabled()) {
            setCurrentFolder((F) this.adapter.items.get(position));
        }
    }

    public void onToolbarItemClick(int listener) {
        if (listener == R.id.new_folder_button) {
            this.dialog = new NewFolderDialog(this, this.contentView.getContext());
            this.dialog.showDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Views already detached from their parent are ignored.
        if (v.getParent() != null) {
            int id = v.getId();
            if (id == R.id.back_navigation_button) {
                // The back navigation button moves up one level through selectCurrent rather than
                // closing the picker.
                selectCurrent();
            } else if (id == R.id.close_button) {
                dismissPicker();
            } else if (id == R.id.ok_button) {
                select(this.currentFolder);
            } else if (id == R.id.cancel_button) {
                dismissPicker();
            } else {
                // Any other view is treated as a list row, and the position tag set in
                // onBindViewHolder picks the entry.
                Object tag = v.getTag(R.id.id_local);
                if (tag instanceof Integer) {
                    int position = ((Integer) tag).intValue();
                    onItemClick(this.recyclerView, v, position, this.adapter.getItemId(position));
                }
            }
        }
    }

    /**
     * Reports the folder to the selection listener first, then closes the picker.
     */
    protected final void select(F folder) {
        this.selectionListener.onSelected(folder);
        dismissPicker();
    }

    public SelectionHandler<F> getSelectionListener() {
        return this.selectionListener;
    }

    @Override
    public final boolean onNavigateUp() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // Pops every entry above the bottom one, then dismissPicker pops that one too. For
            // example, with 3 entries the loop pops 2 and dismissPicker pops the last.
            while (fm.getBackStackEntryCount() > 1) {
                fm.popBackStackImmediate();
            }
            dismissPicker();
        }
        return true;
    }

    protected final void dismissPicker() {
        // onClosed runs after the immediate pop, so subclasses see a picker that is already off
        // the back stack.
        getFragmentManager().popBackStackImmediate();
        onClosed();
    }

    public void onClosed() {
    }

    public abstract FileListAdapter createAdapter(Folder folder);

    public abstract F findFolder(String str, F f);

    public abstract String getTitle();

    public abstract boolean isValidName(String str);

    public abstract F resolveFolder(String str);

    protected final void selectCurrent() {
        // At the root there is nowhere to go, so the call does nothing.
        if (!this.currentFolder.isRoot()) {
            setCurrentFolder((F) this.currentFolder.getParent());
        }
    }

    protected final void saveScrollPosition() {
        if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int fcvip = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            // A value of -1 means no row is fully visible. Nothing is stored then, which keeps any
            // earlier position saved for this folder.
            if (fcvip != -1) {
                this.scrollPositions.put(this.currentFolder, Integer.valueOf(fcvip));
            }
        }
    }

    /**
     * Returns false when the current folder has no saved position, leaving the list where it is.
     */
    public boolean restoreScrollPosition() {
        Integer position = this.scrollPositions.get(this.currentFolder);
        if (position == null) {
            return false;
        }
        this.recyclerView.scrollToPosition(position.intValue());
        return true;
    }

    public void setCurrentFolder(F folder) {
        // Saving first matters, because the position must be filed under the folder being left
        // before currentFolder changes.
        saveScrollPosition();
        this.currentFolder = folder;
        updateView();
    }

    public abstract F getRootFolder();

    protected final void updateView() {
        String title;
        Drawable navIcon = null;
        boolean roomForEither = false;
        if (this.currentFolder.isRoot()) {
            title = getTitle();
        } else {
            Folder parent = this.currentFolder.getParent();
            // The back icon appears only when the parent can be expanded. Otherwise the title is
            // the same, but there is no back icon and back stays disabled.
            if (parent.isExpandable()) {
                navIcon = ResourceUtils.getDrawable(this.contentView.getContext(), R.drawable.ic_back_light);
                title = this.currentFolder.getName(getResources());
            } else {
                title = this.currentFolder.getName(getResources());
            }
        }
        ActionBarConfig config = this.toolbar.config;
        config.setTitle(title);
        config.setBackIcon(navIcon);
        config.setBackVisible(navIcon != null);
        if (navIcon != null) {
            roomForEither = true;
        }
        // Back is enabled exactly when the back icon is shown.
        config.setBackEnabled(roomForEither);
        this.adapter.loadItems(this.currentFolder);
        restoreScrollPosition();
        // Select and OK are enabled by the folder's readability, as reported by isSelectEnabled
        // and isOkEnabled.
        this.toolbar.getActionView().setEnabled(isSelectEnabled());
        this.okButton.setEnabled(isOkEnabled());
    }

    protected final void setToolbarIcon(int iconId) {
        ((StylingImageView) this.toolbar.getActionView()).setImageResource(iconId);
    }

    public boolean isSelectEnabled() {
        return this.currentFolder.isReadable();
    }

    public boolean isOkEnabled() {
        return this.currentFolder.isReadable();
    }
}
