/*
 * Shows the download list and manages its selection mode. onCreateView builds the adapter, loader,
 * header speed view and observers, and onDestroyView undoes each registration. The adapter's
 * SelectionState reports to onSelectionChanged and onSelectionUpdated, which enter or leave
 * selection mode and refresh the selection toolbar and popups. Remove and delete requests reach
 * downloadLoader through applyToSelection or the row listener; the loader commits them through
 * DownloadsLoadListener, which acts according to pendingAction. The header speed view updates only
 * while the fragment is resumed and no settings screen is on top.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.opera.android.downloads.DownloadHeaderSpeedView;
import com.opera.android.downloads.DownloadsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class DownloadsFragment extends Fragment implements View.OnClickListener, FragmentManager.OnBackStackChangedListener, BackHandler, SelectionState.Listener {

    /**
     * Created in onCreateView; RemoveAction and DeleteCallback flush it and queue downloads into
     * it.
     */
    AsyncListHelper<DownloadItem> downloadLoader;
    DownloadAdapter downloadAdapter;
    private View rootView;
    private RecyclerView recyclerView;
    private DownloadsView downloadsView;
    private final SelectionState selection = new SelectionState();
    private boolean resumed;
    final SelectionToolbarListener selectionToolbarListener = new SelectionToolbarListener(this, (byte) 0);
    final ActionMenuListener actionMenuListener = new ActionMenuListener(this, (byte) 0);
    private final ActionItem layout = ActionItem.of(R.layout.action_layout).setItem(R.string.downloads_title, this);
    /**
     * The action layout's toolbar; its selected flag is what this code treats as being in
     * selection mode.
     */
    final ToolbarItem2 selectionBar = layout.item;
    /**
     * Secondary toolbar for selection mode, carrying the count label and the share and delete
     * buttons; a click on it leaves selection mode.
     */
    private final ToolbarItem2 toolbar = ToolbarItem2.createSecondary(0, new EmptyStateClickListener(this));
    private BackHandlerRegistry eventBus;
    private final DownloadsFragmentEventHandler busSubscriber = new DownloadsFragmentEventHandler(this, (byte) 0);
    /**
     * Changed only by RemoveAction and DeleteCallback, and read by DownloadsLoadListener when the
     * loader commits.
     */
    ActionState pendingAction = ActionState.REMOVING;
    /**
     * Id of the top back stack entry, saved when settings open; onBackStackChanged compares it
     * with the current top.
     */
    int focusedPosition;
    /**
     * While true, showSpeedView does nothing. It is set when settings open and cleared in
     * onBackStackChanged.
     */
    boolean resumePending;
    private final ViewAnimationHelper animationHelper = new ViewAnimationHelper().refreshEnabled();
    /**
     * True between the start event posted by showSpeedView and the stop event posted by
     * hideSpeedView, so the two events alternate.
     */
    private boolean speedUpdating;
    private DownloadHeaderSpeedView speedView;
    /** Which downloads the list shows and what it shows besides them (the video hub sets both). */
    DownloadFilter viewState = new AcceptAllFilter();
    Permissions options = Permissions.ALL;

    public DownloadsFragment() {
        layout.item.setDelegate(CardListBuilder.create(new SortMenuListener(this, (byte) 0)));
    }

    /**
     * Looked up on first use, which happens in onCreateView, after a context is available.
     */
    private BackHandlerRegistry getEventBus() {
        if (eventBus == null) eventBus = AppUtils.getBackHandlerRegistry(getContext());
        return eventBus;
    }

    /**
     * Requires a non-empty back stack; returns the id of the top entry.
     */
    int getLastPosition() {
        int count = getFragmentManager().getBackStackEntryCount();
        return getFragmentManager().getBackStackEntryAt(count - 1).getId();
    }

    private void showSpeedView() {
        // All three must hold: not already started, fragment resumed, and no settings screen
        // pending. A second call while running is a no-op.
        if (!speedUpdating && resumed && !resumePending) {
            // Start update downloading/download_waiting speed
            EventBus.post(new SelectionModeEvent(true, (byte) 0));
            speedUpdating = true;
            DownloadHeaderSpeedView speedView = this.speedView;
            // The view's own flag keeps the tick listener from being added twice.
            if (!speedView.updating) {
                speedView.updating = true;
                speedView.ticker.addListener(speedView.tickListener);
            }
            // The list is redrawn with the header.
            downloadAdapter.notifyDataSetChanged();
        }
    }

    void hideSpeedView() {
        if (speedUpdating) {
            // Stop update downloading/download_waiting speed
            EventBus.post(new SelectionModeEvent(false, (byte) 0));
            speedUpdating = false;
            DownloadHeaderSpeedView speedView = this.speedView;
            // Removes the tick listener only if it was added.
            if (speedView.updating) {
                speedView.updating = false;
                speedView.ticker.removeListener(speedView.tickListener);
            }
        }
    }

    void exitSelection() {
        // The ids are cleared in one step and listeners are notified once, not once per id.
        selectionBar.hide();
        SelectionState state = downloadAdapter.selection;
        state.active = false;
        state.selectedIds.clear();
        state.notifyChanged();
    }

    void enterSelection() {
        DownloadAdapter adapter = downloadAdapter;
        // An open row context menu is closed before selection starts.
        if (adapter.contextMenu != null) adapter.contextMenu.closeMenu();
        SelectionState state = adapter.selection;
        state.active = true;
        state.notifyChanged();
        selectionBar.show();
    }

    public static DownloadsFragment newInstance(int position) {
        DownloadsFragment fragment = new DownloadsFragment();
        putFocusedDownload(position, fragment);
        return fragment;
    }

    // Runs the callback on the selected downloads and leaves selection mode afterwards
    void applyToSelection(DownloadListCallback callback) {
        DownloadAdapter adapter = downloadAdapter;
        Set<Long> ids = Collections.unmodifiableSet(adapter.selection.selectedIds);
        List<DownloadItem> items = new ArrayList<>();
        // Ids whose download is no longer in the adapter are skipped.
        for (Long id : ids) {
            DownloadItem item = adapter.getItemById(id.longValue());
            if (item != null) {
                items.add(item);
            }
        }
        // When no selected id resolves, the selection is cleared and the callback is not run.
        if (items.isEmpty()) {
            exitSelection();
        } else {
            callback.apply(items);
            // Selection mode is left only if it is still active after the callback.
            if (selectionBar.selected) {
                exitSelection();
            }
        }
    }

    static void putFocusedDownload(int position, Fragment fragment) {
        // Existing arguments are reused so their other keys survive; setArguments is called only
        // for a new bundle.
        final Bundle bundle = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        bundle.putInt("focused_download", position);
        if (fragment.getArguments() != bundle) {
            fragment.setArguments(bundle);
        }
    }

    void updateSelectionUi(SelectionState state) {
        int selectionSize = state.size();
        final boolean hasSelection = selectionSize > 0;
        final Resources res = getResources();
        // Example: with 3 selected, the plural string for 3 is chosen, and 3 is also its format
        // argument.
        toolbar.setLabel(res.getQuantityString(R.plurals.select_menu_title, selectionSize, selectionSize));
        ToolbarItem2 toolbarItem = toolbar;
        {
            boolean shareEnabled = false;

            // Share needs a non-empty selection in which every item resolves, is completed and has
            // an existing file; one failing item disables it.
            if (!state.isEmpty()) {
                shareEnabled = true;
                for (Long id : Collections.unmodifiableSet(state.selectedIds)) {
                    final DownloadItem item = downloadAdapter.getItemById(id.longValue());
                    if (item == null || item.getState() != DownloadState.COMPLETED || !item.file.exists()) {
                        shareEnabled = false;
                        break;
                    }
                }
            }
            toolbarItem.setChildEnabled(R.id.download_menu_share, shareEnabled);
        }
        // Delete needs only a non-empty selection.
        toolbar.setChildEnabled(R.id.download_menu_delete, hasSelection);
        actionMenuListener.updateMenu(state);
    }

    public static boolean hasDownloadsView(Activity activity) {
        return activity.findViewById(R.id.fragment_downloads) != null;
    }

    void focusDownload(int position) {
        // Negative positions, positions past the end of the download manager's list, and calls
        // made before the view exists are ignored.
        if (downloadsView != null && position >= 0) {
            final List<DownloadItem> downloads = Collections.unmodifiableList(AppContext.getDownloadManager().downloads);
            if (position < downloads.size()) {
                // The manager's item is found in the adapter's list and one is added for the row
                // before the items. Example: at adapter index 2 it scrolls to row 3; an item not
                // in the list gives -1 + 1 = 0, the top.
                recyclerView.scrollToPosition(downloadAdapter.items.items.indexOf(downloads.get(position)) + 1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the back stack listener and both bus registrations made in onCreateView.
        getFragmentManager().removeOnBackStackChangedListener(this);
        getEventBus().unregister(this);
        EventBus.unregister(busSubscriber);

        downloadsView = null;
        speedView = null;

        // Downloads still queued are flushed before the view goes away.
        downloadLoader.flush();
        layout.release();
        rootView = null;
        DownloadAdapter adapter = downloadAdapter;
        EventBus.unregister(adapter.busSubscriber);
        if (adapter.contextMenu != null) adapter.contextMenu.closeMenu();
        super.onDestroyView();
    }

    @Override
    public boolean isBackEnabled() {
        // Closes any open popup and always reports back as enabled.
        selectionBar.dismissPopup();
        return true;
    }

    protected void dismissFragment() {
        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each registration here has a matching removal in onDestroyView().
        getEventBus().register(this);
        rootView = layout.inflate(inflater, container);

        final ViewGroup layoutContainer = (ViewGroup) rootView.findViewById(R.id.layout_container);
        // Inflated without a parent, so it gets default layout params when added.
        downloadsView = (DownloadsView) inflater.inflate(R.layout.downloads_view, null, false);
        layoutContainer.addView(downloadsView);
        recyclerView = (RecyclerView) downloadsView.findViewById(R.id.fragment_downloads);
        speedView = (DownloadHeaderSpeedView) LayoutInflater
                .from(getContext())
                .inflate(R.layout.download_header_speed_view, downloadsView, false);
        // options and viewState are handed to the adapter here, so they must be set before the
        // view is created.
        downloadAdapter = new DownloadAdapter(this, recyclerView, speedView, options, viewState);
        EventBus.register(downloadAdapter.busSubscriber);
        DownloadsView downloadsView = this.downloadsView;
        DownloadAdapter adapter = downloadAdapter;
        downloadsView.adapter = adapter;
        downloadsView.recyclerView.setAdapter(adapter);
        // Routes selection changes to onSelectionChanged and onSelectionUpdated.
        downloadAdapter.selection.addListener(this);
        EventBus.register(busSubscriber);

        // Saved state takes precedence over the arguments when it holds the key. Bundle.getInt yields 0 when the key is
        // absent, so the first download is focused.
        Bundle args = savedInstanceState != null && savedInstanceState.containsKey("focused_download") ? savedInstanceState : getArguments();
        if (args != null) focusDownload(args.getInt("focused_download"));

        // Created after the adapter, which it wraps; its message starts with the label of the
        // current pendingAction.
        downloadLoader = AsyncListHelper.create(getActivity(), new DownloadsLoadListener(this), downloadAdapter, false);
        downloadLoader.setMessage(pendingAction.labelRes);

        downloadAdapter.listener = new DownloadItemListener(this);

        AdapterDataObserver observer = new AdapterDataObserver(this, (byte) 0);
        // Run once by hand so the popups and selection mode match the initial data before any
        // change arrives.
        observer.onChanged();
        downloadAdapter.registerDataSetObserver(observer);

        // Registered last, so no back stack change is handled before the adapter exists.
        getFragmentManager().addOnBackStackChangedListener(this);
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return animationHelper.prepareAnimation(
                getActivity(), rootView, super.onCreateAnimation(transit, enter, nextAnim), transit, enter, nextAnim);
    }

    @Override
    public void onBackStackChanged() {
        // Example: the downloads entry has id 7 when settings are pushed as 8; after popping back
        // to 7 the ids match, the flag clears and the speed view starts again.
        if (resumePending && focusedPosition == getLastPosition()) {
            resumePending = false;
            showSpeedView();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.post(new PageEvent(PageAction.DOWNLOADS_OPEN));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options popup with select and settings; SelectionToolbarListener shows select only while
        // there is data.
        layout.attachPopup(getContext(), selectionToolbarListener)
                .addTextItem(R.string.options_menu_select)
                .addTextItem(R.string.options_menu_settings);
        // Selection popup; the divider's visibility follows the remove row in ActionMenuListener.
        toolbar.attachPopup(getContext(), actionMenuListener)
                .addTextItem(R.string.download_menu_remove)
                .addCustomView(R.id.download_menu_divider)
                .addTextItem(R.string.download_menu_select_all)
                .addTextItem(R.string.download_menu_select_none);
        toolbar.setDelegate(CardListBuilder.create(new SelectionMenuProvider(this, (byte) 0)));
        // Links the selection toolbar as the bar's secondary item.
        selectionBar.secondaryItem = toolbar;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // showSpeedView may be blocked by resumePending; onBackStackChanged then checks whether
        // settings closed while paused, and the rows are redrawn.
        showSpeedView();
        onBackStackChanged();
        downloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        hideSpeedView();
    }

    @Override
    public void onSelectionChanged(SelectionState state, long id) {
        boolean selecting = !state.isEmpty();
        // Enters on the first selected id and leaves once the selection is empty; the toolbar UI
        // is refreshed only while in selection mode.
        if (selecting && !selectionBar.selected) {
            enterSelection();
        } else if (!selecting && selectionBar.selected) {
            exitSelection();
        }

        if (selectionBar.selected) {
            updateSelectionUi(state);
        }
    }

    @Override
    public void onSelectionUpdated(SelectionState state, boolean changed) {
        // Refreshes only when the update reports a change.
        if (changed) {
            updateSelectionUi(state);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Close popup, or exit selection mode, or go back
        if (!selectionBar.togglePopup()) {
            if (selectionBar.selected) {
                exitSelection();
            } else {
                dismissFragment();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only a click on the toolbar label is handled; it closes the fragment.
        switch (v.getId()) {
            case R.bool.toolbar_label_layout:
                dismissFragment();
                break;
        }
    }
}
