/*
 * Screen listing the hubs from HubsManager in a vertical RecyclerView that the user can reorder by
 * dragging. onCreateView builds a HubItemAdapter over a copy of the manager's list and attaches
 * HubDragCallback through an ItemTouchHelper. Drag moves change only the adapter's list, and
 * onDestroyView writes that order back into HubsManager and saves it. The fragment receives hub
 * changes only between onResume and onPause, and the toolbar items set up in onCreate switch edit
 * mode, with savedItems holding the list taken when edit mode starts.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContentHubFragment extends BaseSettingsFragment
        implements View.OnClickListener, OnHubItemClickListener, HubsChangeListener {

    /**
     * Reaches hubAdapter, savedItems and stateHolder through its fragment field, so it needs this
     * fragment's view to exist.
     */
    private final HubDragCallback dragCallback = new HubDragCallback(this, (byte) 0);
    private final ActionItem viewBinding = ActionItem.of(2130903177)
            .setItem(2131296976, this);
    /**
     * Shown while edit mode is on; HubDragCallback, the two item sources and errorState's listener
     * call show and hide on it.
     */
    final ToolbarItem2 stateHolder = this.viewBinding.item;
    /**
     * Its click ends edit mode without restoring savedItems, so the dragged order is kept.
     */
    private final ToolbarItem2 errorState = ToolbarItem2.createSecondary(2131296976,
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    hubAdapter.setEditMode(false);
                    stateHolder.hide();
                }
            });
    private View rootView;
    private RecyclerView recyclerView;
    private ItemTouchHelper touchHelper;
    HubItemAdapter hubAdapter;
    List<ContentHubItem> savedItems;

    public ContentHubFragment() {
    }

    @Override
    public final void onDestroyView() {
        // The binding is released first; then the helper and the adapter are detached so the
        // RecyclerView keeps no reference to them.
        this.viewBinding.release();
        // touchHelper stays null when getHubs returned null in onCreateView.
        if (this.touchHelper != null) {
            this.touchHelper.attachToRecyclerView((RecyclerView) null);
        }
        this.recyclerView.setAdapter(null);
        this.recyclerView = null;
        this.rootView = null;
        if (this.hubAdapter != null) {
            // Persist the order the user arranged and notify listeners if it changed.
            List<ContentHubItem> orderedHubs = AppContext.getHubsManager().getHubs();
            List currentOrder = this.hubAdapter.items;
            // Nothing is written when either list is null or the order is unchanged; List.equals
            // compares element by element, in order.
            if (!(orderedHubs == null || currentOrder == null
                    || orderedHubs.equals(currentOrder))) {
                HubsManager hubsManager = AppContext.getHubsManager();
                List<ContentHubItem> oldHubs = hubsManager.getHubs();
                // Clearing orderLoaded makes the next getHubs rebuild hubs from sourceHubs in the
                // order saveOrder just stored, so the hubs set here is only the input to
                // saveOrder.
                hubsManager.orderLoaded = false;
                hubsManager.hubs = new ArrayList(currentOrder);
                hubsManager.saveOrder();
                List<ContentHubItem> newHubs = hubsManager.getHubs();
                boolean isChanged = !DensityUtils.hasSameItems(oldHubs, newHubs);
                if (isChanged) {
                    // Listeners are iterated over a copy, so one that adds or removes itself
                    // inside onHubsChanged does not disturb the loop.
                    ArrayList listenersCopy = new ArrayList(hubsManager.listeners);
                    HubsChangeListener listener;
                    for (Iterator iterator = listenersCopy.iterator();
                            iterator.hasNext(); listener.onHubsChanged()) {
                        listener = (HubsChangeListener) iterator.next();
                    }
                }
            }
            // With the adapter gone, onHubsChanged and HubDragCallback.onMove do nothing until the
            // view is created again.
            this.hubAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.rootView = this.viewBinding.inflate(inflater, container);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.hubs_list);
        // Mode 2 is View.OVER_SCROLL_NEVER.
        this.recyclerView.setOverScrollMode(2);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        List<ContentHubItem> hubs = AppContext.getHubsManager().getHubs();
        // When no hubs are loaded yet, the list has no adapter or drag helper.
        if (hubs != null) {
            this.touchHelper = new ItemTouchHelper(this.dragCallback);
            this.touchHelper.attachToRecyclerView(this.recyclerView);
            // The fragment is the row click listener, and rows get the same helper so they can
            // start drags themselves.
            this.hubAdapter = new HubItemAdapter(hubs, this, this.touchHelper);
            this.recyclerView.setAdapter(this.hubAdapter);
        }
        return this.rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each toolbar item gets a one-card list from its source; errorState then becomes
        // stateHolder's secondaryItem.
        this.errorState.setDelegate(CardListBuilder.create(new SecondaryItemsSource(this, (byte) 0)));
        this.stateHolder.setDelegate(CardListBuilder.create(new PrimaryItemsSource(this, (byte) 0)));
        this.stateHolder.secondaryItem = this.errorState;
    }

    @Override
    public final void onItemClick(ContentHubItem item) {
        // Choosing a hub closes this screen and posts a ContentHubSelectedEvent for it.
        dismissFragment();
        EventBus.post(new ContentHubSelectedEvent(item));
    }

    @Override
    public final void onHubsChanged() {
        // The adapter ignores null or empty lists and lists equal to the one it shows.
        if (this.hubAdapter != null) {
            List hubs = AppContext.getHubsManager().getHubs();
            this.hubAdapter.setItems(hubs);
        }
    }

    @Override
    public final void onClick(View view) {
        // Clicks are dropped while a back press is pending, when the fragment is not added, or
        // after its state has been saved.
        if (!this.backRequested && this.isAdded() && !this.getFragmentManager().isStateSaved()) {
            switch (view.getId()) {
                case R.id.close_hubs_menu:
                    dismissFragment();
                    break;
                default:
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // HubsManager keeps listeners in a HashSet, so adding again on each resume does not
        // duplicate the entry.
        AppContext.getHubsManager().addListener(this);
    }

    @Override
    public final void onPause() {
        AppContext.getHubsManager().removeListener(this);
        super.onPause();
    }
}
